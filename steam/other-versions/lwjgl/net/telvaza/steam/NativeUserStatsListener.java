/*
 * Declares the user stats and leaderboard callbacks in raw form, with game IDs, user IDs and
 * leaderboard handles as long values and result codes as int. The interface has no public
 * modifier, so only code in this package can implement it.
 */
package net.telvaza.steam;

interface NativeUserStatsListener extends NativeCallResultListener {

	void ioError(String handler);

	void onUserStatsReceived(long gameID, int result, long steamIDUser);

	void onUserStatsStored(long gameID, int result);

	void onUserAchievementStored(long gameID, boolean groupAchievement, String name, int curProgress, int maxProgress);

	void onLeaderboardFindResult(long handle, boolean found);

	/**
	 * Entries arrive as one long value rather than an array, with numEntries passed beside it.
	 */
	void onLeaderboardScoresDownloaded(long leaderboard, long entries, int numEntries);

	void onLeaderboardScoreUploaded(boolean success, long leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious);

	void onNumberOfCurrentPlayers(boolean success, int cPlayers);

	void onUserStatsUnloaded(long steamIDUser);

	void onUserAchievementIconFetched(long gameID, String name, boolean achieved, int curProgress);

	void onGlobalAchievementPercentagesReady(long gameID, int result);

	void onLeaderboardUGCSet(int result, long leaderboard);

	void onGlobalStatsReceived(long gameID, int result);

}
