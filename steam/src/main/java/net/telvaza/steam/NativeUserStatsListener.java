/*
 * Declares raw callbacks for stats, achievements, leaderboards and global stats, keyed by a long
 * gameID, steamID or leaderboard handle, with int result codes. Downloaded entries arrive as a
 * long handle, and a score upload reports the new and previous global rank together.
 */
package net.telvaza.steam;

interface NativeUserStatsListener extends NativeCallResultListener {
	/**
	 * Redeclares the inherited ioError without changing its contract.
	 */
	@Override
	void ioError(String handler);

	void onUserStatsReceived(long gameID, int result, long steamID);
	void onUserStatsStored(long gameID, int result);
	void onUserAchievementStored(long gameID, boolean groupAchievement, String achievementName, int curProgress, int maxProgress);

	void onLeaderboardFindResult(long leaderboard, boolean found);
	void onLeaderboardScoresDownloaded(long leaderboard, long entries, int numEntries);
	void onLeaderboardScoreUploaded(boolean success, long leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious);
	void onNumberOfCurrentPlayers(boolean success, int players);

	void onUserStatsUnloaded(long steamID);
	void onUserAchievementIconFetched(long gameID, String iconName, boolean achieved, int iconHandle);

	void onGlobalAchievementPercentagesReady(long gameID, int result);
	void onLeaderboardUGCSet(int result, long leaderboard);
	void onGlobalStatsReceived(long gameID, int result);
}
