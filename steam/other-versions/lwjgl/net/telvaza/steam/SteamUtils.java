package net.telvaza.steam;

import java.nio.ByteBuffer;

import net.telvaza.steam.utils.CheckFileSignature;
import net.telvaza.steam.utils.UtilsListener;

import org.lwjgl.util.Dimension;
import org.lwjgl.util.ReadableDimension;

// steam_utils.h

/**
 * Implementation of {@link ISteamUtils}
 */
class SteamUtils extends SteamObject<UtilsListener> implements ISteamUtils {
	
	/**
	 * Constructor
	 * @param utilsPtr pointer to the native utils interface
	 */
	SteamUtils(long utilsPtr) {
		super(utilsPtr);
	}
	
	@Override
	protected Object createCallbackAdapter() {
		// The native callbacks arrive here and are passed on to every registered listener in turn.
		return new NativeUtilsListener() {

			@Override
			public void ioError(String handler) {
				for (UtilsListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onSteamShutdown() {
				for (UtilsListener listener : getListeners()) {
					listener.onSteamShutdown();
				}
			}

			@Override
			public void onSteamAPICallCompleted(long call) {
				for (UtilsListener listener : getListeners()) {
					listener.onSteamAPICallCompleted(call);
				}
			}

			@Override
			public void onLowBatteryPower(int minutesBatteryLeft) {
				for (UtilsListener listener : getListeners()) {
					listener.onLowBatteryPower(minutesBatteryLeft);
				}
			}

			@Override
			public void onIPCountry() {
				for (UtilsListener listener : getListeners()) {
					listener.onIPCountry();
				}
			}

			@Override
			public void onCheckFileSignature(int result) {
				// The raw native code is mapped to the enum once, and every listener gets the same
				// value.
				CheckFileSignature result_ = Utils.find(result, CheckFileSignature.values());
				for (UtilsListener listener : getListeners()) {
					listener.onCheckFileSignature(result_);
				}
			}

		};
	}
	
	@Override
	protected native long createNativeCallbackAdapter(Object callbackAdapter);

	@Override
	protected native void removeNativeCallbackAdapter(long adapterPtr);

	// ******************************************************************** //
	// ISteamUtils methods
	// ******************************************************************** //
	
	/**
	 * @return how many seconds the app has been running
	 */
	@Override
	public int getSecondsSinceAppActive() {
		// Every public query first checks that the client is connected, so no native call is made
		// without a connection.
		checkConnected();
		return GetSecondsSinceAppActive();
	}

	/**
	 * @return how many seconds the user's computer has been running
	 */
	@Override
	public int getSecondsSinceComputerActive() {
		checkConnected();
		return GetSecondsSinceComputerActive();
	}
	
	/**
	 * @return the universe the client is connected to
	 */
	@Override
	public Universe getConnectedUniverse() {
		checkConnected();
		// The native value is a raw EUniverse number, mapped onto the Universe enum here.
		return Utils.find(GetConnectedUniverse(), Universe.values());
	}
	
	/**
	 * @return the Steam server time.  This is a reasonable approximation of the real current time
	 * in Unix (epoch) time format.
	 */
	@Override
	public int getServerRealTime() {
		checkConnected();
		return GetServerRealTime();
	}
	
	/**
	 * @return the country we're running in.  Returns a 2-character country code, such as "US" or
	 * "GB"
	 */
	@Override
	public String getIPCountry() {
		checkConnected();
		return GetIPCountry();
	}

	/**
	 * @param iImage
	 * @return the image size, or null if it could not be determined
	 */
	@Override
	public ReadableDimension getImageSize(int iImage) {
		checkConnected();
		// One-element arrays act as out-parameters so the native call can fill in width and
		// height; they are read only when it returns true.
		int[] width = new int[1];
		int[] height = new int[1];
		if (GetImageSize(iImage, width, height)) {
			return new Dimension(width[0], height[0]);
		}
		return null;
	}

	/**
	 * @param iImage
	 * @param data target for data; must be a direct buffer
	 * @return true if the image data was fetched
	 */
	@Override
	public boolean getImageRGBA(int iImage, ByteBuffer data) {
		checkConnected();
		// Native code reads the buffer's memory address, which only a direct buffer has, so a heap
		// buffer is rejected before the native call.
		if (!data.isDirect()) {
			throw new IllegalArgumentException("data must be a direct buffer");
		}
		// Only the bytes from position to limit are handed to native code; the buffer's position
		// and limit are left unchanged here, so the caller sets them before the call.
		return GetImageRGBA(iImage, data, data.position(), data.limit());
	}

	/**
	 * @return current battery power or BATTERY_POWER_AC
	 */
	@Override
	public int getCurrentBatteryPower() {
		checkConnected();
		return GetCurrentBatteryPower();
	}
	
	/**
	 * @return the application ID of the currently running game.
	 */
	@Override
	public AppID getAppID() {
		checkConnected();
		// The native uint32 arrives in a Java int, so app IDs above Integer.MAX_VALUE show up as
		// negative numbers before they are wrapped in AppID.
		return new AppID(GetAppID());
	}
	
	/**
	 * Set the position where overlay instance notification popups appear.
	 * @param eNotificationPosition
	 */
	@Override
	public void setOverlayNotificationPosition(NotificationPosition eNotificationPosition) {
		checkConnected();
		// The enum's getValue() is the raw number that native code expects; a null position throws
		// before any native call.
		SetOverlayNotificationPosition(eNotificationPosition.getValue());
	}
	
	/**
	 * @return the amount of IPC calls it's been made to Steam, till now.
	 */
	@Override
	public int getIPCCallCount() {
		checkConnected();
		return GetIPCCallCount();
	}
	
	/**
	 * @return true if the overlay is running and hooked, false otherwise.
	 */
	@Override
	public boolean isOverlayEnabled() {
		checkConnected();
		return IsOverlayEnabled();
	}
	
	/**
	 * The uint32 results are returned in signed ints, so a value of 2^31 or more reads as
	 * negative; for example 0x80000000 comes back as -2147483648.
	 */
	private native int /*uint32*/ GetSecondsSinceAppActive(); // returns the number of seconds since the app was active
	private native int /*uint32*/ GetSecondsSinceComputerActive(); // returns the number of seconds since the user was active
	private native int /*EUniverse*/ GetConnectedUniverse(); // which universe this client is connected to
	private native int /*uint32*/ GetServerRealTime(); // returns the time from a time server (epoch not PST)
	private native String/*const char **/ GetIPCountry(); // returns 2 digit ISO 3166-1 country code the client is running in
	private native boolean /*bool*/ GetImageSize(int/*int*/ iImage, int/*uint32 **/[] pnWidth, int/*uint32 **/[] pnHeight); // returns the image size in pixels so can start to decide which image you want to download 
	private native boolean /*bool*/ GetImageRGBA(int/*int*/ iImage, ByteBuffer/*byte */pubDest, int/*int*/ offset, int/*int*/ limit); 
	private native int /*uint32*/ GetCurrentBatteryPower(); // returns the battery power and if it's currently plugged in
	private native int /*uint32*/ GetAppID(); // returns the appID of currently running application
	private native void SetOverlayNotificationPosition(int/*ENotificationPosition*/ eENotificationPosition); // sets which corner overlay notification popups appear in
	private native int/*uint32*/ GetIPCCallCount(); // returns total number of IPC calls made during lifetime of this process, for debugging IPC traffic
	private native boolean /*bool*/ IsOverlayEnabled(); // returns true if the overlay is hooked, false if not
	
}
