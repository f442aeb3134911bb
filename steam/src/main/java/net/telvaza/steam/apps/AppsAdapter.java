/*
 * Gives AppsListener empty default bodies, so a subclass overrides only the callbacks it needs.
 */
package net.telvaza.steam.apps;

import net.telvaza.steam.AppID;
import net.telvaza.steam.SteamCallResultAdapter;

public class AppsAdapter extends SteamCallResultAdapter implements AppsListener {

	@Override
	public void onDLCInstalled(AppID appID) {
	}
	
	@Override
	public void onRegisterActivationCodeResponse(RegisterActivationCodeResult result, int packageRegistered) {
	}

}
