package net.telvaza.steam.userstats;

import net.telvaza.steam.GameID;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultAdapter;
import net.telvaza.steam.SteamID;
import net.telvaza.steam.SteamLeaderboard;
import net.telvaza.steam.SteamLeaderboardEntries;

/**
 * Adapter for user stats listeners.
 * 
 *
 */
public class UserStatsAdapter extends SteamCallResultAdapter implements UserStatsListener {

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onUserStatsReceived(net.telvaza.steam.GameID, net.telvaza.steam.Result, net.telvaza.steam.SteamID)
	 */
	@Override
	public void onUserStatsReceived(GameID gameID, Result result, SteamID steamIDUser) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onUserStatsStored(net.telvaza.steam.GameID, net.telvaza.steam.Result)
	 */
	@Override
	public void onUserStatsStored(GameID gameID, Result result) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onUserAchievementStored(net.telvaza.steam.GameID, boolean, java.lang.String, int, int)
	 */
	@Override
	public void onUserAchievementStored(GameID gameID, boolean groupAchievement, String achievement, int curProgress, int maxProgress) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onLeaderboardFindResult(net.telvaza.steam.SteamLeaderboard, boolean)
	 */
	@Override
	public void onLeaderboardFindResult(SteamLeaderboard steamLeaderboard, boolean leaderboardFound) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onLeaderboardScoresDownloaded(net.telvaza.steam.SteamLeaderboard, net.telvaza.steam.SteamLeaderboardEntries, int)
	 */
	@Override
	public void onLeaderboardScoresDownloaded(SteamLeaderboard steamLeaderboard, SteamLeaderboardEntries steamLeaderboardEntries, int entryCount) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onLeaderboardScoreUploaded(boolean, net.telvaza.steam.SteamLeaderboard, int, boolean, int, int)
	 */
	@Override
	public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboard steamLeaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onNumberOfCurrentPlayers(boolean, int)
	 */
	@Override
	public void onNumberOfCurrentPlayers(boolean success, int players) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onUserStatsUnloaded(net.telvaza.steam.SteamID)
	 */
	@Override
	public void onUserStatsUnloaded(SteamID steamIDUser) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onUserAchievementIconFetched(net.telvaza.steam.GameID, java.lang.String, boolean, int)
	 */
	@Override
	public void onUserAchievementIconFetched(GameID gameID, String achievementName, boolean achieved, int iconHandle) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onGlobalAchievementPercentagesReady(net.telvaza.steam.GameID, net.telvaza.steam.Result)
	 */
	@Override
	public void onGlobalAchievementPercentagesReady(GameID gameID, Result result) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onLeaderboardUGCSet(net.telvaza.steam.Result, net.telvaza.steam.SteamLeaderboard)
	 */
	@Override
	public void onLeaderboardUGCSet(Result result, SteamLeaderboard steamLeaderboard) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.userstats.UserStatsListener#onGlobalStatsReceived(net.telvaza.steam.GameID, net.telvaza.steam.Result)
	 */
	@Override
	public void onGlobalStatsReceived(GameID gameID, Result result) {
	}

}
