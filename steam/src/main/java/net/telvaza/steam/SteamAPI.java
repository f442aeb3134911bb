/*
 * Loads the native libraries, starts the Steam API and builds one wrapper for each nonzero
 * interface pointer the native side returns. Callers run init (which calls create if needed), then
 * the getters and repeated tick, then shutdown, which cleans each wrapper, drains queued jobs and
 * stops the native API. tick runs native callbacks under the inCallback flag and then drains the
 * static JOBS queue that addJob fills. The created and inited flags gate most calls through
 * checkCreated and checkConnected.
 */
package net.telvaza.steam;

import java.util.ArrayList;
import java.util.List;

class SteamAPI implements ISteamAPI {
	/**
	 * Set with -Dnet.telvaza.steam.Steam.DEBUG=true to print log messages.
	 */
	private static final boolean DEBUG = Boolean.getBoolean("net.telvaza.steam.Steam.DEBUG");

	/**
	 * Passed to System.loadLibrary after steam_api, so the JVM maps it to the platform's file
	 * name, for example libsteampuppy.so on Linux.
	 */
	private static final String LIBRARY_NAME = "steampuppy";

	/**
	 * Static, so every instance shares one queue; addJob appends and runJobs removes from the
	 * front, giving first-in first-out order.
	 */
	private static final List<Runnable> JOBS = new ArrayList<>(1);

	/**
	 * created means both libraries loaded; inited means SteamAPI_Init succeeded and the wrappers
	 * are built. shutdown clears only inited, so a later init reconnects without reloading.
	 */
	private boolean created;
	private boolean inited;
	private int appID;

	/**
	 * Each wrapper stays null when its native accessor returned 0, so a getter can return null
	 * even while connected.
	 */
	private SteamUser user;
	private SteamFriends friends;
	private SteamUtils utils;
	private SteamMatchmaking matchmaking;
	private SteamUserStats userStats;
	private SteamApps apps;
	private SteamNetworking networking;
	private SteamMatchmakingServers matchmakingServers;
	private SteamRemoteStorage remoteStorage;

	/**
	 * True only while SteamAPI_RunCallbacks runs inside tick.
	 */
	private boolean inCallback;

	public SteamAPI() {
	}

	static void log(String msg) {
		if (DEBUG) {
			System.out.println(msg);
		}
	}

	@Override
	public void create() {
		if (created) {
			log("Steampuppy already created");
			return;
		}
		log("Loading Steampuppy natives");
		try {
			// on Win32 the DLL is steam_api.dll
			// on *NIX it's libsteam_api.so
			// on Mac OS X it's libsteam_api.dylib
			log("Loading steam_api");
			System.loadLibrary("steam_api");

			log("Loading " + LIBRARY_NAME);
			System.loadLibrary(LIBRARY_NAME);
		} catch (UnsatisfiedLinkError e) {
			// created stays false after a load failure, so a later create tries both loads again.
			throw new SteamException("Can't load native libraries", e);
		}
		log("Loaded Steampuppy natives");

		created = true;
	}

	@Override
	public void init(int appID) {
		// Callers may skip create, because init runs it first.
		if (!created) {
			create();
		}
		if (inited) {
			log("Steampuppy already inited");
			return;
		}

		// appID is stored even if a later step throws.
		checkCreated();
		this.appID = appID;

		// Both failures here throw before any wrapper is built, leaving inited false.
		if (!isSteamRunning()) {
			throw new SteamException("Steam is not running!");
		}

		if (!SteamAPI_Init()) {
			throw new SteamException("Native init failed");
		}

		long ptr;
		user = (ptr = SteamUser()) == 0 ? null : new SteamUser(ptr);
		userStats = (ptr = SteamUserStats()) == 0 ? null : new SteamUserStats(ptr);
		friends = (ptr = SteamFriends()) == 0 ? null : new SteamFriends(ptr);
		apps = (ptr = SteamApps()) == 0 ? null : new SteamApps(ptr);
		utils = (ptr = SteamUtils()) == 0 ? null : new SteamUtils(ptr);
		remoteStorage = (ptr = SteamRemoteStorage()) == 0 ? null : new SteamRemoteStorage(ptr);
		matchmaking = (ptr = SteamMatchmaking()) == 0 ? null : new SteamMatchmaking(ptr);
		networking = (ptr = SteamNetworking()) == 0 ? null : new SteamNetworking(ptr);
		matchmakingServers = (ptr = SteamMatchmakingServers()) == 0 ? null : new SteamMatchmakingServers(ptr);

		// Set only after every wrapper is built, so a throw above leaves init free to be retried.
		inited = true;
	}

	@Override
	public int getAppID() {
		return appID;
	}

	@Override
	public void shutdown() {
		// Before create or a successful init, shutdown only logs and returns.
		if (!created) {
			log("Steampuppy not inited");
			return;
		}
		if (!inited) {
			log("Steampuppy not connected");
			return;
		}
		// A listener calling shutdown would tear down the wrappers while native callbacks are
		// still running.
		if (inCallback) {
			throw new IllegalStateException("Can't shutdown in a callback!");
		}

		// Clean up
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

		// Cleared before the native shutdown, so the getters and tick throw from here on until the
		// next init.
		inited = false;
		// The adapters' removal, queued by cleanup, runs before the native side goes away.
		runJobs();
		log("Shutting down Steam API");
		SteamAPI_Shutdown();
		log("Shut down Steam API");
	}

	/**
	 * Does nothing; the loaded libraries stay loaded.
	 */
	public static void destroy() {
	}

	@Override
	public void tick() {
		if (inCallback) {
			throw new IllegalStateException("Can't tick() inside a callback!");
		}

		checkConnected();
		// inCallback blocks a reentrant tick or shutdown from a listener. It is reset even if a
		// callback throws, so later ticks still run.
		inCallback = true;
		try {
			SteamAPI_RunCallbacks();
		} finally {
			inCallback = false;
		}

		// Jobs queued during callbacks run only after SteamAPI_RunCallbacks has returned.
		runJobs();
	}

	/**
	 * Defers work to the next tick or shutdown instead of running it now.
	 */
	static void addJob(Runnable runnable) {
		JOBS.add(runnable);
	}

	private static void runJobs() {
		// Each job leaves the list before it runs, so a job added meanwhile runs in this loop, and
		// if a job throws, only the rest stay queued for the next tick.
		while (!JOBS.isEmpty()) {
			JOBS.remove(0).run();
		}
	}

	private void checkCreated() {
		if (!created) {
			// Throws a plain RuntimeException, unlike the SteamException that create and init
			// throw.
			throw new RuntimeException("Steam is not initialised");
		}
	}

	private void checkConnected() {
		if (!inited) {
			throw new RuntimeException("Steam is not connected");
		}
	}

	@Override
	public boolean isSteamRunning() {
		checkCreated();
		return SteamAPI_IsSteamRunning();
	}

	@Override
	public ISteamUser getUser() {
		checkConnected();
		return user;
	}

	@Override
	public ISteamFriends getFriends() {
		checkConnected();
		return friends;
	}

	@Override
	public ISteamUtils getUtils() {
		checkConnected();
		return utils;
	}

	@Override
	public ISteamMatchmaking getMatchmaking() {
		checkConnected();
		return matchmaking;
	}

	@Override
	public ISteamUserStats getUserStats() {
		checkConnected();
		return userStats;
	}

	@Override
	public ISteamApps getApps() {
		checkConnected();
		return apps;
	}

	@Override
	public ISteamNetworking getNetworking() {
		checkConnected();
		return networking;
	}

	@Override
	public ISteamMatchmakingServers getMatchmakingServers() {
		checkConnected();
		return matchmakingServers;
	}

	@Override
	public ISteamRemoteStorage getRemoteStorage() {
		checkConnected();
		return remoteStorage;
	}

	private static native void SteamAPI_RunCallbacks();
	private static native boolean SteamAPI_Init();
	private static native void SteamAPI_Shutdown();
	private static native boolean SteamAPI_IsSteamRunning();

	private static native long SteamClient();
	private static native long SteamUser();
	private static native long SteamFriends();
	private static native long SteamUtils();
	private static native long SteamMatchmaking();
	private static native long SteamUserStats();
	private static native long SteamApps();
	private static native long SteamNetworking();
	private static native long SteamMatchmakingServers();
	private static native long SteamRemoteStorage();

}
