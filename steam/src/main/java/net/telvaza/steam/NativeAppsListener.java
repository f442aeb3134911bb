/*
 * Declares raw int callbacks for app events, which SteamApps turns into typed values.
 */
package net.telvaza.steam;

interface NativeAppsListener extends NativeCallResultListener {
	void onRegisterActivationCodeResponse(int result, int packageRegistered);
	void onDLCInstalled(int appID);
}
