/*
 * Exposes per-user stats, achievements, leaderboards and global stats to Java by wrapping a native
 * pointer and forwarding each operation to a private native method declared at the end. Every
 * public method calls checkConnected() first, most reject a null name with
 * IllegalArgumentException, and many turn a false native result into SteamException;
 * single-element arrays carry native out-values back to Java. Request methods such as
 * findLeaderboard or downloadLeaderboardEntries return nothing, while the adapter built by
 * createCallbackAdapter receives native callbacks, converts raw ids and codes into SteamID,
 * GameID, Result and leaderboard wrappers, and hands them to each registered UserStatsListener.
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
 * Bridges the Java stats API onto a native object addressed by the pointer given to SteamObject;
 * each public method forwards to a private native counterpart of the same name.
 */
class SteamUserStats extends SteamObject<UserStatsListener> implements ISteamUserStats {

	/**
	 * ptr is the native object's address; it is handed to SteamObject unchanged, and no code in
	 * this class reads it directly.
	 */
	SteamUserStats(long ptr) {
		super(ptr);
	}

	@Override
	protected final native long createNativeCallbackAdapter(Object o);

	@Override
	protected final native void removeNativeCallbackAdapter(long ptr);

	@Override
	protected Object createCallbackAdapter() {
		// Each callback converts its primitive arguments into wrapper types once, before the loop,
		// so every listener receives the same wrapper instances; flags and counts such as success
		// or players pass through untouched.
		return new NativeUserStatsListener() {

			@Override
			public void ioError(String handler) {
				// ioError carries only a handler name string, so it is forwarded with no
				// conversion.
				for (UserStatsListener l : getListeners()) {
					l.ioError(handler);
				}
			}

			@Override
			public void onUserStatsUnloaded(long steamIDUser) {
				SteamID steamIDUser_ = new SteamID(steamIDUser);
				for (UserStatsListener l : getListeners()) {
					l.onUserStatsUnloaded(steamIDUser_);
				}
			}

			@Override
			public void onUserStatsStored(long gameID, int result) {
				GameID gameID_ = new GameID(gameID);
				// Result.values() is the table Utils.find searches for the raw int code; the same
				// mapping is repeated in each callback that carries a result.
				Result result_ = Utils.find(result, Result.values());
				for (UserStatsListener l : getListeners()) {
					l.onUserStatsStored(gameID_, result_);
				}
			}

			@Override
			public void onUserStatsReceived(long gameID, int result, long steamIDUser) {
				GameID gameID_ = new GameID(gameID);
				Result result_ = Utils.find(result, Result.values());
				SteamID steamIDUser_ = new SteamID(steamIDUser);
				for (UserStatsListener l : getListeners()) {
					l.onUserStatsReceived(gameID_, result_, steamIDUser_);
				}
			}

			@Override
			public void onUserAchievementStored(long gameID, boolean groupAchievement, String achievementName, int curProgress, int maxProgress) {
				GameID gameID_ = new GameID(gameID);
				for (UserStatsListener l : getListeners()) {
					l.onUserAchievementStored(gameID_, groupAchievement, achievementName, curProgress, maxProgress);
				}
			}

			@Override
			public void onUserAchievementIconFetched(long gameID, String achievementName, boolean achieved, int iconHandle) {
				GameID gameID_ = new GameID(gameID);
				for (UserStatsListener l : getListeners()) {
					l.onUserAchievementIconFetched(gameID_, achievementName, achieved, iconHandle);
				}
			}

			@Override
			public void onNumberOfCurrentPlayers(boolean success, int players) {
				for (UserStatsListener l : getListeners()) {
					l.onNumberOfCurrentPlayers(success, players);
				}
			}

			@Override
			public void onLeaderboardUGCSet(int result, long steamLeaderboard) {
				Result result_ = Utils.find(result, Result.values());
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				for (UserStatsListener l : getListeners()) {
					l.onLeaderboardUGCSet(result_, steamLeaderboard_);
				}
			}

			@Override
			public void onLeaderboardScoresDownloaded(long steamLeaderboard, long steamLeaderboardEntries, int entryCount) {
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				// The entries handle is wrapped as-is; it is the value
				// getDownloadedLeaderboardEntry later unwraps with getHandle() to read individual
				// rows by index.
				SteamLeaderboardEntries steamLeaderboardEntries_ = new SteamLeaderboardEntries(steamLeaderboardEntries);
				for (UserStatsListener l : getListeners()) {
					l.onLeaderboardScoresDownloaded(steamLeaderboard_, steamLeaderboardEntries_, entryCount);
				}
			}

			@Override
			public void onLeaderboardScoreUploaded(boolean success, long steamLeaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				for (UserStatsListener l : getListeners()) {
					l.onLeaderboardScoreUploaded(success, steamLeaderboard_, score, scoreChanged, globalRankNew, globalRankPrevious);
				}
			}

			@Override
			public void onLeaderboardFindResult(long steamLeaderboard, boolean leaderboardFound) {
				// The leaderboard wrapper is built whether or not leaderboardFound is set; the
				// flag travels beside it unchanged.
				SteamLeaderboard steamLeaderboard_ = new SteamLeaderboard(steamLeaderboard);
				for (UserStatsListener l : getListeners()) {
					l.onLeaderboardFindResult(steamLeaderboard_, leaderboardFound);
				}
			}

			@Override
			public void onGlobalStatsReceived(long gameID, int result) {
				GameID gameID_ = new GameID(gameID);
				Result result_ = Utils.find(result, Result.values());
				for (UserStatsListener l : getListeners()) {
					l.onGlobalStatsReceived(gameID_, result_);
				}
			}

			@Override
			public void onGlobalAchievementPercentagesReady(long gameID, int result) {
				GameID gameID_ = new GameID(gameID);
				Result result_ = Utils.find(result, Result.values());
				for (UserStatsListener l : getListeners()) {
					l.onGlobalAchievementPercentagesReady(gameID_, result_);
				}
			}
		};
	}

	@Override
	public void requestCurrentStats() {
		// Pattern shared by most methods below: checkConnected() runs before anything else, then a
		// false native result becomes a SteamException built with its no-argument constructor.
		checkConnected();
		if (!RequestCurrentStats()) {
			throw new SteamException();
		}
	}

	@Override
	public int getStati(String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// The native side writes the value into ret[0]; the int[] versus float[] argument selects
		// the GetStat overload, so getStati and getStatf differ only in that array type.
		int[] ret = new int[1];
		if (!GetStat(name, ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	@Override
	public float getStatf(String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		float[] ret = new float[1];
		if (!GetStat(name, ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	@Override
	public void setStat(String name, int data) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// Overload resolution on the int data picks the int SetStat native; the float setter below
		// does the same with float.
		if (!SetStat(name, data)) {
			throw new SteamException();
		}
	}

	@Override
	public void setStat(String name, float data) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (!SetStat(name, data)) {
			throw new SteamException();
		}
	}

	@Override
	public void updateAvgRateStat(String name, float countThisSession, double sessionLength) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// countThisSession and sessionLength are passed through unchanged, with no range checks on
		// the Java side.
		if (!UpdateAvgRateStat(name, countThisSession, sessionLength)) {
			throw new SteamException();
		}
	}

	@Override
	public boolean isAchieved(String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		boolean[] ret = new boolean[1];
		if (!GetAchievement(name, ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	@Override
	public void setAchievement(String name) {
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
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// Two out-arrays are filled by one native call and combined into a single
		// AchievementAndUnlockTime; the unlock time keeps the native int as-is.
		boolean[] achieved = new boolean[1];
		int[] unlockTime = new int[1];
		if (!GetAchievementAndUnlockTime(name, achieved, unlockTime)) {
			throw new SteamException();
		}
		return new AchievementAndUnlockTime(achieved[0], unlockTime[0]);
	}

	@Override
	public void storeStats() {
		checkConnected();
		if (!StoreStats()) {
			throw new SteamException();
		}
	}

	@Override
	public int getAchievementIcon(String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// Unlike most methods here, the native int is returned directly with no success check and
		// no exception path.
		return GetAchievementIcon(name);
	}

	@Override
	public String getAchievementDisplayAttribute(String name, String key) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (key == null) {
			throw new IllegalArgumentException("key cannot be null");
		}
		// Both strings must be non-null; whatever String the native side returns goes to the
		// caller unchanged.
		return GetAchievementDisplayAttribute(name, key);
	}

	@Override
	public void indicateAchievementProgress(String name, int nCurProgress, int nMaxProgress) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		// nCurProgress and nMaxProgress are not compared or bounded here.
		if (!IndicateAchievementProgress(name, nCurProgress, nMaxProgress)) {
			throw new SteamException();
		}
	}

	@Override
	public void requestUserStats(SteamID steamIDUser) {
		checkConnected();
		// steamIDUser is unwrapped with getSteamID(), so it must be non-null; nothing comes back
		// from this call, and the adapter's onUserStatsReceived is the shown path that delivers a
		// steamIDUser with a result.
		RequestUserStats(steamIDUser.getSteamID());
	}

	@Override
	public int getUserStati(SteamID steamIDUser, String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		int[] data = new int[1];
		// Same shape as getStati, with the user's 64-bit id passed ahead of the stat name.
		if (!GetUserStat(steamIDUser.getSteamID(), name, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	@Override
	public float getUserStatf(SteamID steamIDUser, String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		float[] data = new float[1];
		if (!GetUserStat(steamIDUser.getSteamID(), name, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	@Override
	public boolean getUserAchievement(SteamID steamIDUser, String name, boolean[] pbAchieved) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		boolean[] data = new boolean[1];
		if (!GetUserAchievement(steamIDUser.getSteamID(), name, data)) {
			throw new SteamException();
		}
		// The value is both returned and, when pbAchieved is non-null, copied into pbAchieved[0],
		// which then needs at least one element.
		if (pbAchieved != null) {
			pbAchieved[0] = data[0];
		}
		return data[0];
	}

	@Override
	public AchievementAndUnlockTime getUserAchievementAndUnlockTime(SteamID steamIDUser, String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		boolean[] achieved = new boolean[1];
		int[] unlockTime = new int[1];
		if (!GetUserAchievementAndUnlockTime(steamIDUser.getSteamID(), name, achieved, unlockTime)) {
			throw new SteamException();
		}
		return new AchievementAndUnlockTime(achieved[0], unlockTime[0]);
	}

	@Override
	public void resetAllStats(boolean bAchievementsToo) {
		checkConnected();
		// bAchievementsToo is forwarded as-is; a false native result raises SteamException like
		// the other setters.
		if (!ResetAllStats(bAchievementsToo)) {
			throw new SteamException();
		}
	}

	@Override
	public void findOrCreateLeaderboard(String leaderboardName, LeaderboardSortMethod eLeaderboardSortMethod, LeaderboardDisplayType eLeaderboardDisplayType) {
		checkConnected();
		if (leaderboardName == null) {
			throw new IllegalArgumentException("leaderboardName cannot be null");
		}
		// Both enums are unwrapped with getValue(), so they must be non-null although only
		// leaderboardName is checked explicitly; nothing is returned, and SteamLeaderboard objects
		// in this class are only built inside the adapter callbacks.
		FindOrCreateLeaderboard(leaderboardName, eLeaderboardSortMethod.getValue(), eLeaderboardDisplayType.getValue());
	}

	@Override
	public void findLeaderboard(String leaderboardName) {
		checkConnected();
		if (leaderboardName == null) {
			throw new IllegalArgumentException("leaderboardName cannot be null");
		}
		FindLeaderboard(leaderboardName);
	}

	@Override
	public String getLeaderboardName(SteamLeaderboard hSteamLeaderboard) {
		checkConnected();
		return GetLeaderboardName(hSteamLeaderboard.getHandle());
	}

	@Override
	public int getLeaderboardEntryCount(SteamLeaderboard hSteamLeaderboard) {
		checkConnected();
		return GetLeaderboardEntryCount(hSteamLeaderboard.getHandle());
	}

	@Override
	public int getLeaderboardSortMethod(SteamLeaderboard hSteamLeaderboard) {
		checkConnected();
		// The sort method comes back as the raw native int rather than a LeaderboardSortMethod,
		// even though findOrCreateLeaderboard takes the enum; getLeaderboardDisplayType does the
		// same for display types.
		return GetLeaderboardSortMethod(hSteamLeaderboard.getHandle());
	}

	@Override
	public int getLeaderboardDisplayType(SteamLeaderboard hSteamLeaderboard) {
		checkConnected();
		return GetLeaderboardDisplayType(hSteamLeaderboard.getHandle());
	}

	@Override
	public void downloadLeaderboardEntries(SteamLeaderboard hSteamLeaderboard, LeaderboardDataRequest eLeaderboardDataRequest, int nRangeStart, int nRangeEnd) {
		checkConnected();
		// nRangeStart and nRangeEnd are passed unchecked; only eLeaderboardDataRequest is
		// converted, through getValue().
		DownloadLeaderboardEntries(hSteamLeaderboard.getHandle(), eLeaderboardDataRequest.getValue(), nRangeStart, nRangeEnd);
	}

	@Override
	public void downloadLeaderboardEntriesForUsers(SteamLeaderboard hSteamLeaderboard, SteamID[] prgUsers) {
		checkConnected();
		// Each SteamID is flattened to its long in the same order; an empty prgUsers gives a
		// zero-length array and a count of 0, and a null element fails on getSteamID().
		long[] users = new long[prgUsers.length];
		for (int i = 0; i < prgUsers.length; i++) {
			users[i] = prgUsers[i].getSteamID();
		}
		DownloadLeaderboardEntriesForUsers(hSteamLeaderboard.getHandle(), users, users.length);
	}

	@Override
	public DownloadedLeaderboardEntry getDownloadedLeaderboardEntry(SteamLeaderboardEntries hSteamLeaderboardEntries, int index, int maxDetails) {
		checkConnected();
		// details has exactly maxDetails slots and that length is what the native side is told it
		// may fill; a negative maxDetails throws NegativeArraySizeException here, and slots left
		// unwritten stay 0, so maxDetails 4 always yields a 4-element details array.
		int[] details = new int[maxDetails];
		// The native call stores the entry object into leaderboardEntry[0], which is then paired
		// with the details array.
		LeaderboardEntry[] leaderboardEntry = new LeaderboardEntry[1];
		if (!GetDownloadedLeaderboardEntry(hSteamLeaderboardEntries.getHandle(), index, leaderboardEntry, details, details.length)) {
			throw new SteamException();
		}
		return new DownloadedLeaderboardEntry(leaderboardEntry[0], details);
	}

	@Override
	public void uploadLeaderboardScore(SteamLeaderboard hSteamLeaderboard, LeaderboardUploadScoreMethod eLeaderboardUploadScoreMethod, int nScore, int[] pScoreDetails) {
		checkConnected();
		// pScoreDetails.length is read, so the array must be non-null; an empty array uploads a
		// score with a detail count of 0.
		UploadLeaderboardScore(hSteamLeaderboard.getHandle(), eLeaderboardUploadScoreMethod.getValue(), nScore, pScoreDetails, pScoreDetails.length);
	}

	@Override
	public void attachLeaderboardUGC(SteamLeaderboard hSteamLeaderboard, UGCHandle hUGC) {
		checkConnected();
		AttachLeaderboardUGC(hSteamLeaderboard.getHandle(), hUGC.getHandle());
	}

	@Override
	public void getNumberOfCurrentPlayers() {
		checkConnected();
		// The player count is not returned here; the adapter's onNumberOfCurrentPlayers is the
		// only shown path that carries a players value.
		GetNumberOfCurrentPlayers();
	}

	@Override
	public void requestGlobalAchievementPercentages() {
		checkConnected();
		RequestGlobalAchievementPercentages();
	}

	@Override
	public MostAchievedAchievement[] getMostAchievedAchievements() {
		checkConnected();
		String[] name = new String[1];
		float[] percent = new float[1];
		boolean[] achieved = new boolean[1];
		// The first native call starts a walk and returns an index, or -1 when there is nothing to
		// report, filling the three single-element arrays.
		int idx = GetMostAchievedAchievementInfo(name, percent, achieved);
		if (idx == -1) {
			return new MostAchievedAchievement[0];
		}
		// The same three arrays are reused on every call, so each entry is copied into a new
		// MostAchievedAchievement before the next native call overwrites them.
		List<MostAchievedAchievement> list = new LinkedList<>();
		list.add(new MostAchievedAchievement(name[0], percent[0], achieved[0]));
		// Each call takes the previous index and returns the next, ending at -1; if the first call
		// returns index a and the next calls return b and then -1, the loop runs twice and the
		// result holds two entries in the order the native side reported them.
		while (idx != -1) {
			idx = GetNextMostAchievedAchievementInfo(idx, name, percent, achieved);
			if (idx != -1) {
				list.add(new MostAchievedAchievement(name[0], percent[0], achieved[0]));
			}
		}

		// A LinkedList collects entries because the total is only known once -1 is reached; the
		// list is then copied into an exactly sized array.
		MostAchievedAchievement[] ret = new MostAchievedAchievement[list.size()];
		list.toArray(ret);

		return ret;
	}

	@Override
	public float getAchievementAchievedPercent(String name) {
		checkConnected();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		float[] percent = new float[1];
		if (!GetAchievementAchievedPercent(name, percent)) {
			throw new SteamException();
		}
		return percent[0];
	}

	@Override
	public void requestGlobalStats(int nHistoryDays) {
		checkConnected();
		RequestGlobalStats(nHistoryDays);
	}

	@Override
	public long getGlobalStatl(String statName) {
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		// Global stats use 64-bit long and double out-arrays, wider than the int and float used
		// for per-user stats; the array type again picks the GetGlobalStat overload.
		long[] data = new long[1];
		if (!GetGlobalStat(statName, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	@Override
	public double getGlobalStatd(String statName) {
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		double[] data = new double[1];
		if (!GetGlobalStat(statName, data)) {
			throw new SteamException();
		}
		return data[0];
	}

	@Override
	public int getGlobalStatHistory(String statName, LongBuffer pData) {
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		// Only a direct buffer has memory native code can address in place, so heap buffers are
		// rejected before the call.
		if (!pData.isDirect()) {
			throw new IllegalArgumentException("pData must be a direct buffer");
		}
		// Position and limit are passed separately, so the region used is [position, limit). The
		// buffer's position is not advanced by this method.
		return GetGlobalStatHistory(statName, pData, pData.position(), pData.limit());
	}

	@Override
	public int getGlobalStatHistory(String statName, DoubleBuffer pData) {
		checkConnected();
		if (statName == null) {
			throw new IllegalArgumentException("statName cannot be null");
		}
		if (!pData.isDirect()) {
			throw new IllegalArgumentException("pData must be a direct buffer");
		}
		// Same [position, limit) contract and untouched position as the LongBuffer overload, but
		// for double-valued history.
		return GetGlobalStatHistory(statName, pData, pData.position(), pData.limit());
	}

	/**
	 * Private JNI entry points, one per public operation; the boolean ones report success, and
	 * array parameters are out-slots the native side writes.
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

	private native String GetLeaderboardName(long steamLeaderboard);

	private native int GetLeaderboardEntryCount(long steamLeaderboard);

	private native int GetLeaderboardSortMethod(long steamLeaderboard);

	private native int GetLeaderboardDisplayType(long steamLeaderboard);

	private native void DownloadLeaderboardEntries(long steamLeaderboard, int dataRequest, int rangeStart, int rangeEnd);

	private native void DownloadLeaderboardEntriesForUsers(long steamLeaderboard, long[] users, int userCount);

	private native boolean GetDownloadedLeaderboardEntry(long steamLeaderboardEntries, int index, LeaderboardEntry[] entry, int[] details, int detailsLength);

	private native void UploadLeaderboardScore(long steamLeaderboard, int uploadScoreMethod, int score, int[] scoreDetails, int scoreDetailsLength);

	private native void AttachLeaderboardUGC(long steamLeaderboard, long ugcHandle);

	private native void GetNumberOfCurrentPlayers();

	private native void RequestGlobalAchievementPercentages();

	/**
	 * Returns a walk index or -1; getMostAchievedAchievements passes each returned index into
	 * GetNextMostAchievedAchievementInfo until -1 comes back.
	 */
	private native int GetMostAchievedAchievementInfo(String[] name, float[] percent, boolean[] achieved);

	private native int GetNextMostAchievedAchievementInfo(int index, String[] name, float[] percent, boolean[] achieved);

	private native boolean GetAchievementAchievedPercent(String name, float[] percent);

	private native void RequestGlobalStats(int historyDays);

	private native boolean GetGlobalStat(String statName, double[] data);

	private native boolean GetGlobalStat(String statName, long[] data);

	/**
	 * position and limit let the native side address just the [position, limit) region of the
	 * direct buffer.
	 */
	private native int GetGlobalStatHistory(String statName, LongBuffer data, int position, int limit);

	private native int GetGlobalStatHistory(String statName, DoubleBuffer data, int position, int limit);
}
