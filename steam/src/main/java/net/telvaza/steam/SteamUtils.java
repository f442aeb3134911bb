/*
 * Exposes the native Steam client's utility queries to Java and passes its utility callbacks on to
 * registered UtilsListener objects. Every public method first calls checkConnected() and then a
 * private native method, turning raw ints into Universe, AppID or ImageSize values on the way
 * back. createCallbackAdapter builds one adapter object whose handlers each loop over
 * getListeners() and forward the event unchanged. The only exception is the file-signature result,
 * which is mapped to an enum first. The two native adapter methods take such an object and return,
 * or release, a long handle.
 */
package net.telvaza.steam;

import java.nio.ByteBuffer;

import net.telvaza.steam.utils.CheckFileSignature;
import net.telvaza.steam.utils.UtilsListener;

class SteamUtils extends SteamObject<UtilsListener> implements ISteamUtils {

	SteamUtils(long ptr) {
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		// Listeners are read through getListeners() on every event, so one added or removed
		// between events is seen on the next callback without rebuilding this adapter.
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
				// The raw code is mapped once, outside the loop, so every listener receives the
				// same CheckFileSignature constant instead of the native int.
				final CheckFileSignature result_ = Utils.find(result, CheckFileSignature.values());
				for (UtilsListener listener : getListeners()) {
					listener.onCheckFileSignature(result_);
				}
			}
		};
	}

	@Override
	protected native long createNativeCallbackAdapter(Object listener);

	@Override
	protected native void removeNativeCallbackAdapter(long adapter);

	@Override
	public int getSecondsSinceAppActive() {
		// Each public method in this class makes this call before touching native code, and the
		// native methods are private, so callers cannot skip it.
		checkConnected();
		return GetSecondsSinceAppActive();
	}

	@Override
	public int getSecondsSinceComputerActive() {
		checkConnected();
		return GetSecondsSinceComputerActive();
	}

	@Override
	public Universe getConnectedUniverse() {
		checkConnected();
		// The native int is looked up among Universe.values() by Utils.find instead of being
		// returned raw.
		return Utils.find(GetConnectedUniverse(), Universe.values());
	}

	@Override
	public int getServerRealTime() {
		checkConnected();
		return GetServerRealTime();
	}

	@Override
	public String getIPCountry() {
		checkConnected();
		return GetIPCountry();
	}

	@Override
	public ImageSize getImageSize(int iImage) {
		checkConnected();
		// One-element arrays act as out-parameters that the native call fills, since a Java int
		// argument cannot be written back by the callee.
		int[] width = new int[1];
		int[] height = new int[1];
		if (GetImageSize(iImage, width, height)) {
			return new ImageSize(width[0], height[0]);
		}
		// A false result from the native call leaves the arrays unread, and callers get null
		// rather than an ImageSize of zeros.
		return null;
	}

	@Override
	public boolean getImageRGBA(int iImage, ByteBuffer data) {
		checkConnected();
		// Only a direct buffer is accepted, and a heap buffer throws here before any native call
		// is made.
		if (!data.isDirect()) {
			throw new IllegalArgumentException("data must be a direct buffer");
		}
		// Position and limit are passed along with the buffer, and this method does not move them
		// itself; for a 32×32 RGBA image at four bytes per pixel the window from position to limit
		// spans 4096 bytes.
		return GetImageRGBA(iImage, data, data.position(), data.limit());
	}

	@Override
	public int getCurrentBatteryPower() {
		checkConnected();
		return GetCurrentBatteryPower();
	}

	@Override
	public AppID getAppID() {
		checkConnected();
		// The raw native int is wrapped in a new AppID on each call.
		return new AppID(GetAppID());
	}

	@Override
	public void setOverlayNotificationPosition(NotificationPosition eNotificationPosition) {
		checkConnected();
		// The enum's numeric getValue() is what crosses to native code, and a null argument throws
		// a NullPointerException on this line.
		SetOverlayNotificationPosition(eNotificationPosition.getValue());
	}

	@Override
	public int getIPCCallCount() {
		checkConnected();
		return GetIPCCallCount();
	}

	@Override
	public boolean isOverlayEnabled() {
		checkConnected();
		return IsOverlayEnabled();
	}

	// Native methods
	private native int GetSecondsSinceAppActive();
	private native int GetSecondsSinceComputerActive();
	private native int GetConnectedUniverse();
	private native int GetServerRealTime();
	private native String GetIPCountry();
	private native boolean GetImageSize(int iImage, int[] width, int[] height);
	private native boolean GetImageRGBA(int iImage, ByteBuffer data, int position, int limit);
	private native int GetCurrentBatteryPower();
	private native int GetAppID();
	private native void SetOverlayNotificationPosition(int eNotificationPosition);
	private native int GetIPCCallCount();
	private native boolean IsOverlayEnabled();

}
