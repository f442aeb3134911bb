package net.telvaza.steam;

/**
 * Base of every listener: told when a call result failed with an IO error.
 */
public interface SteamCallResultListener {
	/**
	 * @param handler the name of the handler whose call result failed
	 */
	void ioError(String handler);
}
