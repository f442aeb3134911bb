package net.telvaza.steam.utils;

import net.telvaza.steam.SteamCallResultAdapter;

/**
 * Adapter to listen to callbacks from the API.
 * 
 *
 */
public class UtilsAdapter extends SteamCallResultAdapter implements UtilsListener {

	/* (non-Javadoc)
	 * @see net.telvaza.steam.utils.UtilsListener#onIPCountry()
	 */
	@Override
	public void onIPCountry() {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.utils.UtilsListener#onLowBatteryPower(int)
	 */
	@Override
	public void onLowBatteryPower(int minutesBatteryLeft) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.utils.UtilsListener#onSteamAPICallCompleted(long)
	 */
	@Override
	public void onSteamAPICallCompleted(long call) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.utils.UtilsListener#onSteamShutdown()
	 */
	@Override
	public void onSteamShutdown() {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.utils.UtilsListener#onCheckFileSignature(net.telvaza.steam.utils.CheckFileSignature)
	 */
	@Override
	public void onCheckFileSignature(CheckFileSignature result) {
	}

}
