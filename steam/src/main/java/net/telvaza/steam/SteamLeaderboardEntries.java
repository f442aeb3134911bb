package net.telvaza.steam;

/**
 * The handle to a retrieved attempt to fetch leaderboard entries.
 */
public class SteamLeaderboardEntries extends Handle {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the raw long handle for fetched entries, passed to Handle.
	 */
	public SteamLeaderboardEntries(long handle) {
		super(handle);
	}

}
