/*
 * Loads the native libraries, starts the Steam API for one app and hands out a wrapper object for
 * each Steam interface. create loads the libraries and sets created; init calls create if needed,
 * checks that Steam is running, starts the native API and wraps each interface pointer; shutdown
 * cleans the wrappers up before the native shutdown. Two flags carry the state: tick and
 * isSteamRunning need only created, while every interface getter needs inited.
 */
package net.telvaza.steam;

/**
 * Wrapper around Steam API. JNI implementation.
 *
 */
class SteamAPI implements ISteamAPI {

	/**
	 * Boolean.getBoolean is true only when the system property is set to the text true, ignoring
	 * case, so debug logging is off by default.
	 */
	private static final boolean DEBUG = Boolean.getBoolean("net.telvaza.steam.Steam.DEBUG");

	static void log(String msg) {
		if (DEBUG) {
			System.out.println(msg);
		}
	}

	// Native library name
	private static final String LIBRARY_NAME = "steampuppy";

	// Sub-interfaces
	private boolean created, inited;
	private int appID;
	private SteamUser user;
	private SteamFriends friends;
	private SteamUtils utils;
	private SteamMatchmaking matchmaking;
	private SteamUserStats userStats;
	private SteamApps apps;
	private SteamNetworking networking;
	private SteamMatchmakingServers matchmakingServers;
	private SteamRemoteStorage remoteStorage;

	public SteamAPI() {
		super();
	}

	/**
	 * Repeat calls return early once created is set, and it is set only after both libraries load,
	 * so a failed call can be retried.
	 */
	public void create() {
		if (created) {
			log("Steampuppy already created");
			return;
		}
		log("Loading Steampuppy natives");
		try {
			// steam_api is loaded before the wrapper library. If either 32-bit load fails, the
			// 64-bit pair is tried, and if that also fails a SteamException is thrown.
			System.loadLibrary("steam_api");
			System.loadLibrary(LIBRARY_NAME);
		} catch (UnsatisfiedLinkError ule) {
			// Fall back to the 64-bit libraries
			try {
				System.loadLibrary("steam_api64");
				System.loadLibrary(LIBRARY_NAME + "64");
			} catch (UnsatisfiedLinkError ule2) {
				throw new SteamException("Can't load native libraries");
			}
		}
		log("Loaded Steampuppy natives");

		created = true;
	}

	public void init(int appID) {
		if (!created) {
			create();
		}

		if (inited) {
			log("Steampuppy already inited");
			return;
		}

		checkCreated();

		// appID is stored before the running and init checks, so it keeps the new value even when
		// init then throws.
		this.appID = appID;

		if (!isSteamRunning()) {
			throw new SteamException("Steam is not running!");
		}

		if (!SteamAPI_Init()) {
			throw new SteamException("Native init failed");
		}

		long ptr;

		// Init all interfaces
		user = (ptr = SteamUser()) == 0L ? null : new SteamUser(ptr);
		// As with user above, a zero pointer from the native call leaves the field null instead of
		// throwing, so the matching getter can return null.
		userStats = (ptr = SteamUserStats()) == 0L ? null : new SteamUserStats(ptr);
		friends = (ptr = SteamFriends()) == 0L ? null : new SteamFriends(ptr);
		apps = (ptr = SteamApps()) == 0L ? null : new SteamApps(ptr);
		utils = (ptr = SteamUtils()) == 0L ? null : new SteamUtils(ptr);
		remoteStorage = (ptr = SteamRemoteStorage()) == 0L ? null : new SteamRemoteStorage(ptr);
		matchmaking = (ptr = SteamMatchmaking()) == 0L ? null : new SteamMatchmaking(ptr);
		networking = (ptr = SteamNetworking()) == 0L ? null : new SteamNetworking(ptr);
		matchmakingServers = (ptr = SteamMatchmakingServers()) == 0L ? null : new SteamMatchmakingServers(ptr);

		// inited is set only after every interface has been fetched; if SteamAPI_Init fails it
		// stays false and init can be called again.
		inited = true;
	}

	public int getAppID() {
		return appID;
	}

	/**
	 * Each wrapper is cleaned up and cleared before SteamAPI_Shutdown runs. created stays true, so
	 * a later init skips reloading the libraries and starts the API again.
	 */
	public void shutdown() {
		if (!created) {
			log("Steampuppy not inited");
			return;
		}

		if (!inited) {
			log("Steampuppy not connected");
			return;
		}

		if (friends != null) {
			friends.cleanup();
			friends = null;
		}
		if (utils != null) {
			utils.cleanup();
			utils = null;
		}
		if (matchmaking != null) {
			matchmaking.cleanup();
			matchmaking = null;
		}
		if (userStats != null) {
			userStats.cleanup();
			userStats = null;
		}
		if (apps != null) {
			apps.cleanup();
			apps = null;
		}
		if (networking != null) {
			networking.cleanup();
			networking = null;
		}
		if (matchmakingServers != null) {
			matchmakingServers.cleanup();
			matchmakingServers = null;
		}
		if (remoteStorage != null) {
			remoteStorage.cleanup();
			remoteStorage = null;
		}
		if (user != null) {
			user.cleanup();
			user = null;
		}

		inited = false;
		log("Shutting down Steam API");
		SteamAPI_Shutdown();
		log("Shut down Steam API");
	}

	public static void destroy() {
	}

	@Override
	public void tick() {
		checkCreated();

		SteamAPI_RunCallbacks();
	}

	/**
	 * Checks only that the native libraries are loaded, not that init has run.
	 */
	private void checkCreated() {
		if (!created) {
			throw new RuntimeException("Steam is not initialised");
		}
	}

	private void checkConnected() {
		if (!inited) {
			throw new RuntimeException("Steam is not connected");
		}
	}

	public boolean isSteamRunning() {
		checkCreated();
		return SteamAPI_IsSteamRunning();
	}

	/**
	 * Throws if init has not completed, and returns null when the native user pointer was zero.
	 */
	public ISteamUser getUser() {
		checkConnected();
		return user;
	}

	public ISteamFriends getFriends() {
		checkConnected();
		return friends;
	}

	public ISteamUtils getUtils() {
		checkConnected();
		return utils;
	}

	public ISteamMatchmaking getMatchmaking() {
		checkConnected();
		return matchmaking;
	}

	public ISteamUserStats getUserStats() {
		checkConnected();
		return userStats;
	}

	public ISteamApps getApps() {
		checkConnected();
		return apps;
	}

	public ISteamNetworking getNetworking() {
		checkConnected();
		return networking;
	}

	public ISteamMatchmakingServers getMatchmakingServers() {
		checkConnected();
		return matchmakingServers;
	}

	public ISteamRemoteStorage getRemoteStorage() {
		checkConnected();
		return remoteStorage;
	}

	// ==================================================================================================
	// STEAM API METHODS
	// ==================================================================================================

	/**
	 * SteamAPI_RunCallbacks
	 */
	private static native void SteamAPI_RunCallbacks();

	/**
	 * SteamAPI_Init
	 */
	private static native boolean SteamAPI_Init();

	/**
	 * SteamAPI_Shutdown
	 */
	private static native void SteamAPI_Shutdown();

	/**
	 * SteamAPI_IsSteamRunning
	 */
	private static native boolean SteamAPI_IsSteamRunning();

	/**
	 * SteamClient
	 */
	private static native long SteamClient();

	/**
	 * SteamUser
	 */
	private static native long SteamUser();

	/**
	 * SteamFriends
	 */
	private static native long SteamFriends();

	/**
	 * SteamUtils
	 */
	private static native long SteamUtils();

	/**
	 * SteamMatchmaking
	 */
	private static native long SteamMatchmaking();

	/**
	 * SteamUserStats
	 */
	private static native long SteamUserStats();

	/**
	 * SteamApps
	 */
	private static native long SteamApps();

	/**
	 * SteamNetworking
	 */
	private static native long SteamNetworking();

	/**
	 * SteamMatchmakingServers
	 */
	private static native long SteamMatchmakingServers();

	/**
	 * SteamRemoteStorage
	 */
	private static native long SteamRemoteStorage();

}
