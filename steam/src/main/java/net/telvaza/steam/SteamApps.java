/*
 * Wraps the native apps interface. Each getter checks the connection, then calls a private native
 * method with plain ints, unwrapping any AppID through getAppID. Events flow the other way:
 * createCallbackAdapter builds a NativeAppsListener that turns raw codes into a
 * RegisterActivationCodeResult or an AppID and forwards each event to every listener from
 * getListeners. createNativeCallbackAdapter takes such an adapter object and returns a long
 * handle, which removeNativeCallbackAdapter accepts.
 */
package net.telvaza.steam;

import net.telvaza.steam.apps.AppsListener;
import net.telvaza.steam.apps.DLCData;
import net.telvaza.steam.apps.RegisterActivationCodeResult;

class SteamApps extends SteamObject<AppsListener> implements ISteamApps {

	/**
	 * ptr is a nonzero interface pointer, since SteamAPI.init builds this class only when the
	 * accessor returns something other than 0.
	 */
	SteamApps(long ptr) {
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		return new NativeAppsListener() {
			@Override
			public void ioError(String handler) {
				// Each event loops over getListeners, so it reaches every registered listener in
				// turn; with no listeners registered, the event is dropped.
				for (AppsListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onRegisterActivationCodeResponse(int result, int packageRegistered) {
				// The int code is mapped through Utils.find against the enum values.
				RegisterActivationCodeResult result_ = Utils.find(result, RegisterActivationCodeResult.values());
				for (AppsListener listener : getListeners()) {
					listener.onRegisterActivationCodeResponse(result_, packageRegistered);
				}
			}

			@Override
			public void onDLCInstalled(int appID) {
				// One AppID is built and shared by all listeners of this event.
				AppID appID_ = new AppID(appID);
				for (AppsListener listener : getListeners()) {
					listener.onDLCInstalled(appID_);
				}
			}

		};
	}

	@Override
	protected native long createNativeCallbackAdapter(Object callbackAdapter);
	@Override
	protected native void removeNativeCallbackAdapter(long ptr);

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
		checkConnected();
		// A null appID throws NullPointerException before the native call.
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

	@Override
	public DLCData getDLCDataByIndex(int iDLC) {
		checkConnected();
		// These one-element arrays act as out-parameters that the native call fills.
		int[] appID = new int[1];
		boolean[] available = new boolean[1];
		String[] name = new String[1];
		// A false return throws a SteamException with no message rather than building a DLCData
		// from unfilled slots.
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
	private native boolean BGetDLCDataByIndex(int dlcIndex, int[] appID, boolean[] available, String[] name);
	private native void InstallDLC(int appID);
	private native void UninstallDLC(int appID);

}
