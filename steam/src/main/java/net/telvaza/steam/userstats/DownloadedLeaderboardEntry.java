/*
 * Pairs a LeaderboardEntry with its details array; the constructor stores the array reference as
 * given and getDetails returns that same array, so changes to it are shared.
 */
package net.telvaza.steam.userstats;

/**
 * A downloaded leaderboard entry with its details.
 */
public class DownloadedLeaderboardEntry {

	private final LeaderboardEntry entry;
	private final int[] details;

	public DownloadedLeaderboardEntry(LeaderboardEntry entry, int[] details) {
		this.entry = entry;
		this.details = details;
	}

	public LeaderboardEntry getEntry() {
		return entry;
	}

	public int[] getDetails() {
		return details;
	}

	@Override
	public String toString() {
		return "DownloadedLeaderboardEntry [entry=" + entry + ", details=" + java.util.Arrays.toString(details) + "]";
	}
}
