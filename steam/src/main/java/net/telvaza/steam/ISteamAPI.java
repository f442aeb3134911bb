package net.telvaza.steam;

/**
 * Interface for the Steam API implementation that {@link Steam} creates.
 */
public interface ISteamAPI {

	/**
	 * Loads the native libraries.
	 */
	void create();

	/**
	 * Connects to Steam for the given application ID, creating first if necessary.
	 * @param appID the application ID (AppID) from Steamworks
	 */
	void init(int appID);

	int getAppID();

	/**
	 * Releases every listener adapter and shuts the Steam API down.
	 */
	void shutdown();

	/**
	 * Delivers the pending Steam events to the listeners, then runs the deferred jobs.
	 */
	void tick();

	boolean isSteamRunning();

	/**
	 * Each getter returns one wrapped interface; ISteamObject.getPointer on it reads 0 after
	 * shutdown.
	 */
	ISteamUser getUser();

	ISteamFriends getFriends();

	ISteamUtils getUtils();

	ISteamMatchmaking getMatchmaking();

	ISteamUserStats getUserStats();

	ISteamApps getApps();

	ISteamNetworking getNetworking();

	ISteamMatchmakingServers getMatchmakingServers();

	ISteamRemoteStorage getRemoteStorage();
}
