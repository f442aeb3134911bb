// Stand-in for the Steamworks SDK's header steam_api.h: the Steam client and its SDK cannot be
// had here. It declares only the types, interfaces, callbacks and functions that the project's
// own native library steampuppy calls, under the SDK's names; steam_api.cpp beside it is the plain
// in-memory Steam that answers them (see README, "Stand-ins").
#ifndef STEAM_API_H
#define STEAM_API_H

#include <stdint.h>

#define S_API extern "C" __attribute__((visibility("default")))

typedef uint8_t uint8;
typedef uint16_t uint16;
typedef int32_t int32;
typedef uint32_t uint32;
typedef int64_t int64;
typedef uint64_t uint64;

typedef uint32 AppId_t;
typedef uint32 HAuthTicket;
typedef uint64 SteamAPICall_t;
typedef uint64 SteamLeaderboard_t;
typedef uint64 SteamLeaderboardEntries_t;
typedef uint64 UGCHandle_t;

const SteamAPICall_t k_uAPICallInvalid = 0;

class CSteamID {
public:
	CSteamID() : m_steamid(0) {}
	CSteamID(uint64 steamid) : m_steamid(steamid) {}
	uint64 ConvertToUint64() const { return m_steamid; }
	bool operator==(const CSteamID &other) const { return m_steamid == other.m_steamid; }
private:
	uint64 m_steamid;
};

class CGameID {
public:
	CGameID() : m_gameID(0) {}
	CGameID(uint64 gameID) : m_gameID(gameID) {}
	uint64 ToUint64() const { return m_gameID; }
private:
	uint64 m_gameID;
};

enum EResult { k_EResultOK = 1, k_EResultFail = 2, k_EResultFileNotFound = 9, k_EResultInvalidParam = 8, k_EResultAccessDenied = 15 };
enum EVoiceResult { k_EVoiceResultOK = 0, k_EVoiceResultNotRecording = 2, k_EVoiceResultNoData = 3, k_EVoiceResultBufferTooSmall = 4 };
enum EBeginAuthSessionResult { k_EBeginAuthSessionResultOK = 0, k_EBeginAuthSessionResultInvalidTicket = 1, k_EBeginAuthSessionResultDuplicateRequest = 2 };
enum EAuthSessionResponse { k_EAuthSessionResponseNoLicenseOrExpired = 2 };
enum EUserHasLicenseForAppResult { k_EUserHasLicenseResultHasLicense = 0, k_EUserHasLicenseResultDoesNotHaveLicense = 1, k_EUserHasLicenseResultNoAuth = 2 };
enum EUniverse { k_EUniverseInvalid = 0, k_EUniversePublic = 1 };
enum ENotificationPosition { k_EPositionTopLeft = 0, k_EPositionTopRight = 1, k_EPositionBottomLeft = 2, k_EPositionBottomRight = 3 };
enum EPersonaState { k_EPersonaStateOffline = 0, k_EPersonaStateOnline = 1 };
enum EPersonaChange { k_EPersonaChangeName = 0x0001 };
enum EFriendRelationship { k_EFriendRelationshipNone = 0, k_EFriendRelationshipFriend = 3 };
enum EChatEntryType { k_EChatEntryTypeInvalid = 0, k_EChatEntryTypeChatMsg = 1 };
enum EChatRoomEnterResponse { k_EChatRoomEnterResponseSuccess = 1, k_EChatRoomEnterResponseDoesntExist = 2 };
enum ELeaderboardSortMethod { k_ELeaderboardSortMethodNone = 0, k_ELeaderboardSortMethodAscending = 1, k_ELeaderboardSortMethodDescending = 2 };
enum ELeaderboardDisplayType { k_ELeaderboardDisplayTypeNone = 0 };
enum ELeaderboardDataRequest { k_ELeaderboardDataRequestGlobal = 0, k_ELeaderboardDataRequestGlobalAroundUser = 1, k_ELeaderboardDataRequestFriends = 2, k_ELeaderboardDataRequestUsers = 3 };
enum ELeaderboardUploadScoreMethod { k_ELeaderboardUploadScoreMethodNone = 0, k_ELeaderboardUploadScoreMethodKeepBest = 1, k_ELeaderboardUploadScoreMethodForceUpdate = 2 };
enum ERemoteStoragePlatform { k_ERemoteStoragePlatformNone = 0, k_ERemoteStoragePlatformAll = 0xffffffff };

struct FriendGameInfo_t {
	CGameID m_gameID;
	uint32 m_unGameIP;
	uint16 m_usGamePort;
	uint16 m_usQueryPort;
	CSteamID m_steamIDLobby;
};

struct LeaderboardEntry_t {
	CSteamID m_steamIDUser;
	int32 m_nGlobalRank;
	int32 m_nScore;
	int32 m_cDetails;
	UGCHandle_t m_hUGC;
};

// Callbacks and call results: the structs Steam hands to RunCallbacks' receivers.
enum {
	k_iSteamUserCallbacks = 100,
	k_iSteamFriendsCallbacks = 300,
	k_iSteamUtilsCallbacks = 700,
	k_iSteamAppsCallbacks = 1000,
	k_iSteamUserStatsCallbacks = 1100,
	k_iClientRemoteStorageCallbacks = 1300
};

#define STEAM_CALLBACK_STRUCT(name, id) struct name { enum { k_iCallback = id };
STEAM_CALLBACK_STRUCT(SteamServersConnected_t, k_iSteamUserCallbacks + 1) };
STEAM_CALLBACK_STRUCT(SteamServerConnectFailure_t, k_iSteamUserCallbacks + 2) EResult m_eResult; };
STEAM_CALLBACK_STRUCT(SteamServersDisconnected_t, k_iSteamUserCallbacks + 3) EResult m_eResult; };
STEAM_CALLBACK_STRUCT(ClientGameServerDeny_t, k_iSteamUserCallbacks + 13) uint32 m_uAppID; uint32 m_unGameServerIP; uint16 m_usGameServerPort; uint16 m_bSecure; uint32 m_uReason; };
STEAM_CALLBACK_STRUCT(IPCFailure_t, k_iSteamUserCallbacks + 17) uint8 m_eFailureType; };
STEAM_CALLBACK_STRUCT(ValidateAuthTicketResponse_t, k_iSteamUserCallbacks + 43) CSteamID m_SteamID; EAuthSessionResponse m_eAuthSessionResponse; CSteamID m_OwnerSteamID; };
STEAM_CALLBACK_STRUCT(MicroTxnAuthorizationResponse_t, k_iSteamUserCallbacks + 52) uint32 m_unAppID; uint64 m_ulOrderID; uint8 m_bAuthorized; };
STEAM_CALLBACK_STRUCT(EncryptedAppTicketResponse_t, k_iSteamUserCallbacks + 54) EResult m_eResult; };

STEAM_CALLBACK_STRUCT(PersonaStateChange_t, k_iSteamFriendsCallbacks + 4) uint64 m_ulSteamID; int m_nChangeFlags; };
STEAM_CALLBACK_STRUCT(GameOverlayActivated_t, k_iSteamFriendsCallbacks + 31) uint8 m_bActive; };
STEAM_CALLBACK_STRUCT(GameServerChangeRequested_t, k_iSteamFriendsCallbacks + 32) char m_rgchServer[64]; char m_rgchPassword[64]; };
STEAM_CALLBACK_STRUCT(GameLobbyJoinRequested_t, k_iSteamFriendsCallbacks + 33) CSteamID m_steamIDLobby; CSteamID m_steamIDFriend; };
STEAM_CALLBACK_STRUCT(AvatarImageLoaded_t, k_iSteamFriendsCallbacks + 34) CSteamID m_steamID; int m_iImage; int m_iWide; int m_iTall; };
STEAM_CALLBACK_STRUCT(ClanOfficerListResponse_t, k_iSteamFriendsCallbacks + 35) CSteamID m_steamIDClan; int m_cOfficers; uint8 m_bSuccess; };
STEAM_CALLBACK_STRUCT(FriendRichPresenceUpdate_t, k_iSteamFriendsCallbacks + 36) CSteamID m_steamIDFriend; AppId_t m_nAppID; };
STEAM_CALLBACK_STRUCT(GameRichPresenceJoinRequested_t, k_iSteamFriendsCallbacks + 37) CSteamID m_steamIDFriend; char m_rgchConnect[256]; };
STEAM_CALLBACK_STRUCT(GameConnectedClanChatMsg_t, k_iSteamFriendsCallbacks + 38) CSteamID m_steamIDClanChat; CSteamID m_steamIDUser; int m_iMessageID; };
STEAM_CALLBACK_STRUCT(GameConnectedChatJoin_t, k_iSteamFriendsCallbacks + 39) CSteamID m_steamIDClanChat; CSteamID m_steamIDUser; };
STEAM_CALLBACK_STRUCT(GameConnectedChatLeave_t, k_iSteamFriendsCallbacks + 40) CSteamID m_steamIDClanChat; CSteamID m_steamIDUser; bool m_bKicked; bool m_bDropped; };
STEAM_CALLBACK_STRUCT(DownloadClanActivityCountsResult_t, k_iSteamFriendsCallbacks + 41) bool m_bSuccess; };
STEAM_CALLBACK_STRUCT(JoinClanChatRoomCompletionResult_t, k_iSteamFriendsCallbacks + 42) CSteamID m_steamIDClanChat; EChatRoomEnterResponse m_eChatRoomEnterResponse; };
STEAM_CALLBACK_STRUCT(GameConnectedFriendChatMsg_t, k_iSteamFriendsCallbacks + 43) CSteamID m_steamIDUser; int m_iMessageID; };
STEAM_CALLBACK_STRUCT(FriendsGetFollowerCount_t, k_iSteamFriendsCallbacks + 44) EResult m_eResult; CSteamID m_steamID; int m_nCount; };
STEAM_CALLBACK_STRUCT(FriendsIsFollowing_t, k_iSteamFriendsCallbacks + 45) EResult m_eResult; CSteamID m_steamID; bool m_bIsFollowing; };
STEAM_CALLBACK_STRUCT(FriendsEnumerateFollowingList_t, k_iSteamFriendsCallbacks + 46) EResult m_eResult; CSteamID m_rgSteamID[50]; int32 m_nResultsReturned; int32 m_nTotalResultCount; };

STEAM_CALLBACK_STRUCT(IPCountry_t, k_iSteamUtilsCallbacks + 1) };
STEAM_CALLBACK_STRUCT(LowBatteryPower_t, k_iSteamUtilsCallbacks + 2) uint8 m_nMinutesBatteryLeft; };
STEAM_CALLBACK_STRUCT(SteamAPICallCompleted_t, k_iSteamUtilsCallbacks + 3) SteamAPICall_t m_hAsyncCall; };
STEAM_CALLBACK_STRUCT(SteamShutdown_t, k_iSteamUtilsCallbacks + 4) };
STEAM_CALLBACK_STRUCT(CheckFileSignature_t, k_iSteamUtilsCallbacks + 5) int m_eCheckFileSignature; };

STEAM_CALLBACK_STRUCT(DlcInstalled_t, k_iSteamAppsCallbacks + 5) AppId_t m_nAppID; };
STEAM_CALLBACK_STRUCT(RegisterActivationCodeResponse_t, k_iSteamAppsCallbacks + 8) int m_eResult; uint32 m_unPackageRegistered; };

STEAM_CALLBACK_STRUCT(UserStatsReceived_t, k_iSteamUserStatsCallbacks + 1) uint64 m_nGameID; EResult m_eResult; CSteamID m_steamIDUser; };
STEAM_CALLBACK_STRUCT(UserStatsStored_t, k_iSteamUserStatsCallbacks + 2) uint64 m_nGameID; EResult m_eResult; };
STEAM_CALLBACK_STRUCT(UserAchievementStored_t, k_iSteamUserStatsCallbacks + 3) uint64 m_nGameID; bool m_bGroupAchievement; char m_rgchAchievementName[128]; uint32 m_nCurProgress; uint32 m_nMaxProgress; };
STEAM_CALLBACK_STRUCT(LeaderboardFindResult_t, k_iSteamUserStatsCallbacks + 4) SteamLeaderboard_t m_hSteamLeaderboard; uint8 m_bLeaderboardFound; };
STEAM_CALLBACK_STRUCT(LeaderboardScoresDownloaded_t, k_iSteamUserStatsCallbacks + 5) SteamLeaderboard_t m_hSteamLeaderboard; SteamLeaderboardEntries_t m_hSteamLeaderboardEntries; int m_cEntryCount; };
STEAM_CALLBACK_STRUCT(LeaderboardScoreUploaded_t, k_iSteamUserStatsCallbacks + 6) uint8 m_bSuccess; SteamLeaderboard_t m_hSteamLeaderboard; int32 m_nScore; uint8 m_bScoreChanged; int m_nGlobalRankNew; int m_nGlobalRankPrevious; };
STEAM_CALLBACK_STRUCT(NumberOfCurrentPlayers_t, k_iSteamUserStatsCallbacks + 7) uint8 m_bSuccess; int32 m_cPlayers; };
STEAM_CALLBACK_STRUCT(UserStatsUnloaded_t, k_iSteamUserStatsCallbacks + 8) CSteamID m_steamIDUser; };
STEAM_CALLBACK_STRUCT(UserAchievementIconFetched_t, k_iSteamUserStatsCallbacks + 9) CGameID m_nGameID; char m_rgchAchievementName[128]; bool m_bAchieved; int m_nIconHandle; };
STEAM_CALLBACK_STRUCT(GlobalAchievementPercentagesReady_t, k_iSteamUserStatsCallbacks + 10) uint64 m_nGameID; EResult m_eResult; };
STEAM_CALLBACK_STRUCT(LeaderboardUGCSet_t, k_iSteamUserStatsCallbacks + 11) EResult m_eResult; SteamLeaderboard_t m_hSteamLeaderboard; };
STEAM_CALLBACK_STRUCT(GlobalStatsReceived_t, k_iSteamUserStatsCallbacks + 12) uint64 m_nGameID; EResult m_eResult; };

STEAM_CALLBACK_STRUCT(RemoteStorageAppSyncedClient_t, k_iClientRemoteStorageCallbacks + 1) AppId_t m_nAppID; EResult m_eResult; int m_unNumDownloads; };
STEAM_CALLBACK_STRUCT(RemoteStorageAppSyncedServer_t, k_iClientRemoteStorageCallbacks + 2) AppId_t m_nAppID; EResult m_eResult; int m_unNumUploads; };
STEAM_CALLBACK_STRUCT(RemoteStorageAppSyncProgress_t, k_iClientRemoteStorageCallbacks + 3) char m_rgchCurrentFile[260]; AppId_t m_nAppID; uint32 m_uBytesTransferredThisChunk; double m_dAppPercentComplete; bool m_bUploading; };
STEAM_CALLBACK_STRUCT(RemoteStorageAppSyncStatusCheck_t, k_iClientRemoteStorageCallbacks + 5) AppId_t m_nAppID; EResult m_eResult; };
STEAM_CALLBACK_STRUCT(RemoteStorageConflictResolution_t, k_iClientRemoteStorageCallbacks + 6) AppId_t m_nAppID; EResult m_eResult; };
STEAM_CALLBACK_STRUCT(RemoteStorageFileShareResult_t, k_iClientRemoteStorageCallbacks + 7) EResult m_eResult; UGCHandle_t m_hFile; };
STEAM_CALLBACK_STRUCT(RemoteStorageDownloadUGCResult_t, k_iClientRemoteStorageCallbacks + 17) EResult m_eResult; UGCHandle_t m_hFile; AppId_t m_nAppID; int32 m_nSizeInBytes; char m_pchFileName[260]; uint64 m_ulSteamIDOwner; };
#undef STEAM_CALLBACK_STRUCT

// The receiver of callbacks and call results, run by SteamAPI_RunCallbacks on the calling thread.
class CCallbackBase {
public:
	virtual ~CCallbackBase() {}
	// a callback
	virtual void Run(void *pvParam) = 0;
	// a call result; bIOFailure says the call failed and pvParam holds nothing
	virtual void Run(void *pvParam, bool bIOFailure, SteamAPICall_t hSteamAPICall) = 0;
};

S_API void SteamAPI_RegisterCallback(CCallbackBase *pCallback, int iCallback);
S_API void SteamAPI_UnregisterCallback(CCallbackBase *pCallback);
S_API void SteamAPI_RegisterCallResult(CCallbackBase *pCallback, SteamAPICall_t hAPICall);
S_API void SteamAPI_UnregisterCallResult(CCallbackBase *pCallback, SteamAPICall_t hAPICall);

class ISteamClient {
};

class ISteamUser {
public:
	virtual bool BLoggedOn() = 0;
	virtual CSteamID GetSteamID() = 0;
	virtual int InitiateGameConnection(void *pAuthBlob, int cbMaxAuthBlob, CSteamID steamIDGameServer, uint32 unIPServer, uint16 usPortServer, bool bSecure) = 0;
	virtual void TerminateGameConnection(uint32 unIPServer, uint16 usPortServer) = 0;
	virtual bool GetUserDataFolder(char *pchBuffer, int cubBuffer) = 0;
	virtual void StartVoiceRecording() = 0;
	virtual void StopVoiceRecording() = 0;
	virtual EVoiceResult GetAvailableVoice(uint32 *pcbCompressed, uint32 *pcbUncompressed, uint32 nUncompressedVoiceDesiredSampleRate) = 0;
	virtual EVoiceResult GetVoice(bool bWantCompressed, void *pDestBuffer, uint32 cbDestBufferSize, uint32 *nBytesWritten, bool bWantUncompressed, void *pUncompressedDestBuffer, uint32 cbUncompressedDestBufferSize, uint32 *nUncompressBytesWritten, uint32 nUncompressedVoiceDesiredSampleRate) = 0;
	virtual EVoiceResult DecompressVoice(const void *pCompressed, uint32 cbCompressed, void *pDestBuffer, uint32 cbDestBufferSize, uint32 *nBytesWritten, uint32 nDesiredSampleRate) = 0;
	virtual uint32 GetVoiceOptimalSampleRate() = 0;
	virtual HAuthTicket GetAuthSessionTicket(void *pTicket, int cbMaxTicket, uint32 *pcbTicket) = 0;
	virtual EBeginAuthSessionResult BeginAuthSession(const void *pAuthTicket, int cbAuthTicket, CSteamID steamID) = 0;
	virtual void EndAuthSession(CSteamID steamID) = 0;
	virtual void CancelAuthTicket(HAuthTicket hAuthTicket) = 0;
	virtual EUserHasLicenseForAppResult UserHasLicenseForApp(CSteamID steamID, AppId_t appID) = 0;
	virtual bool BIsBehindNAT() = 0;
	virtual void AdvertiseGame(CSteamID steamIDGameServer, uint32 unIPServer, uint16 usPortServer) = 0;
	virtual SteamAPICall_t RequestEncryptedAppTicket(void *pDataToInclude, int cbDataToInclude) = 0;
	virtual bool GetEncryptedAppTicket(void *pTicket, int cbMaxTicket, uint32 *pcbTicket) = 0;
};

class ISteamFriends {
public:
	virtual const char *GetPersonaName() = 0;
	virtual SteamAPICall_t SetPersonaName(const char *pchPersonaName) = 0;
	virtual EPersonaState GetPersonaState() = 0;
	virtual int GetFriendCount(int iFriendFlags) = 0;
	virtual CSteamID GetFriendByIndex(int iFriend, int iFriendFlags) = 0;
	virtual EFriendRelationship GetFriendRelationship(CSteamID steamIDFriend) = 0;
	virtual EPersonaState GetFriendPersonaState(CSteamID steamIDFriend) = 0;
	virtual const char *GetFriendPersonaName(CSteamID steamIDFriend) = 0;
	virtual bool GetFriendGamePlayed(CSteamID steamIDFriend, FriendGameInfo_t *pFriendGameInfo) = 0;
	virtual const char *GetFriendPersonaNameHistory(CSteamID steamIDFriend, int iPersonaName) = 0;
	virtual bool HasFriend(CSteamID steamIDFriend, int iFriendFlags) = 0;
	virtual int GetClanCount() = 0;
	virtual CSteamID GetClanByIndex(int iClan) = 0;
	virtual const char *GetClanName(CSteamID steamIDClan) = 0;
	virtual const char *GetClanTag(CSteamID steamIDClan) = 0;
	virtual bool GetClanActivityCounts(CSteamID steamIDClan, int *pnOnline, int *pnInGame, int *pnChatting) = 0;
	virtual SteamAPICall_t DownloadClanActivityCounts(CSteamID *psteamIDClans, int cClansToRequest) = 0;
	virtual int GetFriendCountFromSource(CSteamID steamIDSource) = 0;
	virtual CSteamID GetFriendFromSourceByIndex(CSteamID steamIDSource, int iFriend) = 0;
	virtual bool IsUserInSource(CSteamID steamIDUser, CSteamID steamIDSource) = 0;
	virtual void SetInGameVoiceSpeaking(CSteamID steamIDUser, bool bSpeaking) = 0;
	virtual void ActivateGameOverlay(const char *pchDialog) = 0;
	virtual void ActivateGameOverlayToUser(const char *pchDialog, CSteamID steamID) = 0;
	virtual void ActivateGameOverlayToWebPage(const char *pchURL) = 0;
	virtual void ActivateGameOverlayToStore(AppId_t nAppID) = 0;
	virtual void SetPlayedWith(CSteamID steamIDUserPlayedWith) = 0;
	virtual void ActivateGameOverlayInviteDialog(CSteamID steamIDLobby) = 0;
	virtual int GetSmallFriendAvatar(CSteamID steamIDFriend) = 0;
	virtual int GetMediumFriendAvatar(CSteamID steamIDFriend) = 0;
	virtual int GetLargeFriendAvatar(CSteamID steamIDFriend) = 0;
	virtual bool RequestUserInformation(CSteamID steamIDUser, bool bRequireNameOnly) = 0;
	virtual SteamAPICall_t RequestClanOfficerList(CSteamID steamIDClan) = 0;
	virtual CSteamID GetClanOwner(CSteamID steamIDClan) = 0;
	virtual int GetClanOfficerCount(CSteamID steamIDClan) = 0;
	virtual CSteamID GetClanOfficerByIndex(CSteamID steamIDClan, int iOfficer) = 0;
	virtual uint32 GetUserRestrictions() = 0;
	virtual bool SetRichPresence(const char *pchKey, const char *pchValue) = 0;
	virtual void ClearRichPresence() = 0;
	virtual const char *GetFriendRichPresence(CSteamID steamIDFriend, const char *pchKey) = 0;
	virtual int GetFriendRichPresenceKeyCount(CSteamID steamIDFriend) = 0;
	virtual const char *GetFriendRichPresenceKeyByIndex(CSteamID steamIDFriend, int iKey) = 0;
	virtual void RequestFriendRichPresence(CSteamID steamIDFriend) = 0;
	virtual bool InviteUserToGame(CSteamID steamIDFriend, const char *pchConnectString) = 0;
	virtual int GetCoplayFriendCount() = 0;
	virtual CSteamID GetCoplayFriend(int iCoplayFriend) = 0;
	virtual int GetFriendCoplayTime(CSteamID steamIDFriend) = 0;
	virtual AppId_t GetFriendCoplayGame(CSteamID steamIDFriend) = 0;
	virtual SteamAPICall_t JoinClanChatRoom(CSteamID steamIDClan) = 0;
	virtual bool LeaveClanChatRoom(CSteamID steamIDClan) = 0;
	virtual int GetClanChatMemberCount(CSteamID steamIDClan) = 0;
	virtual CSteamID GetChatMemberByIndex(CSteamID steamIDClan, int iUser) = 0;
	virtual bool SendClanChatMessage(CSteamID steamIDClanChat, const char *pchText) = 0;
	virtual int GetClanChatMessage(CSteamID steamIDClanChat, int iMessage, void *prgchText, int cchTextMax, EChatEntryType *peChatEntryType, CSteamID *psteamidChatter) = 0;
	virtual bool IsClanChatAdmin(CSteamID steamIDClanChat, CSteamID steamIDUser) = 0;
	virtual bool IsClanChatWindowOpenInSteam(CSteamID steamIDClanChat) = 0;
	virtual bool OpenClanChatWindowInSteam(CSteamID steamIDClanChat) = 0;
	virtual bool CloseClanChatWindowInSteam(CSteamID steamIDClanChat) = 0;
	virtual bool SetListenForFriendsMessages(bool bInterceptEnabled) = 0;
	virtual bool ReplyToFriendMessage(CSteamID steamIDFriend, const char *pchMsgToSend) = 0;
	virtual int GetFriendMessage(CSteamID steamIDFriend, int iMessageID, void *pvData, int cubData, EChatEntryType *peChatEntryType) = 0;
	virtual SteamAPICall_t GetFollowerCount(CSteamID steamID) = 0;
	virtual SteamAPICall_t IsFollowing(CSteamID steamID) = 0;
	virtual SteamAPICall_t EnumerateFollowingList(uint32 unStartIndex) = 0;
};

class ISteamUtils {
public:
	virtual uint32 GetSecondsSinceAppActive() = 0;
	virtual uint32 GetSecondsSinceComputerActive() = 0;
	virtual EUniverse GetConnectedUniverse() = 0;
	virtual uint32 GetServerRealTime() = 0;
	virtual const char *GetIPCountry() = 0;
	virtual bool GetImageSize(int iImage, uint32 *pnWidth, uint32 *pnHeight) = 0;
	virtual bool GetImageRGBA(int iImage, uint8 *pubDest, int nDestBufferSize) = 0;
	virtual uint8 GetCurrentBatteryPower() = 0;
	virtual uint32 GetAppID() = 0;
	virtual void SetOverlayNotificationPosition(ENotificationPosition eNotificationPosition) = 0;
	virtual uint32 GetIPCCallCount() = 0;
	virtual bool IsOverlayEnabled() = 0;
};

class ISteamApps {
public:
	virtual bool BIsSubscribed() = 0;
	virtual bool BIsLowViolence() = 0;
	virtual bool BIsCybercafe() = 0;
	virtual bool BIsVACBanned() = 0;
	virtual const char *GetCurrentGameLanguage() = 0;
	virtual const char *GetAvailableGameLanguages() = 0;
	virtual bool BIsSubscribedApp(AppId_t appID) = 0;
	virtual bool BIsDlcInstalled(AppId_t appID) = 0;
	virtual uint32 GetEarliestPurchaseUnixTime(AppId_t nAppID) = 0;
	virtual bool BIsSubscribedFromFreeWeekend() = 0;
	virtual int GetDLCCount() = 0;
	virtual bool BGetDLCDataByIndex(int iDLC, AppId_t *pAppID, bool *pbAvailable, char *pchName, int cchNameBufferSize) = 0;
	virtual void InstallDLC(AppId_t nAppID) = 0;
	virtual void UninstallDLC(AppId_t nAppID) = 0;
};

class ISteamUserStats {
public:
	virtual bool RequestCurrentStats() = 0;
	virtual bool GetStat(const char *pchName, int32 *pData) = 0;
	virtual bool GetStat(const char *pchName, float *pData) = 0;
	virtual bool SetStat(const char *pchName, int32 nData) = 0;
	virtual bool SetStat(const char *pchName, float fData) = 0;
	virtual bool UpdateAvgRateStat(const char *pchName, float flCountThisSession, double dSessionLength) = 0;
	virtual bool GetAchievement(const char *pchName, bool *pbAchieved) = 0;
	virtual bool SetAchievement(const char *pchName) = 0;
	virtual bool ClearAchievement(const char *pchName) = 0;
	virtual bool GetAchievementAndUnlockTime(const char *pchName, bool *pbAchieved, uint32 *punUnlockTime) = 0;
	virtual bool StoreStats() = 0;
	virtual int GetAchievementIcon(const char *pchName) = 0;
	virtual const char *GetAchievementDisplayAttribute(const char *pchName, const char *pchKey) = 0;
	virtual bool IndicateAchievementProgress(const char *pchName, uint32 nCurProgress, uint32 nMaxProgress) = 0;
	virtual SteamAPICall_t RequestUserStats(CSteamID steamIDUser) = 0;
	virtual bool GetUserStat(CSteamID steamIDUser, const char *pchName, int32 *pData) = 0;
	virtual bool GetUserStat(CSteamID steamIDUser, const char *pchName, float *pData) = 0;
	virtual bool GetUserAchievement(CSteamID steamIDUser, const char *pchName, bool *pbAchieved) = 0;
	virtual bool GetUserAchievementAndUnlockTime(CSteamID steamIDUser, const char *pchName, bool *pbAchieved, uint32 *punUnlockTime) = 0;
	virtual bool ResetAllStats(bool bAchievementsToo) = 0;
	virtual SteamAPICall_t FindOrCreateLeaderboard(const char *pchLeaderboardName, ELeaderboardSortMethod eLeaderboardSortMethod, ELeaderboardDisplayType eLeaderboardDisplayType) = 0;
	virtual SteamAPICall_t FindLeaderboard(const char *pchLeaderboardName) = 0;
	virtual const char *GetLeaderboardName(SteamLeaderboard_t hSteamLeaderboard) = 0;
	virtual int GetLeaderboardEntryCount(SteamLeaderboard_t hSteamLeaderboard) = 0;
	virtual ELeaderboardSortMethod GetLeaderboardSortMethod(SteamLeaderboard_t hSteamLeaderboard) = 0;
	virtual ELeaderboardDisplayType GetLeaderboardDisplayType(SteamLeaderboard_t hSteamLeaderboard) = 0;
	virtual SteamAPICall_t DownloadLeaderboardEntries(SteamLeaderboard_t hSteamLeaderboard, ELeaderboardDataRequest eLeaderboardDataRequest, int nRangeStart, int nRangeEnd) = 0;
	virtual SteamAPICall_t DownloadLeaderboardEntriesForUsers(SteamLeaderboard_t hSteamLeaderboard, CSteamID *prgUsers, int cUsers) = 0;
	virtual bool GetDownloadedLeaderboardEntry(SteamLeaderboardEntries_t hSteamLeaderboardEntries, int index, LeaderboardEntry_t *pLeaderboardEntry, int32 *pDetails, int cDetailsMax) = 0;
	virtual SteamAPICall_t UploadLeaderboardScore(SteamLeaderboard_t hSteamLeaderboard, ELeaderboardUploadScoreMethod eLeaderboardUploadScoreMethod, int32 nScore, const int32 *pScoreDetails, int cScoreDetailsCount) = 0;
	virtual SteamAPICall_t AttachLeaderboardUGC(SteamLeaderboard_t hSteamLeaderboard, UGCHandle_t hUGC) = 0;
	virtual SteamAPICall_t GetNumberOfCurrentPlayers() = 0;
	virtual SteamAPICall_t RequestGlobalAchievementPercentages() = 0;
	virtual int GetMostAchievedAchievementInfo(char *pchName, uint32 unNameBufLen, float *pflPercent, bool *pbAchieved) = 0;
	virtual int GetNextMostAchievedAchievementInfo(int iIteratorPrevious, char *pchName, uint32 unNameBufLen, float *pflPercent, bool *pbAchieved) = 0;
	virtual bool GetAchievementAchievedPercent(const char *pchName, float *pflPercent) = 0;
	virtual SteamAPICall_t RequestGlobalStats(int nHistoryDays) = 0;
	virtual bool GetGlobalStat(const char *pchStatName, int64 *pData) = 0;
	virtual bool GetGlobalStat(const char *pchStatName, double *pData) = 0;
	virtual int32 GetGlobalStatHistory(const char *pchStatName, int64 *pData, uint32 cubData) = 0;
	virtual int32 GetGlobalStatHistory(const char *pchStatName, double *pData, uint32 cubData) = 0;
};

class ISteamRemoteStorage {
public:
	virtual bool FileWrite(const char *pchFile, const void *pvData, int32 cubData) = 0;
	virtual int32 FileRead(const char *pchFile, void *pvData, int32 cubDataToRead) = 0;
	virtual bool FileForget(const char *pchFile) = 0;
	virtual bool FileDelete(const char *pchFile) = 0;
	virtual SteamAPICall_t FileShare(const char *pchFile) = 0;
	virtual bool SetSyncPlatforms(const char *pchFile, ERemoteStoragePlatform eRemoteStoragePlatform) = 0;
	virtual bool FileExists(const char *pchFile) = 0;
	virtual bool FilePersisted(const char *pchFile) = 0;
	virtual int32 GetFileSize(const char *pchFile) = 0;
	virtual int64 GetFileTimestamp(const char *pchFile) = 0;
	virtual ERemoteStoragePlatform GetSyncPlatforms(const char *pchFile) = 0;
	virtual int32 GetFileCount() = 0;
	virtual const char *GetFileNameAndSize(int iFile, int32 *pnFileSizeInBytes) = 0;
	virtual bool GetQuota(int32 *pnTotalBytes, int32 *puAvailableBytes) = 0;
	virtual bool IsCloudEnabledForAccount() = 0;
	virtual bool IsCloudEnabledForApp() = 0;
	virtual void SetCloudEnabledForApp(bool bEnabled) = 0;
	virtual SteamAPICall_t UGCDownload(UGCHandle_t hContent) = 0;
	virtual bool GetUGCDetails(UGCHandle_t hContent, AppId_t *pnAppID, char **ppchName, int32 *pnFileSizeInBytes, CSteamID *pSteamIDOwner) = 0;
	virtual int32 UGCRead(UGCHandle_t hContent, void *pvData, int32 cubDataToRead) = 0;
	virtual int32 GetCachedUGCCount() = 0;
	virtual UGCHandle_t GetCachedUGCHandle(int32 iCachedContent) = 0;
};

class ISteamMatchmaking {
};

class ISteamNetworking {
};

class ISteamMatchmakingServers {
};

S_API bool SteamAPI_Init();
S_API void SteamAPI_Shutdown();
S_API bool SteamAPI_IsSteamRunning();
S_API void SteamAPI_RunCallbacks();

S_API ISteamClient *SteamClient();
S_API ISteamUser *SteamUser();
S_API ISteamFriends *SteamFriends();
S_API ISteamUtils *SteamUtils();
S_API ISteamMatchmaking *SteamMatchmaking();
S_API ISteamUserStats *SteamUserStats();
S_API ISteamApps *SteamApps();
S_API ISteamNetworking *SteamNetworking();
S_API ISteamMatchmakingServers *SteamMatchmakingServers();
S_API ISteamRemoteStorage *SteamRemoteStorage();

#endif
