package net.telvaza.steam.web;

import net.telvaza.steam.SteamException;

/**
 * Top-level Steam Web.
 * 
 *
 */
public class SteamWeb {
	/** Master debug flag */
	private static final boolean DEBUG = Boolean.getBoolean("net.telvaza.steam.Steam.DEBUG");

	/** Use this implementation of Steam */
	private static final String IMPLEMENTATION = System.getProperty("net.telvaza.steam.webimplementation", "net.telvaza.steam.web.SteamWebAPI");

	/** The implementation */
	private static ISteamWebAPI impl;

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
	 * Creates Steam Web, if not already created
	 */
	public static void create() {
		// A second call only logs, leaving the existing instance in place.
		if (impl != null) {
			log("Steampuppy web already created");
			return;
		}

		try {
			// The class comes from the net.telvaza.steam.webimplementation property, defaulting
			// to SteamWebAPI, and needs a public no-arg constructor.
			impl = (ISteamWebAPI) Class.forName(IMPLEMENTATION).newInstance();
		} catch (SteamException e) {
			impl = null;
			throw e;
		} catch (Exception e) {
			impl = null;
			throw new SteamException(e);
		}
	}

	/**
	 * @return true if steam web is created, false otherwise
	 */
	public static boolean isCreated() {
		return impl != null;
	}

	/**
	 * Initializes steam web, creating it first if necessary
	 * @param key
	 *            the web API key
	 * @param appID
	 *            the application ID
	 */
	public static void init(String key, int appID) {
		if (!isCreated()) {
			create();
		}
		// This call is not guarded by isInited, so calling init again passes through to the
		// implementation.
		impl.init(key, appID);
	}

	/**
	 * Destroys steam web
	 */
	public static void destroy() {
		if (impl != null) {
			// cleanup runs before the reference is dropped; on an uncreated instance destroy does
			// nothing.
			impl.cleanup();
			impl = null;
		}
	}

	/**
	 * Checks basic state
	 */
	private static void checkState() {
		// Only creation is checked, not init, so the getters work before init is called.
		if (impl == null) {
			throw new RuntimeException("Steam web is not initialised");
		}
	}

	/**
	 * @return the microtxn interface
	 */
	public static ISteamMicroTxn getMicroTxn() {
		checkState();
		return impl.getMicroTxn();
	}
	
	/**
	 * @return the user auth interface
	 */
	public static ISteamUserAuth getUserAuth() {
		checkState();
		return impl.getUserAuth();
	}
}
