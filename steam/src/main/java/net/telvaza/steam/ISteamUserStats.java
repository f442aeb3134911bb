/*
 * Declares stat, achievement, leaderboard and global stat calls. Getters and setters come in pairs
 * by suffix, i for int and f for float, with l and d for the global long and double values. The
 * leaderboard find, download and upload calls return void and their results reach
 * UserStatsListener, as Example shows with onLeaderboardFindResult and
 * onLeaderboardScoresDownloaded.
 */
package net.telvaza.steam;

import java.nio.DoubleBuffer;
import java.nio.LongBuffer;

import net.telvaza.steam.userstats.AchievementAndUnlockTime;
import net.telvaza.steam.userstats.DownloadedLeaderboardEntry;
import net.telvaza.steam.userstats.LeaderboardDataRequest;
import net.telvaza.steam.userstats.LeaderboardDisplayType;
import net.telvaza.steam.userstats.LeaderboardSortMethod;
import net.telvaza.steam.userstats.LeaderboardUploadScoreMethod;
import net.telvaza.steam.userstats.MostAchievedAchievement;
import net.telvaza.steam.userstats.UserStatsListener;

/**
 * The user stats, achievements and leaderboards interface (ISteamUserStats).
 */
public interface ISteamUserStats extends ISteamObject<UserStatsListener> {

	void requestCurrentStats();

	int getStati(String name);

	float getStatf(String name);

	/**
	 * The overload is picked at compile time by argument type: setStat(name, 5) goes to the int
	 * version and setStat(name, 5f) to the float one.
	 */
	void setStat(String name, int data);

	void setStat(String name, float data);

	void updateAvgRateStat(String name, float countThisSession, double sessionLength);

	boolean isAchieved(String name);

	void setAchievement(String name);

	void clearAchievement(String name);

	AchievementAndUnlockTime getAchievementAndUnlockTime(String name);

	/**
	 * Example calls it after setStat and setAchievement, so both changes are committed together.
	 */
	void storeStats();

	int getAchievementIcon(String name);

	String getAchievementDisplayAttribute(String name, String key);

	void indicateAchievementProgress(String name, int nCurProgress, int nMaxProgress);

	void requestUserStats(SteamID steamIDUser);

	int getUserStati(SteamID steamIDUser, String name);

	float getUserStatf(SteamID steamIDUser, String name);

	boolean getUserAchievement(SteamID steamIDUser, String name, boolean[] pbAchieved);

	AchievementAndUnlockTime getUserAchievementAndUnlockTime(SteamID steamIDUser, String name);

	void resetAllStats(boolean bAchievementsToo);

	void findOrCreateLeaderboard(String leaderboardName, LeaderboardSortMethod eLeaderboardSortMethod, LeaderboardDisplayType eLeaderboardDisplayType);

	void findLeaderboard(String leaderboardName);

	String getLeaderboardName(SteamLeaderboard hSteamLeaderboard);

	int getLeaderboardEntryCount(SteamLeaderboard hSteamLeaderboard);

	int getLeaderboardSortMethod(SteamLeaderboard hSteamLeaderboard);

	int getLeaderboardDisplayType(SteamLeaderboard hSteamLeaderboard);

	/**
	 * The SteamLeaderboardEntries handle from the download event is what
	 * getDownloadedLeaderboardEntry reads; Example asks for Global ranks 1 to 10 and reads index
	 * 0.
	 */
	void downloadLeaderboardEntries(SteamLeaderboard hSteamLeaderboard, LeaderboardDataRequest eLeaderboardDataRequest, int nRangeStart, int nRangeEnd);

	void downloadLeaderboardEntriesForUsers(SteamLeaderboard hSteamLeaderboard, SteamID[] prgUsers);

	DownloadedLeaderboardEntry getDownloadedLeaderboardEntry(SteamLeaderboardEntries hSteamLeaderboardEntries, int index, int maxDetails);

	/**
	 * pScoreDetails may be empty, as Example passes new int[0] with KeepBest and a score of 1234.
	 */
	void uploadLeaderboardScore(SteamLeaderboard hSteamLeaderboard, LeaderboardUploadScoreMethod eLeaderboardUploadScoreMethod, int nScore, int[] pScoreDetails);

	void attachLeaderboardUGC(SteamLeaderboard hSteamLeaderboard, UGCHandle hUGC);

	void getNumberOfCurrentPlayers();

	void requestGlobalAchievementPercentages();

	MostAchievedAchievement[] getMostAchievedAchievements();

	float getAchievementAchievedPercent(String name);

	void requestGlobalStats(int nHistoryDays);

	long getGlobalStatl(String statName);

	double getGlobalStatd(String statName);

	/**
	 * Overloaded by buffer type: LongBuffer for stats read with getGlobalStatl, DoubleBuffer for
	 * those read with getGlobalStatd.
	 */
	int getGlobalStatHistory(String statName, LongBuffer pData);

	int getGlobalStatHistory(String statName, DoubleBuffer pData);
}
