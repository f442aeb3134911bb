/*
 * Wraps the native apps interface: each query first calls checkConnected and then a native method,
 * turning AppID arguments into their raw int ids. Callbacks flow the other way:
 * createCallbackAdapter builds a NativeAppsListener that converts raw values into typed ones and
 * passes them to every listener from getListeners. createNativeCallbackAdapter and
 * removeNativeCallbackAdapter deal with the adapter and a long handle on the native side.
 */
package net.telvaza.steam;

import net.telvaza.steam.apps.AppsListener;
import net.telvaza.steam.apps.DLCData;
import net.telvaza.steam.apps.RegisterActivationCodeResult;

/**
 * Access to game data. It can be used to find out if the user is subscribed to the app, what language it's configured for and to find out details about DLC.
 *
 */
class SteamApps extends SteamObject<AppsListener> implements ISteamApps {

	/**
	 * @param ptr
	 */
	SteamApps(long ptr) {
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		return new NativeAppsListener() {

			public void ioError(String handler) {
				for (AppsListener listener : SteamApps.this.getListeners()) {
					listener.ioError(handler);
				}
			}

			public void onRegisterActivationCodeResponse(int result, int packageRegistered) {
				// The raw code is turned into a RegisterActivationCodeResult once, through
				// Utils.find over all enum values, and that same value goes to every listener.
				RegisterActivationCodeResult result_ = Utils.find(result, RegisterActivationCodeResult.values());
				for (AppsListener listener : SteamApps.this.getListeners()) {
					listener.onRegisterActivationCodeResponse(result_, packageRegistered);
				}
			}

			public void onDLCInstalled(int appID) {
				// One AppID is built per event and shared by all listeners.
				AppID appID_ = new AppID(appID);
				for (AppsListener listener : SteamApps.this.getListeners()) {
					listener.onDLCInstalled(appID_);
				}
			}

		};
	}

	/**
	 * Takes the adapter as a plain Object and returns a long, the kind of handle that
	 * removeNativeCallbackAdapter takes.
	 */
	@Override
	protected native long createNativeCallbackAdapter(Object listener);

	@Override
	protected native void removeNativeCallbackAdapter(long handle);

	@Override
	public boolean isSubscribed() {
		checkConnected();
		return BIsSubscribed();
	}

	@Override
	public boolean isLowViolence() {
		checkConnected();
		return BIsLowViolence();
	}

	@Override
	public boolean isCybercafe() {
		checkConnected();
		return BIsCybercafe();
	}

	@Override
	public boolean isVACBanned() {
		checkConnected();
		return BIsVACBanned();
	}

	@Override
	public String getCurrentGameLanguage() {
		checkConnected();
		return GetCurrentGameLanguage();
	}

	@Override
	public String getAvailableGameLanguages() {
		checkConnected();
		return GetAvailableGameLanguages();
	}

	@Override
	public boolean isSubscribedApp(AppID appID) {
		// A null appID fails with a NullPointerException before any native call, since getAppID is
		// called on it.
		checkConnected();
		return BIsSubscribedApp(appID.getAppID());
	}

	@Override
	public boolean isDLCInstalled(AppID appID) {
		checkConnected();
		return BIsDlcInstalled(appID.getAppID());
	}

	@Override
	public int getEarliestPurchaseUnixTime(AppID nAppID) {
		checkConnected();
		return GetEarliestPurchaseUnixTime(nAppID.getAppID());
	}

	@Override
	public boolean isSubscribedFromFreeWeekend() {
		checkConnected();
		return BIsSubscribedFromFreeWeekend();
	}

	@Override
	public int getDLCCount() {
		checkConnected();
		return GetDLCCount();
	}

	/**
	 * Uses one-element arrays as out parameters for the native call. If the call returns false, a
	 * SteamException is thrown; otherwise element 0 of each array builds the DLCData. For example,
	 * iDLC 0 with the native call filling appID[0] = 42 yields a DLCData whose AppID wraps 42.
	 */
	@Override
	public DLCData getDLCDataByIndex(int iDLC) {
		checkConnected();
		int[] appID = new int[1];
		boolean[] available = new boolean[1];
		String[] name = new String[1];
		if (!BGetDLCDataByIndex(iDLC, appID, available, name)) {
			throw new SteamException();
		}
		return new DLCData(new AppID(appID[0]), available[0], name[0]);
	}

	@Override
	public void installDLC(AppID nAppID) {
		checkConnected();
		InstallDLC(nAppID.getAppID());
	}

	@Override
	public void uninstallDLC(AppID nAppID) {
		checkConnected();
		UninstallDLC(nAppID.getAppID());
	}

	private native boolean BIsSubscribed();

	private native boolean BIsLowViolence();

	private native boolean BIsCybercafe();

	private native boolean BIsVACBanned();

	private native String GetCurrentGameLanguage();

	private native String GetAvailableGameLanguages();

	private native boolean BIsSubscribedApp(int appID);

	private native boolean BIsDlcInstalled(int appID);

	private native int GetEarliestPurchaseUnixTime(int appID);

	private native boolean BIsSubscribedFromFreeWeekend();

	private native int GetDLCCount();

	private native boolean BGetDLCDataByIndex(int iDLC, int[] appID, boolean[] available, String[] name);

	private native void InstallDLC(int appID);

	private native void UninstallDLC(int appID);

}
