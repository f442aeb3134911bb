/*
 * Tests stats, achievements, global figures and leaderboards through one listener installed in
 * @BeforeAll. The listener appends each callback to SteamTest's shared events list as a tag string
 * followed by some of its arguments. A test makes requests, calls tick(), which runs Steam.tick
 * and returns that list, and compares the result with the exact expected sequence. Events are
 * cleared between steps so each comparison sees only the latest tick. @AfterEach resets and stores
 * all stats and achievements, then discards the resulting events, so every test starts from zero
 * whatever the run order.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.userstats.AchievementAndUnlockTime;
import net.telvaza.steam.userstats.DownloadedLeaderboardEntry;
import net.telvaza.steam.userstats.LeaderboardDataRequest;
import net.telvaza.steam.userstats.LeaderboardDisplayType;
import net.telvaza.steam.userstats.LeaderboardSortMethod;
import net.telvaza.steam.userstats.LeaderboardUploadScoreMethod;
import net.telvaza.steam.userstats.MostAchievedAchievement;
import net.telvaza.steam.userstats.UserStatsAdapter;

class SteamUserStatsTest extends SteamTest {

	/**
	 * The game ID every callback is expected to carry, built from app 480.
	 */
	static final GameID GAME = new GameID(480);

	static ISteamUserStats stats;

	@BeforeAll
	static void init() {
		stats = Steam.getUserStats();
		// Some handlers keep only part of their arguments: uploads record score, changed and both
		// ranks, and achievements record name and progress.
		stats.addListener(new UserStatsAdapter() {
			@Override
			public void onUserStatsReceived(GameID gameID, Result result, SteamID user) {
				events.add(List.of("received", gameID, result, user));
			}

			@Override
			public void onUserStatsStored(GameID gameID, Result result) {
				events.add(List.of("stored", gameID, result));
			}

			@Override
			public void onUserAchievementStored(GameID gameID, boolean group, String name, int cur, int max) {
				events.add(List.of("achievement", name, cur, max));
			}

			@Override
			public void onGlobalStatsReceived(GameID gameID, Result result) {
				events.add(List.of("global", gameID, result));
			}

			@Override
			public void onGlobalAchievementPercentagesReady(GameID gameID, Result result) {
				events.add(List.of("percentages", gameID, result));
			}

			@Override
			public void onNumberOfCurrentPlayers(boolean success, int players) {
				events.add(List.of("players", success, players));
			}

			@Override
			public void onLeaderboardFindResult(SteamLeaderboard board, boolean found) {
				events.add(List.of("found", board, found));
			}

			@Override
			public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboard board, int score, boolean changed, int rankNew, int rankPrevious) {
				events.add(List.of("uploaded", score, changed, rankNew, rankPrevious));
			}

			@Override
			public void onLeaderboardScoresDownloaded(SteamLeaderboard board, SteamLeaderboardEntries entries, int count) {
				events.add(List.of("downloaded", board, entries, count));
			}
		});
	}

	@AfterEach
	void reset() {
		// The true argument resets achievements as well. Storing and ticking delivers the stored
		// callback, which the clear then drops.
		stats.resetAllStats(true);
		stats.storeStats();
		Steam.tick();
		events.clear();
	}

	@Test
	void statsAreReadBackAndStored() {
		stats.requestCurrentStats();
		assertEquals(List.of(List.of("received", GAME, Result.OK, ME)), tick());
		stats.setStat("NumGames", 3);
		stats.setStat("FeetTraveled", 2.5f);
		assertEquals(3, stats.getStati("NumGames"));
		assertEquals(2.5f, stats.getStatf("FeetTraveled"));
		// An average-rate stat of 30 over a session of 10 gives 30 / 10 = 3.
		stats.updateAvgRateStat("AverageSpeed", 30f, 10.0);
		assertEquals(3f, stats.getStatf("AverageSpeed"));
		// Drops the received event so the next comparison holds only the stored callback.
		events.clear();
		stats.storeStats();
		assertEquals(List.of(List.of("stored", GAME, Result.OK)), tick());
		events.clear();
		stats.requestUserStats(ME);
		assertEquals(List.of(List.of("received", GAME, Result.OK, ME)), tick());
		// Values read through requestUserStats for ME match what storeStats saved.
		assertEquals(3, stats.getUserStati(ME, "NumGames"));
		assertEquals(2.5f, stats.getUserStatf(ME, "FeetTraveled"));
		// A reset without storing still zeroes the local value at once.
		stats.resetAllStats(false);
		assertEquals(0, stats.getStati("NumGames"));
	}

	@Test
	void unknownOrMistypedStatsAreRefused() {
		// NumGames is an integer stat, so getStatf refuses it, and AverageSpeed may not be set
		// directly with setStat. A null name fails as IllegalArgumentException rather than
		// SteamException.
		assertThrows(SteamException.class, () -> stats.getStati("NoSuchStat"));
		assertThrows(SteamException.class, () -> stats.getStatf("NumGames"));
		assertThrows(SteamException.class, () -> stats.setStat("AverageSpeed", 1f));
		// Stats of a user other than ME are refused.
		assertThrows(SteamException.class, () -> stats.getUserStati(new SteamID(76561197960287931L), "NumGames"));
		assertThrows(IllegalArgumentException.class, () -> stats.getStati(null));
		assertThrows(SteamException.class, () -> stats.isAchieved("NO_SUCH_ACHIEVEMENT"));
	}

	@Test
	void achievementsUnlockAndAreStored() {
		assertFalse(stats.isAchieved("ACH_WIN_ONE_GAME"));
		stats.setAchievement("ACH_WIN_ONE_GAME");
		AchievementAndUnlockTime unlocked = stats.getAchievementAndUnlockTime("ACH_WIN_ONE_GAME");
		assertTrue(unlocked.isAchieved());
		// Unlock times are in seconds, so the current time is divided by 1000 and must fall within
		// a minute.
		assertTrue(Math.abs(unlocked.getUnlockTime() - System.currentTimeMillis() / 1000) < 60);
		stats.storeStats();
		// Storing reports the unlocked achievement with progress 0 of 0 before the stored
		// callback.
		assertEquals(List.of(List.of("achievement", "ACH_WIN_ONE_GAME", 0, 0), List.of("stored", GAME, Result.OK)), tick());
		events.clear();
		stats.indicateAchievementProgress("ACH_TRAVEL_FAR", 3, 10);
		// Progress is reported at once with 3 of 10, without a stored callback.
		assertEquals(List.of(List.of("achievement", "ACH_TRAVEL_FAR", 3, 10)), tick());
		assertEquals("Traveller", stats.getAchievementDisplayAttribute("ACH_TRAVEL_FAR", "name"));
		assertEquals("Travel far", stats.getAchievementDisplayAttribute("ACH_TRAVEL_FAR", "desc"));
		// Display attributes come back as strings, so hidden is "1".
		assertEquals("1", stats.getAchievementDisplayAttribute("ACH_TRAVEL_FAR", "hidden"));
		assertEquals(64, Steam.getUtils().getImageSize(stats.getAchievementIcon("ACH_TRAVEL_FAR")).getWidth());
		boolean[] achieved = new boolean[1];
		// The boolean array is an out parameter; the return value tells whether the lookup
		// succeeded.
		assertTrue(stats.getUserAchievement(ME, "ACH_WIN_ONE_GAME", achieved));
		assertTrue(achieved[0]);
		assertTrue(stats.getUserAchievementAndUnlockTime(ME, "ACH_WIN_ONE_GAME").getUnlockTime() > 0);
		stats.clearAchievement("ACH_WIN_ONE_GAME");
		// Clearing the achievement also sets its unlock time back to 0.
		assertEquals(0, stats.getAchievementAndUnlockTime("ACH_WIN_ONE_GAME").getUnlockTime());
	}

	@Test
	void globalFiguresAreTheUsersOwn() {
		stats.setStat("NumGames", 7);
		stats.setAchievement("ACH_TRAVEL_FAR");
		// Asks for three days of history; the three requests answer in request order in the next
		// tick.
		stats.requestGlobalStats(3);
		stats.requestGlobalAchievementPercentages();
		stats.getNumberOfCurrentPlayers();
		assertEquals(List.of(List.of("global", GAME, Result.OK), List.of("percentages", GAME, Result.OK), List.of("players", true, 2)), tick());
		// With one user, the global total equals the user's own 7, and FeetTraveled is 0.0 after
		// the reset.
		assertEquals(7L, stats.getGlobalStatl("NumGames"));
		assertEquals(0.0, stats.getGlobalStatd("FeetTraveled"));
		// Room for five longs, 8 * 5 = 40 bytes in native order, yet only 3 are filled because 3
		// days were requested.
		LongBuffer history = ByteBuffer.allocateDirect(8 * 5).order(ByteOrder.nativeOrder()).asLongBuffer();
		assertEquals(3, stats.getGlobalStatHistory("NumGames", history));
		assertEquals(7L, history.get(0));
		MostAchievedAchievement[] most = stats.getMostAchievedAchievements();
		assertEquals(2, most.length);
		assertEquals("ACH_TRAVEL_FAR", most[0].getName());
		// Only ACH_TRAVEL_FAR is unlocked, so it leads the two achievements at 100 percent and
		// ACH_WIN_ONE_GAME is at 0.
		assertEquals(100f, most[0].getPercent());
		assertEquals(0f, stats.getAchievementAchievedPercent("ACH_WIN_ONE_GAME"));
	}

	@Test
	void leaderboardsKeepTheBestScoreUnlessForced() {
		stats.findLeaderboard("Nowhere");
		// An unknown name with find rather than findOrCreate yields handle 0 and found false.
		assertEquals(List.of(List.of("found", new SteamLeaderboard(0), false)), tick());
		events.clear();
		stats.findOrCreateLeaderboard("Feet", LeaderboardSortMethod.Descending, LeaderboardDisplayType.Numeric);
		// The board handle is the second value of the found event.
		SteamLeaderboard board = (SteamLeaderboard) tick().get(0).get(1);
		assertEquals("Feet", stats.getLeaderboardName(board));
		assertEquals(LeaderboardSortMethod.Descending.getValue(), stats.getLeaderboardSortMethod(board));
		assertEquals(LeaderboardDisplayType.Numeric.getValue(), stats.getLeaderboardDisplayType(board));
		events.clear();
		// With Descending sort: 100 is the first entry, so changed is true with new rank 1 and
		// previous rank 0. Under KeepBest, 50 is worse, so nothing changes and the rank stays 1.
		// ForceUpdate replaces the entry with 60, so changed is true again, still at rank 1.
		stats.uploadLeaderboardScore(board, LeaderboardUploadScoreMethod.KeepBest, 100, new int[] { 4, 2 });
		stats.uploadLeaderboardScore(board, LeaderboardUploadScoreMethod.KeepBest, 50, new int[0]);
		stats.uploadLeaderboardScore(board, LeaderboardUploadScoreMethod.ForceUpdate, 60, new int[] { 9 });
		assertEquals(List.of(List.of("uploaded", 100, true, 1, 0), List.of("uploaded", 50, false, 1, 1), List.of("uploaded", 60, true, 1, 1)), tick());
		// One user means one entry, whatever the number of uploads.
		assertEquals(1, stats.getLeaderboardEntryCount(board));

		events.clear();
		stats.downloadLeaderboardEntries(board, LeaderboardDataRequest.Global, 1, 10);
		stats.downloadLeaderboardEntries(board, LeaderboardDataRequest.Global, 2, 10);
		stats.downloadLeaderboardEntries(board, LeaderboardDataRequest.GlobalAroundUser, -1, 1);
		// With only one entry: ranks 1 to 10 return it; from rank 2 returns none; around the user
		// returns it; friends return the user; the other SteamID has none. This gives 1, 0, 1, 1,
		// 0.
		stats.downloadLeaderboardEntries(board, LeaderboardDataRequest.Friends, 0, 0);
		stats.downloadLeaderboardEntriesForUsers(board, new SteamID[] { new SteamID(76561197960287931L) });
		List<Integer> counts = new ArrayList<>();
		for (List<Object> event : tick()) {
			counts.add((Integer) event.get(3));
		}
		assertEquals(List.of(1, 0, 1, 1, 0), counts);
		// Asking for two detail ints pads the forced upload's single detail 9 with 0. Score 60 is
		// kept from the ForceUpdate.
		DownloadedLeaderboardEntry entry = stats.getDownloadedLeaderboardEntry((SteamLeaderboardEntries) events.get(0).get(2), 0, 2);
		assertEquals(ME, entry.getEntry().getSteamIDUser());
		assertEquals(1, entry.getEntry().getGlobalRank());
		assertEquals(60, entry.getEntry().getScore());
		assertArrayEquals(new int[] { 9, 0 }, entry.getDetails());
		// Index 1 is past the single downloaded entry, so it is refused.
		assertThrows(SteamException.class, () -> stats.getDownloadedLeaderboardEntry((SteamLeaderboardEntries) events.get(0).get(2), 1, 0));
	}
}
