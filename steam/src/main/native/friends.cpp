// SteamFriends' natives and callback adapter.
#include "steampuppy.h"

#include <vector>

#include "net_telvaza_steam_SteamFriends.h"

using namespace steampuppy;

namespace {

ISteamFriends *Friends(JNIEnv *env, jobject self) { return Iface<ISteamFriends>(env, self); }

jlong Id(const CSteamID &id) { return (jlong) id.ConvertToUint64(); }

void OnPersonaStateChange(Adapter &a, const PersonaStateChange_t &p) { a.Call("onPersonaStateChange", "(JI)V", (jlong) p.m_ulSteamID, (jint) p.m_nChangeFlags); }
void OnGameOverlayActivated(Adapter &a, const GameOverlayActivated_t &p) { a.Call("onOverlayActivated", "(Z)V", (jboolean) (p.m_bActive != 0)); }

void OnGameServerChangeRequested(Adapter &a, const GameServerChangeRequested_t &p) {
	a.Call("onGameServerChangeRequested", "(Ljava/lang/String;Ljava/lang/String;)V", String(a.Env(), p.m_rgchServer), String(a.Env(), p.m_rgchPassword));
}

void OnGameLobbyJoinRequested(Adapter &a, const GameLobbyJoinRequested_t &p) {
	a.Call("onGameLobbyJoinRequested", "(JJ)V", Id(p.m_steamIDLobby), Id(p.m_steamIDFriend));
}

void OnAvatarImageLoaded(Adapter &a, const AvatarImageLoaded_t &p) {
	a.Call("onAvatarImageLoaded", "(JIII)V", Id(p.m_steamID), (jint) p.m_iImage, (jint) p.m_iWide, (jint) p.m_iTall);
}

void OnClanOfficerListResponse(Adapter &a, const ClanOfficerListResponse_t &p) {
	a.Call("onClanOfficerListResponse", "(JIZ)V", Id(p.m_steamIDClan), (jint) p.m_cOfficers, (jboolean) (p.m_bSuccess != 0));
}

void OnFriendRichPresenceUpdate(Adapter &a, const FriendRichPresenceUpdate_t &p) { a.Call("onFriendRichPresenceUpdate", "(JI)V", Id(p.m_steamIDFriend), (jint) p.m_nAppID); }

void OnGameRichPresenceJoinRequested(Adapter &a, const GameRichPresenceJoinRequested_t &p) {
	a.Call("onGameRichPresenceJoinRequested", "(JLjava/lang/String;)V", Id(p.m_steamIDFriend), String(a.Env(), p.m_rgchConnect));
}

void OnGameConnectedClanChatMsg(Adapter &a, const GameConnectedClanChatMsg_t &p) {
	a.Call("onGameConnectedClanChatMsg", "(JJI)V", Id(p.m_steamIDClanChat), Id(p.m_steamIDUser), (jint) p.m_iMessageID);
}

void OnGameConnectedChatJoin(Adapter &a, const GameConnectedChatJoin_t &p) { a.Call("onGameConnectedChatJoin", "(JJ)V", Id(p.m_steamIDClanChat), Id(p.m_steamIDUser)); }

void OnGameConnectedChatLeave(Adapter &a, const GameConnectedChatLeave_t &p) {
	a.Call("onGameConnectedChatLeave", "(JJZZ)V", Id(p.m_steamIDClanChat), Id(p.m_steamIDUser), (jboolean) p.m_bKicked, (jboolean) p.m_bDropped);
}

void OnDownloadClanActivityCountsResult(Adapter &a, const DownloadClanActivityCountsResult_t &p) {
	a.Call("onDownloadClanActivityCountsResult", "(Z)V", (jboolean) p.m_bSuccess);
}

void OnJoinClanChatRoomCompletionResult(Adapter &a, const JoinClanChatRoomCompletionResult_t &p) {
	a.Call("onJoinClanChatRoomCompletionResult", "(JI)V", Id(p.m_steamIDClanChat), (jint) p.m_eChatRoomEnterResponse);
}

void OnGameConnectedFriendChatMsg(Adapter &a, const GameConnectedFriendChatMsg_t &p) {
	a.Call("onGameConnectedFriendChatMsg", "(JI)V", Id(p.m_steamIDUser), (jint) p.m_iMessageID);
}

void OnFriendsGetFollowerCount(Adapter &a, const FriendsGetFollowerCount_t &p) {
	a.Call("onFriendsGetFollowerCount", "(IJI)V", (jint) p.m_eResult, Id(p.m_steamID), (jint) p.m_nCount);
}

void OnFriendsIsFollowing(Adapter &a, const FriendsIsFollowing_t &p) {
	a.Call("onFriendsIsFollowing", "(IJZ)V", (jint) p.m_eResult, Id(p.m_steamID), (jboolean) p.m_bIsFollowing);
}

// The array holds the IDs returned; the count is the total Steam holds.
void OnFriendsEnumerateFollowingList(Adapter &a, const FriendsEnumerateFollowingList_t &p) {
	JNIEnv *env = a.Env();
	jlongArray ids = env->NewLongArray(p.m_nResultsReturned);
	for (jint i = 0; i < p.m_nResultsReturned; i++) {
		jlong id = Id(p.m_rgSteamID[i]);
		env->SetLongArrayRegion(ids, i, 1, &id);
	}
	a.Call("onFriendsEnumerateFollowingList", "(I[JI)V", (jint) p.m_eResult, ids, (jint) p.m_nTotalResultCount);
}

void Register(Adapter &a) {
	a.On(OnPersonaStateChange);
	a.On(OnGameOverlayActivated);
	a.On(OnGameServerChangeRequested);
	a.On(OnGameLobbyJoinRequested);
	a.On(OnAvatarImageLoaded);
	a.On(OnFriendRichPresenceUpdate);
	a.On(OnGameRichPresenceJoinRequested);
	a.On(OnGameConnectedClanChatMsg);
	a.On(OnGameConnectedChatJoin);
	a.On(OnGameConnectedChatLeave);
	a.On(OnGameConnectedFriendChatMsg);
}

} // namespace

ADAPTER(SteamFriends, Register)

JNI(SteamFriends, jstring, GetPersonaName) { return String(env, Friends(env, self)->GetPersonaName()); }
JNI(SteamFriends, void, SetPersonaName, jstring name) { Friends(env, self)->SetPersonaName(Utf(env, name)); }
JNI(SteamFriends, jint, GetPersonaState) { return Friends(env, self)->GetPersonaState(); }
JNI(SteamFriends, jint, GetFriendCount, jint flags) { return Friends(env, self)->GetFriendCount(flags); }
JNI(SteamFriends, jlong, GetFriendByIndex, jint index, jint flags) { return Id(Friends(env, self)->GetFriendByIndex(index, flags)); }
JNI(SteamFriends, jint, GetFriendRelationship, jlong id) { return Friends(env, self)->GetFriendRelationship(CSteamID(id)); }
JNI(SteamFriends, jint, GetFriendPersonaState, jlong id) { return Friends(env, self)->GetFriendPersonaState(CSteamID(id)); }
JNI(SteamFriends, jstring, GetFriendPersonaName, jlong id) { return String(env, Friends(env, self)->GetFriendPersonaName(CSteamID(id))); }

// When the friend plays a game, ret[0] gets its FriendGameInfo; otherwise it stays null.
JNI(SteamFriends, jboolean, GetFriendGamePlayed, jlong id, jobjectArray ret) {
	FriendGameInfo_t info;
	if (!Friends(env, self)->GetFriendGamePlayed(CSteamID(id), &info)) {
		return false;
	}
	jclass cls = env->FindClass("net/telvaza/steam/friends/FriendGameInfo");
	jmethodID ctor = env->GetMethodID(cls, "<init>", "(JICCJ)V");
	env->SetObjectArrayElement(ret, 0, env->NewObject(cls, ctor, (jlong) info.m_gameID.ToUint64(), (jint) info.m_unGameIP, (jchar) info.m_usGamePort,
			(jchar) info.m_usQueryPort, Id(info.m_steamIDLobby)));
	return true;
}

JNI(SteamFriends, jstring, GetFriendPersonaNameHistory, jlong id, jint index) {
	return String(env, Friends(env, self)->GetFriendPersonaNameHistory(CSteamID(id), index));
}

JNI(SteamFriends, jboolean, HasFriend, jlong id, jint flags) { return Friends(env, self)->HasFriend(CSteamID(id), flags); }
JNI(SteamFriends, jint, GetClanCount) { return Friends(env, self)->GetClanCount(); }
JNI(SteamFriends, jlong, GetClanByIndex, jint index) { return Id(Friends(env, self)->GetClanByIndex(index)); }
JNI(SteamFriends, jstring, GetClanName, jlong id) { return String(env, Friends(env, self)->GetClanName(CSteamID(id))); }
JNI(SteamFriends, jstring, GetClanTag, jlong id) { return String(env, Friends(env, self)->GetClanTag(CSteamID(id))); }

JNI(SteamFriends, jboolean, GetClanActivityCounts, jlong id, jintArray online, jintArray inGame, jintArray chatting) {
	int o = 0, g = 0, c = 0;
	if (!Friends(env, self)->GetClanActivityCounts(CSteamID(id), &o, &g, &c)) {
		return false;
	}
	Set(env, online, (jint) o);
	Set(env, inGame, (jint) g);
	Set(env, chatting, (jint) c);
	return true;
}

JNI(SteamFriends, void, DownloadClanActivityCounts, jlongArray clans) {
	jsize count = env->GetArrayLength(clans);
	std::vector<jlong> ids(count + 1);
	env->GetLongArrayRegion(clans, 0, count, &ids[0]);
	std::vector<CSteamID> steamIDs(ids.begin(), ids.begin() + count);
	SteamAPICall_t call = Friends(env, self)->DownloadClanActivityCounts(count > 0 ? &steamIDs[0] : NULL, count);
	Track(env, self, call, "onDownloadClanActivityCountsResult", OnDownloadClanActivityCountsResult);
}

JNI(SteamFriends, jint, GetFriendCountFromSource, jlong source) { return Friends(env, self)->GetFriendCountFromSource(CSteamID(source)); }
JNI(SteamFriends, jlong, GetFriendFromSourceByIndex, jlong source, jint index) { return Id(Friends(env, self)->GetFriendFromSourceByIndex(CSteamID(source), index)); }
JNI(SteamFriends, jboolean, IsUserInSource, jlong user, jlong source) { return Friends(env, self)->IsUserInSource(CSteamID(user), CSteamID(source)); }
JNI(SteamFriends, void, SetInGameVoiceSpeaking, jlong user, jboolean speaking) { Friends(env, self)->SetInGameVoiceSpeaking(CSteamID(user), speaking); }
JNI(SteamFriends, void, ActivateGameOverlay, jstring dialog) { Friends(env, self)->ActivateGameOverlay(Utf(env, dialog)); }
JNI(SteamFriends, void, ActivateGameOverlayToUser, jstring dialog, jlong id) { Friends(env, self)->ActivateGameOverlayToUser(Utf(env, dialog), CSteamID(id)); }
JNI(SteamFriends, void, ActivateGameOverlayToWebPage, jstring url) { Friends(env, self)->ActivateGameOverlayToWebPage(Utf(env, url)); }
JNI(SteamFriends, void, ActivateGameOverlayToStore, jint appID) { Friends(env, self)->ActivateGameOverlayToStore(appID); }
JNI(SteamFriends, void, SetPlayedWith, jlong id) { Friends(env, self)->SetPlayedWith(CSteamID(id)); }
JNI(SteamFriends, void, ActivateGameOverlayInviteDialog, jlong lobby) { Friends(env, self)->ActivateGameOverlayInviteDialog(CSteamID(lobby)); }
JNI(SteamFriends, jint, GetSmallFriendAvatar, jlong id) { return Friends(env, self)->GetSmallFriendAvatar(CSteamID(id)); }
JNI(SteamFriends, jint, GetMediumFriendAvatar, jlong id) { return Friends(env, self)->GetMediumFriendAvatar(CSteamID(id)); }
JNI(SteamFriends, jint, GetLargeFriendAvatar, jlong id) { return Friends(env, self)->GetLargeFriendAvatar(CSteamID(id)); }
JNI(SteamFriends, jboolean, RequestUserInformation, jlong id, jboolean nameOnly) { return Friends(env, self)->RequestUserInformation(CSteamID(id), nameOnly); }

JNI(SteamFriends, void, RequestClanOfficerList, jlong clan) {
	Track(env, self, Friends(env, self)->RequestClanOfficerList(CSteamID(clan)), "onClanOfficerListResponse", OnClanOfficerListResponse);
}

JNI(SteamFriends, jlong, GetClanOwner, jlong clan) { return Id(Friends(env, self)->GetClanOwner(CSteamID(clan))); }
JNI(SteamFriends, jint, GetClanOfficerCount, jlong clan) { return Friends(env, self)->GetClanOfficerCount(CSteamID(clan)); }
JNI(SteamFriends, jlong, GetClanOfficerByIndex, jlong clan, jint index) { return Id(Friends(env, self)->GetClanOfficerByIndex(CSteamID(clan), index)); }
JNI(SteamFriends, jint, GetUserRestrictions) { return Friends(env, self)->GetUserRestrictions(); }
JNI(SteamFriends, jboolean, SetRichPresence, jstring key, jstring value) { return Friends(env, self)->SetRichPresence(Utf(env, key), Utf(env, value)); }
JNI(SteamFriends, void, ClearRichPresence) { Friends(env, self)->ClearRichPresence(); }
JNI(SteamFriends, jstring, GetFriendRichPresence, jlong id, jstring key) { return String(env, Friends(env, self)->GetFriendRichPresence(CSteamID(id), Utf(env, key))); }
JNI(SteamFriends, jint, GetFriendRichPresenceKeyCount, jlong id) { return Friends(env, self)->GetFriendRichPresenceKeyCount(CSteamID(id)); }

JNI(SteamFriends, jstring, GetFriendRichPresenceKeyByIndex, jlong id, jint index) {
	return String(env, Friends(env, self)->GetFriendRichPresenceKeyByIndex(CSteamID(id), index));
}

JNI(SteamFriends, void, RequestFriendRichPresence, jlong id) { Friends(env, self)->RequestFriendRichPresence(CSteamID(id)); }
JNI(SteamFriends, jboolean, InviteUserToGame, jlong id, jstring connect) { return Friends(env, self)->InviteUserToGame(CSteamID(id), Utf(env, connect)); }
JNI(SteamFriends, jint, GetCoplayFriendCount) { return Friends(env, self)->GetCoplayFriendCount(); }
JNI(SteamFriends, jlong, GetCoplayFriend, jint index) { return Id(Friends(env, self)->GetCoplayFriend(index)); }
JNI(SteamFriends, jint, GetFriendCoplayTime, jlong id) { return Friends(env, self)->GetFriendCoplayTime(CSteamID(id)); }
JNI(SteamFriends, jint, GetFriendCoplayGame, jlong id) { return Friends(env, self)->GetFriendCoplayGame(CSteamID(id)); }

JNI(SteamFriends, void, JoinClanChatRoom, jlong clan) {
	Track(env, self, Friends(env, self)->JoinClanChatRoom(CSteamID(clan)), "onJoinClanChatRoomCompletionResult", OnJoinClanChatRoomCompletionResult);
}

JNI(SteamFriends, jboolean, LeaveClanChatRoom, jlong clan) { return Friends(env, self)->LeaveClanChatRoom(CSteamID(clan)); }
JNI(SteamFriends, jint, GetClanChatMemberCount, jlong clan) { return Friends(env, self)->GetClanChatMemberCount(CSteamID(clan)); }
JNI(SteamFriends, jlong, GetChatMemberByIndex, jlong clan, jint index) { return Id(Friends(env, self)->GetChatMemberByIndex(CSteamID(clan), index)); }
JNI(SteamFriends, jboolean, SendClanChatMessage, jlong chat, jstring text) { return Friends(env, self)->SendClanChatMessage(CSteamID(chat), Utf(env, text)); }

JNI(SteamFriends, jint, GetClanChatMessage, jlong chat, jint index, jobjectArray text, jintArray type, jlongArray chatter) {
	char buf[2048];
	EChatEntryType t = k_EChatEntryTypeInvalid;
	CSteamID from;
	int ret = Friends(env, self)->GetClanChatMessage(CSteamID(chat), index, buf, sizeof(buf), &t, &from);
	if (ret > 0) {
		Set(env, text, buf);
		Set(env, type, (jint) t);
		Set(env, chatter, Id(from));
	}
	return ret;
}

JNI(SteamFriends, jboolean, IsClanChatAdmin, jlong chat, jlong user) { return Friends(env, self)->IsClanChatAdmin(CSteamID(chat), CSteamID(user)); }
JNI(SteamFriends, jboolean, IsClanChatWindowOpenInSteam, jlong chat) { return Friends(env, self)->IsClanChatWindowOpenInSteam(CSteamID(chat)); }
JNI(SteamFriends, jboolean, OpenClanChatWindowInSteam, jlong chat) { return Friends(env, self)->OpenClanChatWindowInSteam(CSteamID(chat)); }
JNI(SteamFriends, jboolean, CloseClanChatWindowInSteam, jlong chat) { return Friends(env, self)->CloseClanChatWindowInSteam(CSteamID(chat)); }
JNI(SteamFriends, jboolean, SetListenForFriendsMessages, jboolean enabled) { return Friends(env, self)->SetListenForFriendsMessages(enabled); }
JNI(SteamFriends, jboolean, ReplyToFriendMessage, jlong id, jstring msg) { return Friends(env, self)->ReplyToFriendMessage(CSteamID(id), Utf(env, msg)); }

JNI(SteamFriends, jint, GetFriendMessage, jlong id, jint index, jobjectArray data, jintArray type) {
	char buf[2048];
	EChatEntryType t = k_EChatEntryTypeInvalid;
	int ret = Friends(env, self)->GetFriendMessage(CSteamID(id), index, buf, sizeof(buf), &t);
	if (ret > 0) {
		Set(env, data, buf);
		Set(env, type, (jint) t);
	}
	return ret;
}

JNI(SteamFriends, void, GetFollowerCount, jlong id) {
	Track(env, self, Friends(env, self)->GetFollowerCount(CSteamID(id)), "onFriendsGetFollowerCount", OnFriendsGetFollowerCount);
}

JNI(SteamFriends, void, IsFollowing, jlong id) {
	Track(env, self, Friends(env, self)->IsFollowing(CSteamID(id)), "onFriendsIsFollowing", OnFriendsIsFollowing);
}

JNI(SteamFriends, void, EnumerateFollowingList, jint start) {
	Track(env, self, Friends(env, self)->EnumerateFollowingList(start), "onFriendsEnumerateFollowingList", OnFriendsEnumerateFollowingList);
}
