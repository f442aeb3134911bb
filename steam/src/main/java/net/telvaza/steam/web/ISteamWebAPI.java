package net.telvaza.steam.web;

/**
 * Interface for the steam web API implementation.
 * 
 *
 */
public interface ISteamWebAPI {
	
	/**
	 * Sets up the API using the given API key and the given application ID on Steam.
	 * @param apiKey the web API key
	 * @param appID the application ID (AppID) from Steamworks.
	 */
	void init(String apiKey, int appID);
	
	/**
	 * Cleans up the steam api and releases all resources
	 */
	void cleanup();
	
	/**
	 * @return true if already initialised, false otherwise
	 */
	boolean isInited();
	
	/**
	 * @return the microtxn interface
	 */
	ISteamMicroTxn getMicroTxn();
	
	/**
	 * @return the user auth interface
	 */
	ISteamUserAuth getUserAuth();
	
}
