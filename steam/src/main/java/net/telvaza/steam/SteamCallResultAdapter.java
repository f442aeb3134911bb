package net.telvaza.steam;

/**
 * No-op base of the listener adapters.
 */
public class SteamCallResultAdapter implements SteamCallResultListener {

	/**
	 * Empty, so subclasses override only the callbacks they need.
	 */
	@Override
	public void ioError(String handler) {
	}
}
