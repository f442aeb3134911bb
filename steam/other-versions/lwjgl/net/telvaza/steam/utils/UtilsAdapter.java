/*
 * Implements every UtilsListener callback as a no-op, so a subclass overrides only the events it
 * handles.
 */
package net.telvaza.steam.utils;

import net.telvaza.steam.SteamCallResultAdapter;

public class UtilsAdapter extends SteamCallResultAdapter implements UtilsListener {
	@Override
	public void onIPCountry() {

	}

	@Override
	public void onLowBatteryPower(int minutesBatteryLeft) {

	}

	@Override
	public void onSteamAPICallCompleted(long call) {

	}

	@Override
	public void onSteamShutdown() {

	}

	/**
	 * Ignores the result by default; override this to act on it.
	 */
	@Override
	public void onCheckFileSignature(CheckFileSignature result) {

	}
}
