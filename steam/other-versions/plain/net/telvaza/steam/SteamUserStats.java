/*
 * Wraps a native user-stats interface for Java callers. Each public method calls checkConnected
 * first, rejects a null name or key with IllegalArgumentException, then calls the private native
 * method of the same name in capitalized form, and turns a false boolean result into a
 * SteamException. Output values come back through one-element arrays that the native call fills;
 * they are then unpacked or wrapped in result objects such as AchievementAndUnlockTime. Native
 * methods declared void give the caller no result or status. Separately, the adapter built in
 * createCallbackAdapter receives raw native values, converts them to SteamID, GameID,
 * SteamLeaderboard and Result objects, and hands them to each registered UserStatsListener.
 */
package net.telvaza.steam;

import java.nio.DoubleBuffer;
import java.nio.LongBuffer;
import java.util.LinkedList;
import java.util.List;

import net.telvaza.steam.userstats.AchievementAndUnlockTime;
import net.telvaza.steam.userstats.DownloadedLeaderboardEntry;
import net.telvaza.steam.userstats.LeaderboardDataRequest;
import net.telvaza.steam.userstats.LeaderboardDisplayType;
import net.telvaza.steam.userstats.LeaderboardEntry;
import net.telvaza.steam.userstats.LeaderboardSortMethod;
import net.telvaza.steam.userstats.LeaderboardUploadScoreMethod;
import net.telvaza.steam.userstats.MostAchievedAchievement;
import net.telvaza.steam.userstats.UserStatsListener;

/**
 * Package-private, so callers reach it through ISteamUserStats; the listener list read by
 * getListeners belongs to SteamObject.
 */
class SteamUserStats extends SteamObject<UserStatsListener> implements ISteamUserStats {

	/**
	 * The pointer is passed unchanged to SteamObject; no check on its value is made here.
	 */
	SteamUserStats(long ptr) {
		super(ptr);
	}

	/**
	 * Takes the adapter object and returns a long; by its signature that long is the adapterPtr
	 * form accepted by removeNativeCallbackAdapter.
	 */
	@Override
	protected final native long createNativeCallbackAdapter(Object adapter);

	@Override
	protected final native void removeNativeCallbackAdapter(long adapterPtr);

	/**
	 * Each callback converts its raw arguments once, before the loop, so every listener receives
	 * the same wrapper objects rather than a fresh copy per listener.
	 */
	@Override
	protected Object createCallbackAdapter() {
		return new NativeUserStatsListener() {
			@Override
			public void ioError(String handler) {
				// The handler string is forwarded as received, with no conversion or null check.
				for (UserStatsListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onUserStatsUnloaded(long steamIDUser) {
				// The raw 64-bit id becomes a SteamID once and is shared by all listeners in the
				// loop.
				SteamID steamIDUser_ = new SteamID(steamIDUser);
				for (UserStatsListener listener : getListeners()) {
					listener.onUserStatsUnloaded(steamIDUser_);
				}
			}

			@Override
			public void onUserStatsStored(long gameID, int result) {
				GameID gameID_ = new GameID(gameID);
				// Utils.find picks the Result constant for the int code from Result.values(); what
				// comes back for a code with no match is decided inside Utils.
				Result result_ = Utils.find(result, Result.values());
				for (UserStatsListener listener : getListeners()) {
					listener.onUserStatsStored(gameID_, result_);
				}
			}

			@Override
			public void onUserStatsReceived(long gameID, int result, long steamIDUser) {
				GameID gameID_ = new GameID(gameID);
				Result result_ = Utils.find(result, Result.values());
				SteamID steamIDUser_ = new SteamID(steamIDUser);
				for (UserStatsListener listener : getListeners()) {
					listener.onUserStatsReceived(gameID_, result_, steamIDUser_);
				}
			}

			@Override
			public void onUserAchievementStored(long gameID, boolean groupAchievement, String achievement, int curProgress, int maxProgress) {
				GameID gameID_ = new GameID(gameID);
				for (UserStatsListener listener : getListeners()) {
					listener.onUserAchievementStored(gameID_, groupAchievement, achievement, curProgress, maxProgress);
				}
			}

			@Override
			public void onUserAchievementIconFetched(long gameID, String achievementName, boolean achieved, int iconHandle) {
				GameID gameID_ = new GameID(gameID);
				for (UserStatsListener listener : getListeners()) {
					listener.onUserAchievementIconFetched(gameID_, achievementName, achieved, iconHandle);
				}
			}

			@Override
			public void onNumberOfCurrentPlayers(boolean success, int players) {
				for (UserStatsListener listener : getListeners()) {
					listener.onNumberOfCurrentPlayers(success, players);
				}
			}

			@Override
			public void onLeaderboardUGCSet(int result, long steamLeaderboard) {
				Result result_ = Utils.find(result, Result.values());
				// The leaderboard handle is wrapped so listeners can pass it straight back to
				// methods such as getLeaderboardName, which unwrap it with getHandle.
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				for (UserStatsListener listener : getListeners()) {
					listener.onLeaderboardUGCSet(result_, steamLeaderboard_);
				}
			}

			@Override
			public void onLeaderboardScoresDownloaded(long steamLeaderboard, long steamLeaderboardEntries, int entryCount) {
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				// The entries handle is wrapped in the type that getDownloadedLeaderboardEntry
				// accepts, so a listener can read entries from it by index; entryCount stays a
				// plain int.
				SteamLeaderboardEntries steamLeaderboardEntries_ = new SteamLeaderboardEntries(steamLeaderboardEntries);
				for (UserStatsListener listener : getListeners()) {
					listener.onLeaderboardScoresDownloaded(steamLeaderboard_, steamLeaderboardEntries_, entryCount);
				}
			}

			@Override
			public void onLeaderboardScoreUploaded(boolean success, long steamLeaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
				// Only the leaderboard handle needs wrapping; success, score, scoreChanged and
				// both rank values are passed as raw primitives.
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				for (UserStatsListener listener : getListeners()) {
					listener.onLeaderboardScoreUploaded(success, steamLeaderboard_, score, scoreChanged, globalRankNew, globalRankPrevious);
				}
			}

			@Override
			public void onLeaderboardFindResult(long steamLeaderboard, boolean leaderboardFound) {
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				for (UserStatsListener listener : getListeners()) {
					listener.onLeaderboardFindResult(steamLeaderboard_, leaderboardFound);
				}
			}

			@Override
			public void onGlobalStatsReceived(long gameID, int result) {
				GameID gameID_ = new GameID(gameID);
				Result result_ = Utils.find(result, Result.values());
				for (UserStatsListener listener : getListeners()) {
					listener.onGlobalStatsReceived(gameID_, result_);
				}
			}

			@Override
			public void onGlobalAchievementPercentagesReady(long gameID, int result) {
				GameID gameID_ = new GameID(gameID);
				Result result_ = Utils.find(result, Result.values());
				for (UserStatsListener listener : getListeners()) {
					listener.onGlobalAchievementPercentagesReady(gameID_, result_);
				}
			}
		};
	}

	/**
	 * No output value; a false native result becomes a SteamException with no message.
	 */
	@Override
	public void requestCurrentStats() {
		// RequestCurrentStats
		checkConnected();
		if (!RequestCurrentStats()) {
			throw new SteamException();
		}
	}

	@Override
	public int getStati(String name) {
		// GetStat
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// A one-element out-parameter: the native call writes ret[0], which is read only after
		// success, so the array's default 0 is never returned on failure.
		final int[] ret = new int[1];
		if (!GetStat(name, ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	@Override
	public float getStatf(String name) {
		// GetStat
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// Same pattern as getStati; passing a float[] selects the float overload of GetStat.
		final float[] ret = new float[1];
		if (!GetStat(name, ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	/**
	 * The overload is chosen by the static type of data: setStat("x", 3) calls this int version,
	 * setStat("x", 3f) the float one below.
	 */
	@Override
	public void setStat(String name, int data) {
		// SetStat
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (!SetStat(name, data)) {
			throw new SteamException();
		}
	}

	@Override
	public void setStat(String name, float data) {
		// SetStat
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (!SetStat(name, data)) {
			throw new SteamException();
		}
	}

	/**
	 * countThisSession and sessionLength go to the native call unchanged; no range checks are made
	 * on either.
	 */
	@Override
	public void updateAvgRateStat(String name, float countThisSession, double sessionLength) {
		// UpdateAvgRateStat
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (!UpdateAvgRateStat(name, countThisSession, sessionLength)) {
			throw new SteamException();
		}
	}

	@Override
	public boolean isAchieved(String name) {
		// GetAchievement
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// The achieved flag arrives through the array; the boolean method result only signals
		// success.
		final boolean[] ret = new boolean[1];
		if (!GetAchievement(name, ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	@Override
	public void setAchievement(String name) {
		// SetAchievement
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (!SetAchievement(name)) {
			throw new SteamException();
		}
	}

	@Override
	public void clearAchievement(String name) {
		// ClearAchievement
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (!ClearAchievement(name)) {
			throw new SteamException();
		}
	}

	@Override
	public AchievementAndUnlockTime getAchievementAndUnlockTime(String name) {
		// GetAchievementAndUnlockTime
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// A single native call fills both arrays, and the two values are combined into one
		// AchievementAndUnlockTime; unlockTime is the raw int exactly as written.
		final boolean[] achieved = new boolean[1];
		final int[] unlockTime = new int[1];
		if (!GetAchievementAndUnlockTime(name, achieved, unlockTime)) {
			throw new SteamException();
		}
		return new AchievementAndUnlockTime(achieved[0], unlockTime[0]);
	}

	@Override
	public void storeStats() {
		// StoreStats
		checkConnected();
		if (!StoreStats()) {
			throw new SteamException();
		}
	}

	@Override
	public int getAchievementIcon(String name) {
		// GetAchievementIcon
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// Unlike the methods above, the int result is returned without any success check.
		return GetAchievementIcon(name);
	}

	@Override
	public String getAchievementDisplayAttribute(String name, String key) {
		// GetAchievementDisplayAttribute
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (key == null) {
			throw new IllegalArgumentException("key cannot be null");
		}
		// The native string is returned directly, with no conversion.
		return GetAchievementDisplayAttribute(name, key);
	}

	@Override
	public void indicateAchievementProgress(String name, int nCurProgress, int nMaxProgress) {
		// IndicateAchievementProgress
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (!IndicateAchievementProgress(name, nCurProgress, nMaxProgress)) {
			throw new SteamException();
		}
	}

	@Override
	public void requestUserStats(SteamID steamIDUser) {
		// RequestUserStats
		checkConnected();
		// The native call is void, so this method cannot report failure; steamIDUser must be
		// non-null, since getSteamID is called on it.
		RequestUserStats(steamIDUser.getSteamID());
	}

	@Override
	public int getUserStati(SteamID steamIDUser, String name) {
		// GetUserStat
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// Same out-parameter pattern as getStati, with the user's raw id passed ahead of the stat
		// name.
		final int[] data = new int[1];
		if (!GetUserStat(steamIDUser.getSteamID(), name, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	@Override
	public float getUserStatf(SteamID steamIDUser, String name) {
		// GetUserStat
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		final float[] data = new float[1];
		if (!GetUserStat(steamIDUser.getSteamID(), name, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	/**
	 * The achieved flag is returned as the result, and written to pbAchieved too.
	 */
	@Override
	public boolean getUserAchievement(SteamID steamIDUser, String name, boolean[] pbAchieved) {
		// GetUserAchievement
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		final boolean[] data = new boolean[1];
		if (!GetUserAchievement(steamIDUser.getSteamID(), name, data)) {
			throw new SteamException();
		}
		// pbAchieved is optional: null skips the copy, a non-empty array gets element 0 set, and
		// an empty array throws ArrayIndexOutOfBoundsException.
		if (pbAchieved != null) {
			pbAchieved[0] = data[0];
		}
		return data[0];
	}

	@Override
	public AchievementAndUnlockTime getUserAchievementAndUnlockTime(SteamID steamIDUser, String name) {
		// GetUserAchievementAndUnlockTime
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		final boolean[] achieved = new boolean[1];
		final int[] unlockTime = new int[1];
		if (!GetUserAchievementAndUnlockTime(steamIDUser.getSteamID(), name, achieved, unlockTime)) {
			throw new SteamException();
		}
		return new AchievementAndUnlockTime(achieved[0], unlockTime[0]);
	}

	@Override
	public void resetAllStats(boolean bAchievementsToo) {
		// ResetAllStats
		checkConnected();
		// Whether achievements are reset as well is decided by the flag alone; false from the
		// native call becomes a SteamException.
		if (!ResetAllStats(bAchievementsToo)) {
			throw new SteamException();
		}
	}

	@Override
	public void findOrCreateLeaderboard(String leaderboardName, LeaderboardSortMethod eLeaderboardSortMethod, LeaderboardDisplayType eLeaderboardDisplayType) {
		// FindOrCreateLeaderboard
		checkConnected();
		if (leaderboardName == null) {
			throw new IllegalArgumentException("leaderboardName cannot be null");
		}
		// Both enums are turned into the ints the native call takes with getValue, so both must be
		// non-null; no result is returned here.
		FindOrCreateLeaderboard(leaderboardName, eLeaderboardSortMethod.getValue(), eLeaderboardDisplayType.getValue());
	}

	@Override
	public void findLeaderboard(String leaderboardName) {
		// FindLeaderboard
		checkConnected();
		if (leaderboardName == null) {
			throw new IllegalArgumentException("leaderboardName cannot be null");
		}
		FindLeaderboard(leaderboardName);
	}

	@Override
	public String getLeaderboardName(SteamLeaderboard hSteamLeaderboard) {
		// GetLeaderboardName
		checkConnected();
		// The leaderboard getters below unwrap the handle with getHandle and return the native
		// value unchecked; the sort method and display type come back as raw ints, not enums.
		return GetLeaderboardName(hSteamLeaderboard.getHandle());
	}

	@Override
	public int getLeaderboardEntryCount(SteamLeaderboard hSteamLeaderboard) {
		// GetLeaderboardEntryCount
		checkConnected();
		return GetLeaderboardEntryCount(hSteamLeaderboard.getHandle());
	}

	@Override
	public int getLeaderboardSortMethod(SteamLeaderboard hSteamLeaderboard) {
		// GetLeaderboardSortMethod
		checkConnected();
		return GetLeaderboardSortMethod(hSteamLeaderboard.getHandle());
	}

	@Override
	public int getLeaderboardDisplayType(SteamLeaderboard hSteamLeaderboard) {
		// GetLeaderboardDisplayType
		checkConnected();
		return GetLeaderboardDisplayType(hSteamLeaderboard.getHandle());
	}

	@Override
	public void downloadLeaderboardEntries(SteamLeaderboard hSteamLeaderboard, LeaderboardDataRequest eLeaderboardDataRequest, int nRangeStart, int nRangeEnd) {
		// DownloadLeaderboardEntries
		checkConnected();
		// The request type becomes its int via getValue, and the range bounds are passed
		// unchanged, with no check that start is at most end.
		DownloadLeaderboardEntries(hSteamLeaderboard.getHandle(), eLeaderboardDataRequest.getValue(), nRangeStart, nRangeEnd);
	}

	@Override
	public void downloadLeaderboardEntriesForUsers(SteamLeaderboard hSteamLeaderboard, SteamID[] prgUsers) {
		// DownloadLeaderboardEntriesForUsers
		checkConnected();
		// Copies raw ids into a parallel long array in the same order, and the array length is
		// passed as the count; for two users the native call gets {id0, id1} and 2, and an empty
		// array gives a count of 0.
		long[] users = new long[prgUsers.length];
		for (int i = 0; i < prgUsers.length; i++) {
			users[i] = prgUsers[i].getSteamID();
		}
		DownloadLeaderboardEntriesForUsers(hSteamLeaderboard.getHandle(), users, users.length);
	}

	@Override
	public DownloadedLeaderboardEntry getDownloadedLeaderboardEntry(SteamLeaderboardEntries hSteamLeaderboardEntries, int index, int maxDetails) {
		// GetDownloadedLeaderboardEntry
		checkConnected();
		// The details array always has maxDetails slots, and slots the native call leaves
		// unwritten stay 0; with maxDetails 3 the result holds 3 ints. A negative maxDetails
		// throws NegativeArraySizeException.
		final int[] details = new int[maxDetails];
		// The entry object arrives through this one-element array and is paired with details only
		// after a successful call.
		final LeaderboardEntry[] leaderboardEntry = new LeaderboardEntry[1];
		if (!GetDownloadedLeaderboardEntry(hSteamLeaderboardEntries.getHandle(), index, leaderboardEntry, details, details.length)) {
			throw new SteamException();
		}
		return new DownloadedLeaderboardEntry(leaderboardEntry[0], details);
	}

	@Override
	public void uploadLeaderboardScore(SteamLeaderboard hSteamLeaderboard, LeaderboardUploadScoreMethod eLeaderboardUploadScoreMethod, int nScore, int[] pScoreDetails) {
		// UploadLeaderboardScore
		checkConnected();
		// The detail count is taken from pScoreDetails.length, so the array must be non-null; an
		// empty array sends a count of 0.
		UploadLeaderboardScore(hSteamLeaderboard.getHandle(), eLeaderboardUploadScoreMethod.getValue(), nScore, pScoreDetails, pScoreDetails.length);
	}

	@Override
	public void attachLeaderboardUGC(SteamLeaderboard hSteamLeaderboard, UGCHandle hUGC) {
		// AttachLeaderboardUGC
		checkConnected();
		// Both handles are unwrapped to raw longs; the native call is void, so nothing is reported
		// back here.
		AttachLeaderboardUGC(hSteamLeaderboard.getHandle(), hUGC.getHandle());
	}

	@Override
	public void getNumberOfCurrentPlayers() {
		// GetNumberOfCurrentPlayers
		checkConnected();
		// No count is returned here; in this class a player count reaches Java only through the
		// onNumberOfCurrentPlayers callback.
		GetNumberOfCurrentPlayers();
	}

	@Override
	public void requestGlobalAchievementPercentages() {
		// RequestGlobalAchievementPercentages
		checkConnected();
		RequestGlobalAchievementPercentages();
	}

	@Override
	public MostAchievedAchievement[] getMostAchievedAchievements() {
		// Walks the native list by index: the first call returns an index or -1, and each later
		// call takes the previous index and returns the next one or -1.
		checkConnected();
		final String []name = new String[1];
		final float []percent = new float[1];
		final boolean []achieved = new boolean[1];
		// The three arrays are reused by every call and overwritten each time, so each entry must
		// be built from their contents before the next call.
		int idx = GetMostAchievedAchievementInfo(name, percent, achieved);

		// -1 from the first call means there is nothing to list, so an empty array is returned
		// instead of null.
		if (idx == -1) {
			return new MostAchievedAchievement[0];
		}

		List<MostAchievedAchievement> list = new LinkedList<>();
		list.add(new MostAchievedAchievement(name[0], percent[0], achieved[0]));
		// Tracing first → 0, next(0) → 1, next(1) → -1 yields two entries; the final -1 is skipped
		// by the inner check and ends the loop.
		while (idx != -1) {
			idx = GetNextMostAchievedAchievementInfo(idx, name, percent, achieved);
			if (idx != -1) {
				list.add(new MostAchievedAchievement(name[0], percent[0], achieved[0]));
			}
		}

		// The array is sized to the list, so toArray fills it in place and keeps the native order.
		MostAchievedAchievement[] ret = new MostAchievedAchievement[list.size()];
		list.toArray(ret);
		return ret;
	}

	@Override
	public float getAchievementAchievedPercent(String name) {
		// GetAchievementAchievedPercent
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		final float[] percent = new float[1];
		// Same out-parameter pattern: percent[0] is read only after a true result.
		if (!GetAchievementAchievedPercent(name, percent)) {
			throw new SteamException();
		}
		return percent[0];
	}

	@Override
	public void requestGlobalStats(int nHistoryDays) {
		// RequestGlobalStats
		checkConnected();
		// nHistoryDays is passed unchanged, with no range check; the native call is void.
		RequestGlobalStats(nHistoryDays);
	}

	@Override
	public long getGlobalStatl(String statName) {
		// GetGlobalStat
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		// Passing a long[] selects the long overload of GetGlobalStat, and getGlobalStatd below
		// uses double[]; a false result throws in both.
		final long[] data = new long[1];
		if (!GetGlobalStat(statName, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	@Override
	public double getGlobalStatd(String statName) {
		// GetGlobalStat
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		final double[] data = new double[1];
		if (!GetGlobalStat(statName, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	@Override
	public int getGlobalStatHistory(String statName, LongBuffer pData) {
		// GetGlobalStatHistory
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		// Heap-backed buffers are rejected before any native call, since JNI's
		// GetDirectBufferAddress returns an address only for direct buffers.
		if (!pData.isDirect()) {
			throw new IllegalArgumentException("pData must be a direct buffer");
		}
		// The buffer's window is passed as two ints; with position 2 and limit 10 the native call
		// gets 2 and 10, a span of 8 slots. This method does not move the position itself, and the
		// native int result is returned as is.
		int position = pData.position();
		int limit = pData.limit();
		return GetGlobalStatHistory(statName, pData, position, limit);
	}

	@Override
	public int getGlobalStatHistory(String statName, DoubleBuffer pData) {
		// GetGlobalStatHistory
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		// Same direct-buffer requirement as the LongBuffer overload; the buffer's element type
		// alone selects which native overload runs.
		if (!pData.isDirect()) {
			throw new IllegalArgumentException("pData must be a direct buffer");
		}
		int position = pData.position();
		int limit = pData.limit();
		return GetGlobalStatHistory(statName, pData, position, limit);
	}

	/**
	 * One native method backs each wrapper above; overloads differ only by array or buffer type,
	 * boolean results feed the SteamException checks, and void ones give Java no status.
	 */
	private native boolean RequestCurrentStats();
	private native boolean GetStat(String name, int[] data);
	private native boolean GetStat(String name, float[] data);
	private native boolean SetStat(String name, int data);
	private native boolean SetStat(String name, float data);
	private native boolean UpdateAvgRateStat(String name, float countThisSession, double sessionLength);
	private native boolean GetAchievement(String name, boolean[] achieved);
	private native boolean SetAchievement(String name);
	private native boolean ClearAchievement(String name);
	private native boolean GetAchievementAndUnlockTime(String name, boolean[] achieved, int[] unlockTime);
	private native boolean StoreStats();
	private native int GetAchievementIcon(String name);
	private native String GetAchievementDisplayAttribute(String name, String key);
	private native boolean IndicateAchievementProgress(String name, int curProgress, int maxProgress);
	private native void RequestUserStats(long steamIDUser);
	private native boolean GetUserStat(long steamIDUser, String name, int[] data);
	private native boolean GetUserStat(long steamIDUser, String name, float[] data);
	private native boolean GetUserAchievement(long steamIDUser, String name, boolean[] achieved);
	private native boolean GetUserAchievementAndUnlockTime(long steamIDUser, String name, boolean[] achieved, int[] unlockTime);
	private native boolean ResetAllStats(boolean achievementsToo);
	private native void FindOrCreateLeaderboard(String leaderboardName, int sortMethod, int displayType);
	private native void FindLeaderboard(String leaderboardName);
	private native String GetLeaderboardName(long leaderboard);
	private native int GetLeaderboardEntryCount(long leaderboard);
	private native int GetLeaderboardSortMethod(long leaderboard);
	private native int GetLeaderboardDisplayType(long leaderboard);
	private native void DownloadLeaderboardEntries(long leaderboard, int dataRequest, int rangeStart, int rangeEnd);
	private native void DownloadLeaderboardEntriesForUsers(long leaderboard, long[] users, int userCount);
	private native boolean GetDownloadedLeaderboardEntry(long entries, int index, LeaderboardEntry[] entry, int[] details, int detailsCount);
	private native void UploadLeaderboardScore(long leaderboard, int method, int score, int[] scoreDetails, int detailsCount);
	private native void AttachLeaderboardUGC(long leaderboard, long ugc);
	private native void GetNumberOfCurrentPlayers();
	private native void RequestGlobalAchievementPercentages();
	private native int GetMostAchievedAchievementInfo(String[] name, float[] percent, boolean[] achieved);
	private native int GetNextMostAchievedAchievementInfo(int index, String[] name, float[] percent, boolean[] achieved);
	private native boolean GetAchievementAchievedPercent(String name, float[] percent);
	private native void RequestGlobalStats(int historyDays);
	private native boolean GetGlobalStat(String statName, double[] data);
	private native boolean GetGlobalStat(String statName, long[] data);
	/**
	 * Both history overloads take the buffer together with the position and limit read just before
	 * the call.
	 */
	private native int GetGlobalStatHistory(String statName, LongBuffer data, int position, int limit);
	private native int GetGlobalStatHistory(String statName, DoubleBuffer data, int position, int limit);

}
