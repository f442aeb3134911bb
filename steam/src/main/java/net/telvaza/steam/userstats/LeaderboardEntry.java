/*
 * Holds one leaderboard row with immutable fields; the constructor takes raw native numbers and
 * wraps the user ID in a SteamID and the attached content handle in a UGCHandle.
 */
package net.telvaza.steam.userstats;

import net.telvaza.steam.SteamID;
import net.telvaza.steam.UGCHandle;

/**
 * A leaderboard entry (LeaderboardEntry_t), made by the native library.
 */
public class LeaderboardEntry {

	private final SteamID steamIDUser;
	private final int globalRank;
	private final int score;
	/**
	 * Here details is a single int, unlike the int[] held by DownloadedLeaderboardEntry.
	 */
	private final int details;
	private final UGCHandle ugc;

	public LeaderboardEntry(long steamIDUser, int globalRank, int score, int details, long ugc) {
		this.steamIDUser = new SteamID(steamIDUser);
		this.globalRank = globalRank;
		this.score = score;
		this.details = details;
		// A UGCHandle is created for every entry, even when the raw handle is 0, so getUgc never
		// returns null.
		this.ugc = new UGCHandle(ugc);
	}

	public SteamID getSteamIDUser() {
		return steamIDUser;
	}

	public int getGlobalRank() {
		return globalRank;
	}

	public int getScore() {
		return score;
	}

	public int getDetails() {
		return details;
	}

	public UGCHandle getUgc() {
		return ugc;
	}

	@Override
	public String toString() {
		return "LeaderboardEntry [steamIDUser=" + steamIDUser + ", globalRank=" + globalRank + ", score=" + score + ", details=" + details + ", ugc=" + ugc + "]";
	}
}
