/*
 * Callback contract for app events: a DLC install and an activation-code registration response.
 */
package net.telvaza.steam.apps;

import net.telvaza.steam.AppID;
import net.telvaza.steam.SteamCallResultListener;

public interface AppsListener extends SteamCallResultListener {

	void onDLCInstalled(AppID appID);

	void onRegisterActivationCodeResponse(RegisterActivationCodeResult result, int packageRegistered);
}
