/*
 * Declares the app ownership, language and DLC queries; app IDs go in as AppID wrappers, and DLC
 * entries are read by index through getDLCDataByIndex, paired with getDLCCount.
 */
package net.telvaza.steam;

import net.telvaza.steam.apps.AppsListener;
import net.telvaza.steam.apps.DLCData;

/**
 * The apps and DLC interface (ISteamApps).
 */
public interface ISteamApps extends ISteamObject<AppsListener> {

	boolean isSubscribed();

	boolean isLowViolence();

	boolean isCybercafe();

	boolean isVACBanned();

	String getCurrentGameLanguage();

	String getAvailableGameLanguages();

	boolean isSubscribedApp(AppID appID);

	boolean isDLCInstalled(AppID appID);

	int getEarliestPurchaseUnixTime(AppID nAppID);

	boolean isSubscribedFromFreeWeekend();

	int getDLCCount();

	DLCData getDLCDataByIndex(int iDLC);

	void installDLC(AppID nAppID);

	void uninstallDLC(AppID nAppID);
}
