/*
 * Declares raw callbacks for battery, API-call completion, shutdown, file-signature and IP-country
 * notices.
 */
package net.telvaza.steam;

interface NativeUtilsListener extends NativeCallResultListener {
	void onLowBatteryPower(int minutesBatteryLeft);
	void onSteamAPICallCompleted(long call);
	void onSteamShutdown();
	void onCheckFileSignature(int checkFileSignature);
	void onIPCountry();
}
