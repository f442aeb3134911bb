/*
 * Wraps a raw long leaderboard handle by passing it to Handle.
 */
package net.telvaza.steam;

/**
 * A leaderboard handle.
 */
public class SteamLeaderboard extends Handle {

	private static final long serialVersionUID = 1L;

	public SteamLeaderboard(long handle) {
		super(handle);
	}

}
