/*
 * Declares callbacks for country, battery, call completion, shutdown and file signature events, on
 * top of the call result listener.
 */
package net.telvaza.steam.utils;

import net.telvaza.steam.SteamCallResultListener;

public interface UtilsListener extends SteamCallResultListener {
	void onIPCountry();
	void onLowBatteryPower(int minutesBatteryLeft);
	void onSteamAPICallCompleted(long call);
	void onSteamShutdown();
	void onCheckFileSignature(CheckFileSignature result);
}
