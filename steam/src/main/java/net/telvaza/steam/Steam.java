package net.telvaza.steam;

/**
 * Top-level Steam: the library's public entry.
 */
public class Steam {
	/** Master debug flag */
	private static final boolean DEBUG = Boolean.getBoolean("net.telvaza.steam.Steam.DEBUG");

	/** Use this implementation of Steam */
	private static final String IMPLEMENTATION = System.getProperty("net.telvaza.steam.implementation", "net.telvaza.steam.SteamAPI");

	/** The implementation */
	private static ISteamAPI impl;

	/**
	 * Prints a debug message.
	 *
	 * @param str the message
	 */
	static void log(String str) {
		if (DEBUG) {
			System.out.println(str);
		}
	}

	/**
	 * Creates Steam, loading the native libraries, if not already created
	 */
	public static void create() {
		if (impl != null) {
			log("Steampuppy already created");
			return;
		}

		try {
			// The class named by the system property is built through its no-argument constructor.
			impl = (ISteamAPI) Class.forName(IMPLEMENTATION).getDeclaredConstructor().newInstance();
			impl.create();
		} catch (SteamException e) {
			// impl is cleared before rethrowing, so isCreated stays false and create can be tried
			// again.
			impl = null;
			throw e;
		} catch (Exception e) {
			impl = null;
			throw new SteamException(e);
		}
	}

	/**
	 * @return true if Steam is created, false otherwise
	 */
	public static boolean isCreated() {
		return impl != null;
	}

	/**
	 * Initializes Steam, creating it first if necessary
	 * @param appID
	 *            the application ID
	 */
	public static void init(int appID) {
		if (!isCreated()) {
			create();
		}
		// Repeated init calls reach impl.init every time; SteamAPI returns early once inited.
		impl.init(appID);
	}

	/**
	 * Delivers Steam's events to the listeners; call it once a frame
	 */
	public static void tick() {
		checkState();
		impl.tick();
	}

	/**
	 * Shuts Steam down; init may be called again afterwards
	 */
	public static void shutdown() {
		checkState();
		// Unlike destroy, this keeps impl, so init can be called again without reloading.
		impl.shutdown();
	}

	/**
	 * Shuts Steam down and destroys it
	 */
	public static void destroy() {
		if (impl != null) {
			// There is no checkState here, so destroy before create, or twice in a row, does
			// nothing.
			impl.shutdown();
			impl = null;
		}
	}

	/**
	 * Checks basic state
	 */
	private static void checkState() {
		if (impl == null) {
			// This checks only that create has run; whether init succeeded is left to impl.
			throw new RuntimeException("Steam is not initialised");
		}
	}

	public static boolean isSteamRunning() {
		checkState();
		return impl.isSteamRunning();
	}

	public static int getAppID() {
		checkState();
		return impl.getAppID();
	}

	public static ISteamUser getUser() {
		checkState();
		return impl.getUser();
	}

	public static ISteamFriends getFriends() {
		checkState();
		return impl.getFriends();
	}

	public static ISteamUtils getUtils() {
		checkState();
		return impl.getUtils();
	}

	public static ISteamMatchmaking getMatchmaking() {
		checkState();
		return impl.getMatchmaking();
	}

	public static ISteamUserStats getUserStats() {
		checkState();
		return impl.getUserStats();
	}

	public static ISteamApps getApps() {
		checkState();
		return impl.getApps();
	}

	public static ISteamNetworking getNetworking() {
		checkState();
		return impl.getNetworking();
	}

	public static ISteamMatchmakingServers getMatchmakingServers() {
		checkState();
		return impl.getMatchmakingServers();
	}

	public static ISteamRemoteStorage getRemoteStorage() {
		checkState();
		return impl.getRemoteStorage();
	}
}
