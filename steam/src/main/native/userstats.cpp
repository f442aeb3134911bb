// SteamUserStats' natives and callback adapter.
#include "steampuppy.h"

#include <vector>

#include "net_telvaza_steam_SteamUserStats.h"

using namespace steampuppy;

namespace {

ISteamUserStats *Stats(JNIEnv *env, jobject self) { return Iface<ISteamUserStats>(env, self); }

void OnUserStatsReceived(Adapter &a, const UserStatsReceived_t &p) {
	a.Call("onUserStatsReceived", "(JIJ)V", (jlong) p.m_nGameID, (jint) p.m_eResult, (jlong) p.m_steamIDUser.ConvertToUint64());
}

void OnUserStatsStored(Adapter &a, const UserStatsStored_t &p) { a.Call("onUserStatsStored", "(JI)V", (jlong) p.m_nGameID, (jint) p.m_eResult); }

void OnUserAchievementStored(Adapter &a, const UserAchievementStored_t &p) {
	a.Call("onUserAchievementStored", "(JZLjava/lang/String;II)V", (jlong) p.m_nGameID, (jboolean) p.m_bGroupAchievement,
			String(a.Env(), p.m_rgchAchievementName), (jint) p.m_nCurProgress, (jint) p.m_nMaxProgress);
}

void OnLeaderboardFindResult(Adapter &a, const LeaderboardFindResult_t &p) {
	a.Call("onLeaderboardFindResult", "(JZ)V", (jlong) p.m_hSteamLeaderboard, (jboolean) (p.m_bLeaderboardFound != 0));
}

void OnLeaderboardScoresDownloaded(Adapter &a, const LeaderboardScoresDownloaded_t &p) {
	a.Call("onLeaderboardScoresDownloaded", "(JJI)V", (jlong) p.m_hSteamLeaderboard, (jlong) p.m_hSteamLeaderboardEntries, (jint) p.m_cEntryCount);
}

void OnLeaderboardScoreUploaded(Adapter &a, const LeaderboardScoreUploaded_t &p) {
	a.Call("onLeaderboardScoreUploaded", "(ZJIZII)V", (jboolean) (p.m_bSuccess != 0), (jlong) p.m_hSteamLeaderboard, (jint) p.m_nScore,
			(jboolean) (p.m_bScoreChanged != 0), (jint) p.m_nGlobalRankNew, (jint) p.m_nGlobalRankPrevious);
}

void OnNumberOfCurrentPlayers(Adapter &a, const NumberOfCurrentPlayers_t &p) {
	a.Call("onNumberOfCurrentPlayers", "(ZI)V", (jboolean) (p.m_bSuccess != 0), (jint) p.m_cPlayers);
}

void OnUserStatsUnloaded(Adapter &a, const UserStatsUnloaded_t &p) { a.Call("onUserStatsUnloaded", "(J)V", (jlong) p.m_steamIDUser.ConvertToUint64()); }

void OnUserAchievementIconFetched(Adapter &a, const UserAchievementIconFetched_t &p) {
	a.Call("onUserAchievementIconFetched", "(JLjava/lang/String;ZI)V", (jlong) p.m_nGameID.ToUint64(), String(a.Env(), p.m_rgchAchievementName),
			(jboolean) p.m_bAchieved, (jint) p.m_nIconHandle);
}

void OnGlobalAchievementPercentagesReady(Adapter &a, const GlobalAchievementPercentagesReady_t &p) {
	a.Call("onGlobalAchievementPercentagesReady", "(JI)V", (jlong) p.m_nGameID, (jint) p.m_eResult);
}

void OnLeaderboardUGCSet(Adapter &a, const LeaderboardUGCSet_t &p) { a.Call("onLeaderboardUGCSet", "(IJ)V", (jint) p.m_eResult, (jlong) p.m_hSteamLeaderboard); }
void OnGlobalStatsReceived(Adapter &a, const GlobalStatsReceived_t &p) { a.Call("onGlobalStatsReceived", "(JI)V", (jlong) p.m_nGameID, (jint) p.m_eResult); }

void Register(Adapter &a) {
	a.On(OnUserStatsReceived);
	a.On(OnUserStatsStored);
	a.On(OnUserAchievementStored);
	a.On(OnUserStatsUnloaded);
	a.On(OnUserAchievementIconFetched);
}

template <class T, class A> jboolean Out(JNIEnv *env, A array, bool ok, T value) {
	if (ok) {
		Set(env, array, value);
	}
	return ok;
}

} // namespace

ADAPTER(SteamUserStats, Register)

JNI(SteamUserStats, jboolean, RequestCurrentStats) { return Stats(env, self)->RequestCurrentStats(); }

JNI(SteamUserStats, jboolean, GetStat__Ljava_lang_String_2_3I, jstring name, jintArray data) {
	int32 v = 0;
	bool ok = Stats(env, self)->GetStat(Utf(env, name), &v);
	return Out(env, data, ok, (jint) v);
}

JNI(SteamUserStats, jboolean, GetStat__Ljava_lang_String_2_3F, jstring name, jfloatArray data) {
	float v = 0;
	bool ok = Stats(env, self)->GetStat(Utf(env, name), &v);
	return Out(env, data, ok, (jfloat) v);
}

JNI(SteamUserStats, jboolean, SetStat__Ljava_lang_String_2I, jstring name, jint data) { return Stats(env, self)->SetStat(Utf(env, name), (int32) data); }
JNI(SteamUserStats, jboolean, SetStat__Ljava_lang_String_2F, jstring name, jfloat data) { return Stats(env, self)->SetStat(Utf(env, name), (float) data); }

JNI(SteamUserStats, jboolean, UpdateAvgRateStat, jstring name, jfloat count, jdouble length) {
	return Stats(env, self)->UpdateAvgRateStat(Utf(env, name), count, length);
}

JNI(SteamUserStats, jboolean, GetAchievement, jstring name, jbooleanArray achieved) {
	bool v = false;
	bool ok = Stats(env, self)->GetAchievement(Utf(env, name), &v);
	return Out(env, achieved, ok, v);
}

JNI(SteamUserStats, jboolean, SetAchievement, jstring name) { return Stats(env, self)->SetAchievement(Utf(env, name)); }
JNI(SteamUserStats, jboolean, ClearAchievement, jstring name) { return Stats(env, self)->ClearAchievement(Utf(env, name)); }

JNI(SteamUserStats, jboolean, GetAchievementAndUnlockTime, jstring name, jbooleanArray achieved, jintArray unlockTime) {
	bool v = false;
	uint32 time = 0;
	bool ok = Stats(env, self)->GetAchievementAndUnlockTime(Utf(env, name), &v, &time);
	Out(env, achieved, ok, v);
	return Out(env, unlockTime, ok, (jint) time);
}

JNI(SteamUserStats, jboolean, StoreStats) { return Stats(env, self)->StoreStats(); }
JNI(SteamUserStats, jint, GetAchievementIcon, jstring name) { return Stats(env, self)->GetAchievementIcon(Utf(env, name)); }

JNI(SteamUserStats, jstring, GetAchievementDisplayAttribute, jstring name, jstring key) {
	return String(env, Stats(env, self)->GetAchievementDisplayAttribute(Utf(env, name), Utf(env, key)));
}

JNI(SteamUserStats, jboolean, IndicateAchievementProgress, jstring name, jint cur, jint max) {
	return Stats(env, self)->IndicateAchievementProgress(Utf(env, name), cur, max);
}

// The answer comes as the UserStatsReceived_t callback.
JNI(SteamUserStats, void, RequestUserStats, jlong user) { Stats(env, self)->RequestUserStats(CSteamID(user)); }

JNI(SteamUserStats, jboolean, GetUserStat__JLjava_lang_String_2_3I, jlong user, jstring name, jintArray data) {
	int32 v = 0;
	bool ok = Stats(env, self)->GetUserStat(CSteamID(user), Utf(env, name), &v);
	return Out(env, data, ok, (jint) v);
}

JNI(SteamUserStats, jboolean, GetUserStat__JLjava_lang_String_2_3F, jlong user, jstring name, jfloatArray data) {
	float v = 0;
	bool ok = Stats(env, self)->GetUserStat(CSteamID(user), Utf(env, name), &v);
	return Out(env, data, ok, (jfloat) v);
}

JNI(SteamUserStats, jboolean, GetUserAchievement, jlong user, jstring name, jbooleanArray achieved) {
	bool v = false;
	bool ok = Stats(env, self)->GetUserAchievement(CSteamID(user), Utf(env, name), &v);
	return Out(env, achieved, ok, v);
}

JNI(SteamUserStats, jboolean, GetUserAchievementAndUnlockTime, jlong user, jstring name, jbooleanArray achieved, jintArray unlockTime) {
	bool v = false;
	uint32 time = 0;
	bool ok = Stats(env, self)->GetUserAchievementAndUnlockTime(CSteamID(user), Utf(env, name), &v, &time);
	Out(env, achieved, ok, v);
	return Out(env, unlockTime, ok, (jint) time);
}

JNI(SteamUserStats, jboolean, ResetAllStats, jboolean achievementsToo) { return Stats(env, self)->ResetAllStats(achievementsToo); }

JNI(SteamUserStats, void, FindOrCreateLeaderboard, jstring name, jint sort, jint display) {
	SteamAPICall_t call = Stats(env, self)->FindOrCreateLeaderboard(Utf(env, name), (ELeaderboardSortMethod) sort, (ELeaderboardDisplayType) display);
	Track(env, self, call, "onLeaderboardFindResult", OnLeaderboardFindResult);
}

JNI(SteamUserStats, void, FindLeaderboard, jstring name) {
	Track(env, self, Stats(env, self)->FindLeaderboard(Utf(env, name)), "onLeaderboardFindResult", OnLeaderboardFindResult);
}

JNI(SteamUserStats, jstring, GetLeaderboardName, jlong board) { return String(env, Stats(env, self)->GetLeaderboardName(board)); }
JNI(SteamUserStats, jint, GetLeaderboardEntryCount, jlong board) { return Stats(env, self)->GetLeaderboardEntryCount(board); }
JNI(SteamUserStats, jint, GetLeaderboardSortMethod, jlong board) { return Stats(env, self)->GetLeaderboardSortMethod(board); }
JNI(SteamUserStats, jint, GetLeaderboardDisplayType, jlong board) { return Stats(env, self)->GetLeaderboardDisplayType(board); }

JNI(SteamUserStats, void, DownloadLeaderboardEntries, jlong board, jint request, jint start, jint end) {
	SteamAPICall_t call = Stats(env, self)->DownloadLeaderboardEntries(board, (ELeaderboardDataRequest) request, start, end);
	Track(env, self, call, "onLeaderboardScoresDownloaded", OnLeaderboardScoresDownloaded);
}

JNI(SteamUserStats, void, DownloadLeaderboardEntriesForUsers, jlong board, jlongArray users, jint count) {
	std::vector<jlong> ids(count + 1);
	env->GetLongArrayRegion(users, 0, count, &ids[0]);
	std::vector<CSteamID> steamIDs(ids.begin(), ids.begin() + count);
	SteamAPICall_t call = Stats(env, self)->DownloadLeaderboardEntriesForUsers(board, count > 0 ? &steamIDs[0] : NULL, count);
	Track(env, self, call, "onLeaderboardScoresDownloaded", OnLeaderboardScoresDownloaded);
}

JNI(SteamUserStats, jboolean, GetDownloadedLeaderboardEntry, jlong entries, jint index, jobjectArray entry, jintArray details, jint detailsLength) {
	LeaderboardEntry_t e;
	std::vector<jint> buf(detailsLength + 1);
	if (!Stats(env, self)->GetDownloadedLeaderboardEntry(entries, index, &e, (int32 *) &buf[0], detailsLength)) {
		return false;
	}
	env->SetIntArrayRegion(details, 0, detailsLength, &buf[0]);
	jclass cls = env->FindClass("net/telvaza/steam/userstats/LeaderboardEntry");
	jmethodID ctor = env->GetMethodID(cls, "<init>", "(JIIIJ)V");
	env->SetObjectArrayElement(entry, 0, env->NewObject(cls, ctor, (jlong) e.m_steamIDUser.ConvertToUint64(), (jint) e.m_nGlobalRank, (jint) e.m_nScore,
			(jint) e.m_cDetails, (jlong) e.m_hUGC));
	return true;
}

JNI(SteamUserStats, void, UploadLeaderboardScore, jlong board, jint method, jint score, jintArray details, jint count) {
	std::vector<jint> buf(count + 1);
	env->GetIntArrayRegion(details, 0, count, &buf[0]);
	SteamAPICall_t call = Stats(env, self)->UploadLeaderboardScore(board, (ELeaderboardUploadScoreMethod) method, score, (int32 *) &buf[0], count);
	Track(env, self, call, "onLeaderboardScoreUploaded", OnLeaderboardScoreUploaded);
}

JNI(SteamUserStats, void, AttachLeaderboardUGC, jlong board, jlong ugc) {
	Track(env, self, Stats(env, self)->AttachLeaderboardUGC(board, ugc), "onLeaderboardUGCSet", OnLeaderboardUGCSet);
}

JNI(SteamUserStats, void, GetNumberOfCurrentPlayers) {
	Track(env, self, Stats(env, self)->GetNumberOfCurrentPlayers(), "onNumberOfCurrentPlayers", OnNumberOfCurrentPlayers);
}

JNI(SteamUserStats, void, RequestGlobalAchievementPercentages) {
	Track(env, self, Stats(env, self)->RequestGlobalAchievementPercentages(), "onGlobalAchievementPercentagesReady", OnGlobalAchievementPercentagesReady);
}

namespace {

jint MostAchieved(JNIEnv *env, int index, const char *nameBuf, float percent, bool achieved, jobjectArray name, jfloatArray pct, jbooleanArray ach) {
	if (index != -1) {
		Set(env, name, nameBuf);
		Set(env, pct, (jfloat) percent);
		Set(env, ach, achieved);
	}
	return index;
}

} // namespace

JNI(SteamUserStats, jint, GetMostAchievedAchievementInfo, jobjectArray name, jfloatArray percent, jbooleanArray achieved) {
	char buf[128];
	float p = 0;
	bool a = false;
	int index = Stats(env, self)->GetMostAchievedAchievementInfo(buf, sizeof(buf), &p, &a);
	return MostAchieved(env, index, buf, p, a, name, percent, achieved);
}

JNI(SteamUserStats, jint, GetNextMostAchievedAchievementInfo, jint previous, jobjectArray name, jfloatArray percent, jbooleanArray achieved) {
	char buf[128];
	float p = 0;
	bool a = false;
	int index = Stats(env, self)->GetNextMostAchievedAchievementInfo(previous, buf, sizeof(buf), &p, &a);
	return MostAchieved(env, index, buf, p, a, name, percent, achieved);
}

JNI(SteamUserStats, jboolean, GetAchievementAchievedPercent, jstring name, jfloatArray percent) {
	float p = 0;
	bool ok = Stats(env, self)->GetAchievementAchievedPercent(Utf(env, name), &p);
	return Out(env, percent, ok, (jfloat) p);
}

JNI(SteamUserStats, void, RequestGlobalStats, jint days) {
	Track(env, self, Stats(env, self)->RequestGlobalStats(days), "onGlobalStatsReceived", OnGlobalStatsReceived);
}

JNI(SteamUserStats, jboolean, GetGlobalStat__Ljava_lang_String_2_3D, jstring name, jdoubleArray data) {
	double v = 0;
	bool ok = Stats(env, self)->GetGlobalStat(Utf(env, name), &v);
	return Out(env, data, ok, (jdouble) v);
}

JNI(SteamUserStats, jboolean, GetGlobalStat__Ljava_lang_String_2_3J, jstring name, jlongArray data) {
	int64 v = 0;
	bool ok = Stats(env, self)->GetGlobalStat(Utf(env, name), &v);
	return Out(env, data, ok, (jlong) v);
}

JNI(SteamUserStats, jint, GetGlobalStatHistory__Ljava_lang_String_2Ljava_nio_LongBuffer_2II, jstring name, jobject data, jint position, jint limit) {
	return Stats(env, self)->GetGlobalStatHistory(Utf(env, name), Address<int64>(env, data, position), (limit - position) * sizeof(int64));
}

JNI(SteamUserStats, jint, GetGlobalStatHistory__Ljava_lang_String_2Ljava_nio_DoubleBuffer_2II, jstring name, jobject data, jint position, jint limit) {
	return Stats(env, self)->GetGlobalStatHistory(Utf(env, name), Address<double>(env, data, position), (limit - position) * sizeof(double));
}
