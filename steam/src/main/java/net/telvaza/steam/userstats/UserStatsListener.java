/*
 * Declares the callbacks for user stats, achievement, global stats and leaderboard events; each
 * receives the event's fields as library types such as GameID, Result, SteamID and
 * SteamLeaderboard. Extending SteamCallResultListener adds ioError for call results that fail.
 */
package net.telvaza.steam.userstats;

import net.telvaza.steam.GameID;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultListener;
import net.telvaza.steam.SteamID;
import net.telvaza.steam.SteamLeaderboard;
import net.telvaza.steam.SteamLeaderboardEntries;

/**
 * Receives the user stats and leaderboard events; UserStatsAdapter gives each a no-op body.
 */
public interface UserStatsListener extends SteamCallResultListener {

	void onUserStatsReceived(GameID gameID, Result result, SteamID steamIDUser);

	void onUserStatsStored(GameID gameID, Result result);

	void onUserAchievementStored(GameID gameID, boolean groupAchievement, String achievement, int curProgress, int maxProgress);

	void onLeaderboardFindResult(SteamLeaderboard steamLeaderboard, boolean leaderboardFound);

	void onLeaderboardScoresDownloaded(SteamLeaderboard steamLeaderboard, SteamLeaderboardEntries steamLeaderboardEntries, int entryCount);

	/**
	 * Both the new and the previous global rank are passed, so a listener can tell how far an
	 * uploaded score moved the user.
	 */
	void onLeaderboardScoreUploaded(boolean success, SteamLeaderboard steamLeaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious);

	void onNumberOfCurrentPlayers(boolean success, int players);

	void onUserStatsUnloaded(SteamID steamIDUser);

	void onUserAchievementIconFetched(GameID gameID, String achievementName, boolean achieved, int iconHandle);

	void onGlobalAchievementPercentagesReady(GameID gameID, Result result);

	void onLeaderboardUGCSet(Result result, SteamLeaderboard steamLeaderboard);

	void onGlobalStatsReceived(GameID gameID, Result result);
}
