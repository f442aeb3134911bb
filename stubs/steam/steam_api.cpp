// Stand-in for the Steam client and the Steamworks SDK's steam_api library, which cannot be had
// here. It holds Steam's side in memory, read from the account file that the environment variable
// STEAM_STANDIN_ACCOUNT names (format in README); without that file Steam is "not running".
// It also stands in for Steam's licence check, which always refuses: nothing is subscribed,
// licensed, purchased or installed. Callbacks and call results are queued and delivered by
// SteamAPI_RunCallbacks on the calling thread. Cloud files live in a folder beside the account
// file. There is no microphone, overlay or battery: they give Steam's plain answers.
#include "steam_api.h"

#include <sys/stat.h>
#include <time.h>

#include <algorithm>
#include <cstdio>
#include <cstdlib>
#include <cstring>
#include <deque>
#include <fstream>
#include <map>
#include <set>
#include <sstream>
#include <string>
#include <vector>

namespace {

// --- the queue of callbacks and call results ---

struct Pending {
	int callback;
	SteamAPICall_t call;
	std::vector<char> data;
};

std::deque<Pending> g_queue;
std::multimap<int, CCallbackBase *> g_callbacks;
std::multimap<SteamAPICall_t, CCallbackBase *> g_callResults;
SteamAPICall_t g_nextCall = 1;
uint32 g_ipcCalls = 0;

template <class T> void Post(const T &param, SteamAPICall_t call = 0) {
	Pending pending = { T::k_iCallback, call, std::vector<char>((const char *) &param, (const char *) &param + sizeof(T)) };
	g_queue.push_back(pending);
}

// Queues a call result, followed by the SteamAPICallCompleted_t callback that tells of it.
template <class T> SteamAPICall_t PostResult(const T &param) {
	SteamAPICall_t call = g_nextCall++;
	Post(param, call);
	SteamAPICallCompleted_t completed = { call };
	Post(completed);
	return call;
}

template <class T> T Zeroed() {
	T t;
	memset((void *) &t, 0, sizeof(T));
	return t;
}

void Copy(char *dest, size_t size, const std::string &src) {
	snprintf(dest, size, "%s", src.c_str());
}

// --- the account and what the game set ---

struct Friend {
	uint64 id;
	int relationship;
	int state;
	AppId_t game;
	std::vector<std::string> names; // newest first
};

struct Clan {
	uint64 id;
	std::string tag;
	uint64 owner;
	std::vector<uint64> officers;
	std::string name;
	bool officersRequested;
	bool countsDownloaded;
	bool inChat;
	bool windowOpen;
	std::vector<std::pair<uint64, std::string> > messages;
};

struct Stat {
	std::string type; // int, float or avgrate
	float initial;
	float value;
	double count;
	double seconds;
};

struct Achievement {
	std::string name;
	bool hidden;
	std::string displayName;
	std::string description;
	bool achieved;
	uint32 unlockTime;
	bool unstored;
	int icon;
};

struct Score {
	uint64 user;
	int32 score;
	std::vector<int32> details;
	UGCHandle_t ugc;
	int rank; // set when downloaded
};

struct Leaderboard {
	std::string name;
	ELeaderboardSortMethod sort;
	ELeaderboardDisplayType display;
	std::vector<Score> scores;
};

struct Ugc {
	std::string name;
	std::vector<char> data;
	AppId_t app;
	uint64 owner;
};

struct Account {
	uint64 steamID;
	AppId_t appID;
	std::string country;
	std::string language;
	std::string languages;
	std::vector<std::pair<AppId_t, std::string> > dlc;
	std::vector<Friend> friends; // the user first
	std::vector<Clan> clans;
	std::vector<uint64> following;
	std::map<std::string, Stat> stats;
	std::vector<Achievement> achievements;
	std::string root;

	time_t started;
	bool recording;
	std::vector<uint32> tickets; // issued and not cancelled
	std::set<uint64> sessions;
	std::vector<char> encryptedTicket;
	std::vector<std::pair<std::string, std::string> > richPresence;
	std::vector<std::pair<uint64, std::pair<AppId_t, uint32> > > coplay;
	bool listenForFriendsMessages;
	std::map<uint64, std::vector<std::string> > friendMessages;
	std::vector<std::pair<uint32, uint32> > images; // width, height
	std::map<std::pair<uint64, int>, int> avatars;
	bool globalStatsReady;
	int historyDays;
	bool percentagesReady;
	std::vector<Leaderboard> leaderboards;
	std::map<SteamLeaderboardEntries_t, std::vector<Score> > downloads;
	bool cloudEnabledForApp;
	std::set<std::string> forgotten;
	std::map<std::string, ERemoteStoragePlatform> platforms;
	std::string fileName;
	std::map<UGCHandle_t, Ugc> ugc;
	std::vector<UGCHandle_t> cachedUgc;
};

Account *g = NULL;

const char *AccountPath() {
	const char *path = getenv("STEAM_STANDIN_ACCOUNT");
	return path != NULL && *path ? path : NULL;
}

std::string Rest(std::istringstream &in) {
	std::string rest;
	std::getline(in >> std::ws, rest);
	return rest;
}

std::vector<uint64> Ids(const std::string &list) {
	std::vector<uint64> ids;
	std::istringstream in(list);
	std::string id;
	while (std::getline(in, id, ',')) {
		if (id != "-") {
			ids.push_back(strtoull(id.c_str(), NULL, 10));
		}
	}
	return ids;
}

bool Load(Account &a) {
	const char *path = AccountPath();
	std::ifstream file(path != NULL ? path : "");
	if (!file) {
		return false;
	}
	Friend user = { 0, k_EFriendRelationshipNone, k_EPersonaStateOnline, 0, std::vector<std::string>(1) };
	a.friends.push_back(user);
	std::string line;
	while (std::getline(file, line)) {
		std::istringstream in(line);
		std::string key;
		in >> key;
		if (key.empty() || key[0] == '#') {
			continue;
		} else if (key == "steamid") {
			in >> a.steamID;
			a.friends[0].id = a.steamID;
		} else if (key == "name") {
			a.friends[0].names[0] = Rest(in);
		} else if (key == "appid") {
			in >> a.appID;
		} else if (key == "country") {
			in >> a.country;
		} else if (key == "language") {
			in >> a.language;
		} else if (key == "languages") {
			in >> a.languages;
		} else if (key == "dlc") {
			AppId_t id = 0;
			in >> id;
			a.dlc.push_back(std::make_pair(id, Rest(in)));
		} else if (key == "friend") {
			Friend f = { 0, 0, 0, 0, std::vector<std::string>() };
			in >> f.id >> f.relationship >> f.state >> f.game;
			f.names.push_back(Rest(in));
			a.friends.push_back(f);
		} else if (key == "clan") {
			Clan c = Clan();
			std::string officers;
			in >> c.id >> c.tag >> c.owner >> officers;
			c.officers = Ids(officers);
			c.name = Rest(in);
			a.clans.push_back(c);
		} else if (key == "follow") {
			uint64 id = 0;
			in >> id;
			a.following.push_back(id);
		} else if (key == "stat") {
			std::string name;
			Stat s = Stat();
			in >> name >> s.type >> s.initial;
			s.value = s.initial;
			a.stats[name] = s;
		} else if (key == "achievement") {
			Achievement ach = Achievement();
			std::string text;
			in >> ach.name >> ach.hidden;
			text = Rest(in);
			size_t bar = text.find('|');
			ach.displayName = text.substr(0, bar);
			ach.description = bar == std::string::npos ? "" : text.substr(bar + 1);
			a.achievements.push_back(ach);
		}
	}
	std::string dir = path;
	size_t slash = dir.rfind('/');
	a.root = (slash == std::string::npos ? std::string(".") : dir.substr(0, slash)) + "/steam-standin";
	a.started = time(NULL);
	a.cloudEnabledForApp = true;
	return true;
}

void MakeDirs(const std::string &path) {
	for (size_t i = 1; i <= path.size(); i++) {
		if (i == path.size() || path[i] == '/') {
			mkdir(path.substr(0, i).c_str(), 0755);
		}
	}
}

Friend *FindFriend(uint64 id) {
	for (size_t i = 0; i < g->friends.size(); i++) {
		if (g->friends[i].id == id) {
			return &g->friends[i];
		}
	}
	return NULL;
}

Clan *FindClan(uint64 id) {
	for (size_t i = 0; i < g->clans.size(); i++) {
		if (g->clans[i].id == id) {
			return &g->clans[i];
		}
	}
	return NULL;
}

Stat *FindStat(const char *name) {
	std::map<std::string, Stat>::iterator it = g->stats.find(name != NULL ? name : "");
	return it == g->stats.end() ? NULL : &it->second;
}

Achievement *FindAchievement(const char *name) {
	for (size_t i = 0; i < g->achievements.size(); i++) {
		if (name != NULL && g->achievements[i].name == name) {
			return &g->achievements[i];
		}
	}
	return NULL;
}

int NewImage(uint32 width, uint32 height) {
	g->images.push_back(std::make_pair(width, height));
	return (int) g->images.size();
}

// The auth and game connection tickets: 'STKT', handle, Steam ID, app ID, little-endian.
const int k_cubTicket = 20;

uint32 IssueTicket(void *dest) {
	uint32 handle = (uint32) g->tickets.size() + 1;
	while (std::find(g->tickets.begin(), g->tickets.end(), handle) != g->tickets.end()) {
		handle++;
	}
	g->tickets.push_back(handle);
	char *p = (char *) dest;
	memcpy(p, "STKT", 4);
	memcpy(p + 4, &handle, 4);
	memcpy(p + 8, &g->steamID, 8);
	memcpy(p + 16, &g->appID, 4);
	return handle;
}

// --- the interfaces ---

class User : public ISteamUser {
public:
	bool BLoggedOn() { g_ipcCalls++; return true; }
	CSteamID GetSteamID() { g_ipcCalls++; return CSteamID(g->steamID); }

	int InitiateGameConnection(void *pAuthBlob, int cbMaxAuthBlob, CSteamID, uint32, uint16, bool) {
		g_ipcCalls++;
		if (cbMaxAuthBlob < k_cubTicket) {
			return 0;
		}
		IssueTicket(pAuthBlob);
		return k_cubTicket;
	}

	void TerminateGameConnection(uint32, uint16) { g_ipcCalls++; }

	bool GetUserDataFolder(char *pchBuffer, int cubBuffer) {
		g_ipcCalls++;
		char path[1024];
		snprintf(path, sizeof(path), "%s/userdata/%llu/%u/local", g->root.c_str(), (unsigned long long) g->steamID, g->appID);
		MakeDirs(path);
		if ((int) strlen(path) >= cubBuffer) {
			return false;
		}
		Copy(pchBuffer, cubBuffer, path);
		return true;
	}

	void StartVoiceRecording() { g_ipcCalls++; g->recording = true; }
	void StopVoiceRecording() { g_ipcCalls++; g->recording = false; }

	// No microphone: nothing is ever captured.
	EVoiceResult GetAvailableVoice(uint32 *pcbCompressed, uint32 *pcbUncompressed, uint32) {
		g_ipcCalls++;
		*pcbCompressed = 0;
		if (pcbUncompressed != NULL) {
			*pcbUncompressed = 0;
		}
		return g->recording ? k_EVoiceResultNoData : k_EVoiceResultNotRecording;
	}

	EVoiceResult GetVoice(bool, void *, uint32, uint32 *nBytesWritten, bool, void *, uint32, uint32 *nUncompressBytesWritten, uint32) {
		g_ipcCalls++;
		*nBytesWritten = 0;
		if (nUncompressBytesWritten != NULL) {
			*nUncompressBytesWritten = 0;
		}
		return g->recording ? k_EVoiceResultNoData : k_EVoiceResultNotRecording;
	}

	// The stand-in's voice data is not compressed, so decompressing passes the bytes through.
	EVoiceResult DecompressVoice(const void *pCompressed, uint32 cbCompressed, void *pDestBuffer, uint32 cbDestBufferSize, uint32 *nBytesWritten, uint32) {
		g_ipcCalls++;
		*nBytesWritten = cbCompressed;
		if (cbCompressed > cbDestBufferSize) {
			return k_EVoiceResultBufferTooSmall;
		}
		memcpy(pDestBuffer, pCompressed, cbCompressed);
		return k_EVoiceResultOK;
	}

	uint32 GetVoiceOptimalSampleRate() { g_ipcCalls++; return 11025; }

	HAuthTicket GetAuthSessionTicket(void *pTicket, int cbMaxTicket, uint32 *pcbTicket) {
		g_ipcCalls++;
		*pcbTicket = 0;
		if (cbMaxTicket < k_cubTicket) {
			return 0;
		}
		*pcbTicket = k_cubTicket;
		return IssueTicket(pTicket);
	}

	// Only tickets this stand-in issued, and has not seen cancelled, are valid.
	EBeginAuthSessionResult BeginAuthSession(const void *pAuthTicket, int cbAuthTicket, CSteamID steamID) {
		g_ipcCalls++;
		const char *p = (const char *) pAuthTicket;
		uint32 handle;
		uint64 owner;
		if (cbAuthTicket != k_cubTicket || memcmp(p, "STKT", 4) != 0) {
			return k_EBeginAuthSessionResultInvalidTicket;
		}
		memcpy(&handle, p + 4, 4);
		memcpy(&owner, p + 8, 8);
		if (owner != steamID.ConvertToUint64() || std::find(g->tickets.begin(), g->tickets.end(), handle) == g->tickets.end()) {
			return k_EBeginAuthSessionResultInvalidTicket;
		}
		if (!g->sessions.insert(owner).second) {
			return k_EBeginAuthSessionResultDuplicateRequest;
		}
		// The ticket is the user's, but nobody holds a licence for the app here.
		ValidateAuthTicketResponse_t response = { steamID, k_EAuthSessionResponseNoLicenseOrExpired, CSteamID() };
		Post(response);
		return k_EBeginAuthSessionResultOK;
	}

	void EndAuthSession(CSteamID steamID) { g_ipcCalls++; g->sessions.erase(steamID.ConvertToUint64()); }

	void CancelAuthTicket(HAuthTicket hAuthTicket) {
		g_ipcCalls++;
		g->tickets.erase(std::remove(g->tickets.begin(), g->tickets.end(), hAuthTicket), g->tickets.end());
	}

	// Steam's licence check: the stand-in never grants a licence.
	EUserHasLicenseForAppResult UserHasLicenseForApp(CSteamID, AppId_t) {
		g_ipcCalls++;
		return k_EUserHasLicenseResultDoesNotHaveLicense;
	}

	bool BIsBehindNAT() { g_ipcCalls++; return false; }
	void AdvertiseGame(CSteamID, uint32, uint16) { g_ipcCalls++; }

	// The ticket: 'SENC', Steam ID, app ID, the data's length and the data.
	SteamAPICall_t RequestEncryptedAppTicket(void *pDataToInclude, int cbDataToInclude) {
		g_ipcCalls++;
		std::vector<char> &t = g->encryptedTicket;
		t.assign(20, 0);
		memcpy(&t[0], "SENC", 4);
		memcpy(&t[4], &g->steamID, 8);
		memcpy(&t[12], &g->appID, 4);
		memcpy(&t[16], &cbDataToInclude, 4);
		t.insert(t.end(), (char *) pDataToInclude, (char *) pDataToInclude + cbDataToInclude);
		EncryptedAppTicketResponse_t response = { k_EResultOK };
		return PostResult(response);
	}

	bool GetEncryptedAppTicket(void *pTicket, int cbMaxTicket, uint32 *pcbTicket) {
		g_ipcCalls++;
		const std::vector<char> &t = g->encryptedTicket;
		*pcbTicket = t.size();
		if (t.empty() || (int) t.size() > cbMaxTicket) {
			return false;
		}
		memcpy(pTicket, &t[0], t.size());
		return true;
	}
};

class Friends : public ISteamFriends {
public:
	const char *GetPersonaName() { g_ipcCalls++; return g->friends[0].names[0].c_str(); }

	SteamAPICall_t SetPersonaName(const char *pchPersonaName) {
		g_ipcCalls++;
		if (pchPersonaName == NULL || !*pchPersonaName) {
			return k_uAPICallInvalid;
		}
		g->friends[0].names.insert(g->friends[0].names.begin(), pchPersonaName);
		PersonaStateChange_t change = { g->steamID, k_EPersonaChangeName };
		Post(change);
		return 0;
	}

	EPersonaState GetPersonaState() { g_ipcCalls++; return (EPersonaState) g->friends[0].state; }

	static bool Matches(const Friend &f, int flags) {
		if (f.id == g->steamID) {
			return false;
		}
		// The EFriendFlags bit of each EFriendRelationship: blocked, friendship requested (by them),
		// immediate, requesting friendship (by the user), ignored, ignored friend, suggested
		static const int bits[8] = { 0, 0x01, 0x02, 0x04, 0x80, 0x200, 0x400, 0x800 };
		return f.relationship > 0 && f.relationship < 8 && (bits[f.relationship] & flags) != 0;
	}

	int GetFriendCount(int iFriendFlags) {
		g_ipcCalls++;
		int count = 0;
		for (size_t i = 0; i < g->friends.size(); i++) {
			count += Matches(g->friends[i], iFriendFlags);
		}
		return count;
	}

	CSteamID GetFriendByIndex(int iFriend, int iFriendFlags) {
		g_ipcCalls++;
		for (size_t i = 0; i < g->friends.size(); i++) {
			if (Matches(g->friends[i], iFriendFlags) && iFriend-- == 0) {
				return CSteamID(g->friends[i].id);
			}
		}
		return CSteamID();
	}

	EFriendRelationship GetFriendRelationship(CSteamID id) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		return f != NULL ? (EFriendRelationship) f->relationship : k_EFriendRelationshipNone;
	}

	EPersonaState GetFriendPersonaState(CSteamID id) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		return f != NULL ? (EPersonaState) f->state : k_EPersonaStateOffline;
	}

	const char *GetFriendPersonaName(CSteamID id) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		return f != NULL ? f->names[0].c_str() : "[unknown]";
	}

	bool GetFriendGamePlayed(CSteamID id, FriendGameInfo_t *pFriendGameInfo) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		if (f == NULL || f->game == 0 || f->state == k_EPersonaStateOffline) {
			return false;
		}
		*pFriendGameInfo = Zeroed<FriendGameInfo_t>();
		pFriendGameInfo->m_gameID = CGameID(f->game);
		return true;
	}

	const char *GetFriendPersonaNameHistory(CSteamID id, int iPersonaName) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		return f != NULL && iPersonaName >= 0 && iPersonaName < (int) f->names.size() ? f->names[iPersonaName].c_str() : "";
	}

	bool HasFriend(CSteamID id, int iFriendFlags) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		return f != NULL && Matches(*f, iFriendFlags);
	}

	int GetClanCount() { g_ipcCalls++; return (int) g->clans.size(); }

	CSteamID GetClanByIndex(int iClan) {
		g_ipcCalls++;
		return iClan >= 0 && iClan < (int) g->clans.size() ? CSteamID(g->clans[iClan].id) : CSteamID();
	}

	const char *GetClanName(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		return c != NULL ? c->name.c_str() : "";
	}

	const char *GetClanTag(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		return c != NULL ? c->tag.c_str() : "";
	}

	// The members the stand-in knows of a clan: its owner and officers, and the user.
	static std::vector<uint64> Members(const Clan &c) {
		std::vector<uint64> members(1, c.owner);
		members.insert(members.end(), c.officers.begin(), c.officers.end());
		members.push_back(g->steamID);
		return members;
	}

	bool GetClanActivityCounts(CSteamID id, int *pnOnline, int *pnInGame, int *pnChatting) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		if (c == NULL || !c->countsDownloaded) {
			return false;
		}
		*pnOnline = *pnInGame = *pnChatting = 0;
		std::vector<uint64> members = Members(*c);
		for (size_t i = 0; i < members.size(); i++) {
			Friend *f = FindFriend(members[i]);
			if (f != NULL && f->state != k_EPersonaStateOffline) {
				++*pnOnline;
				*pnInGame += f->game != 0;
			}
		}
		*pnChatting = GetClanChatMemberCount(id);
		return true;
	}

	SteamAPICall_t DownloadClanActivityCounts(CSteamID *psteamIDClans, int cClansToRequest) {
		g_ipcCalls++;
		bool success = true;
		for (int i = 0; i < cClansToRequest; i++) {
			Clan *c = FindClan(psteamIDClans[i].ConvertToUint64());
			success = success && c != NULL;
			if (c != NULL) {
				c->countsDownloaded = true;
			}
		}
		DownloadClanActivityCountsResult_t result = { success };
		return PostResult(result);
	}

	int GetFriendCountFromSource(CSteamID source) {
		g_ipcCalls++;
		Clan *c = FindClan(source.ConvertToUint64());
		return c != NULL ? (int) Members(*c).size() : 0;
	}

	CSteamID GetFriendFromSourceByIndex(CSteamID source, int iFriend) {
		g_ipcCalls++;
		Clan *c = FindClan(source.ConvertToUint64());
		std::vector<uint64> members = c != NULL ? Members(*c) : std::vector<uint64>();
		return iFriend >= 0 && iFriend < (int) members.size() ? CSteamID(members[iFriend]) : CSteamID();
	}

	bool IsUserInSource(CSteamID user, CSteamID source) {
		g_ipcCalls++;
		Clan *c = FindClan(source.ConvertToUint64());
		std::vector<uint64> members = c != NULL ? Members(*c) : std::vector<uint64>();
		return std::find(members.begin(), members.end(), user.ConvertToUint64()) != members.end();
	}

	// No overlay: these are accepted and change nothing.
	void SetInGameVoiceSpeaking(CSteamID, bool) { g_ipcCalls++; }
	void ActivateGameOverlay(const char *) { g_ipcCalls++; }
	void ActivateGameOverlayToUser(const char *, CSteamID) { g_ipcCalls++; }
	void ActivateGameOverlayToWebPage(const char *) { g_ipcCalls++; }
	void ActivateGameOverlayToStore(AppId_t) { g_ipcCalls++; }
	void ActivateGameOverlayInviteDialog(CSteamID) { g_ipcCalls++; }

	void SetPlayedWith(CSteamID id) {
		g_ipcCalls++;
		for (size_t i = 0; i < g->coplay.size(); i++) {
			if (g->coplay[i].first == id.ConvertToUint64()) {
				g->coplay.erase(g->coplay.begin() + i);
				break;
			}
		}
		g->coplay.push_back(std::make_pair(id.ConvertToUint64(), std::make_pair(g->appID, (uint32) time(NULL))));
	}

	// Blank avatars of Steam's sizes, one image handle each.
	int Avatar(CSteamID id, int size) {
		g_ipcCalls++;
		if (FindFriend(id.ConvertToUint64()) == NULL) {
			return 0;
		}
		int &image = g->avatars[std::make_pair(id.ConvertToUint64(), size)];
		if (image == 0) {
			image = NewImage(size, size);
		}
		return image;
	}

	int GetSmallFriendAvatar(CSteamID id) { return Avatar(id, 32); }
	int GetMediumFriendAvatar(CSteamID id) { return Avatar(id, 64); }
	int GetLargeFriendAvatar(CSteamID id) { return Avatar(id, 184); }

	bool RequestUserInformation(CSteamID id, bool) {
		g_ipcCalls++;
		if (FindFriend(id.ConvertToUint64()) == NULL) {
			return false;
		}
		PersonaStateChange_t change = { id.ConvertToUint64(), k_EPersonaChangeName };
		Post(change);
		return true;
	}

	SteamAPICall_t RequestClanOfficerList(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		ClanOfficerListResponse_t response = { id, c != NULL ? (int) c->officers.size() : 0, c != NULL };
		if (c != NULL) {
			c->officersRequested = true;
		}
		return PostResult(response);
	}

	CSteamID GetClanOwner(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		return c != NULL && c->officersRequested ? CSteamID(c->owner) : CSteamID();
	}

	int GetClanOfficerCount(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		return c != NULL && c->officersRequested ? (int) c->officers.size() : 0;
	}

	CSteamID GetClanOfficerByIndex(CSteamID id, int iOfficer) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		return c != NULL && c->officersRequested && iOfficer >= 0 && iOfficer < (int) c->officers.size() ? CSteamID(c->officers[iOfficer]) : CSteamID();
	}

	uint32 GetUserRestrictions() { g_ipcCalls++; return 0; }

	// Only the user's own rich presence is known; an empty value removes the key.
	bool SetRichPresence(const char *pchKey, const char *pchValue) {
		g_ipcCalls++;
		std::vector<std::pair<std::string, std::string> > &rp = g->richPresence;
		if (pchKey == NULL || !*pchKey || strlen(pchKey) >= 64 || (pchValue != NULL && strlen(pchValue) >= 256)) {
			return false;
		}
		for (size_t i = 0; i < rp.size(); i++) {
			if (rp[i].first == pchKey) {
				rp.erase(rp.begin() + i);
				break;
			}
		}
		if (pchValue != NULL && *pchValue) {
			if (rp.size() >= 20) {
				return false;
			}
			rp.push_back(std::make_pair(std::string(pchKey), std::string(pchValue)));
		}
		return true;
	}

	void ClearRichPresence() { g_ipcCalls++; g->richPresence.clear(); }

	const char *GetFriendRichPresence(CSteamID id, const char *pchKey) {
		g_ipcCalls++;
		for (size_t i = 0; id.ConvertToUint64() == g->steamID && pchKey != NULL && i < g->richPresence.size(); i++) {
			if (g->richPresence[i].first == pchKey) {
				return g->richPresence[i].second.c_str();
			}
		}
		return "";
	}

	int GetFriendRichPresenceKeyCount(CSteamID id) {
		g_ipcCalls++;
		return id.ConvertToUint64() == g->steamID ? (int) g->richPresence.size() : 0;
	}

	const char *GetFriendRichPresenceKeyByIndex(CSteamID id, int iKey) {
		g_ipcCalls++;
		return id.ConvertToUint64() == g->steamID && iKey >= 0 && iKey < (int) g->richPresence.size() ? g->richPresence[iKey].first.c_str() : "";
	}

	void RequestFriendRichPresence(CSteamID id) {
		g_ipcCalls++;
		FriendRichPresenceUpdate_t update = { id, g->appID };
		Post(update);
	}

	bool InviteUserToGame(CSteamID id, const char *pchConnectString) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		return f != NULL && f->relationship == k_EFriendRelationshipFriend && pchConnectString != NULL;
	}

	int GetCoplayFriendCount() { g_ipcCalls++; return (int) g->coplay.size(); }

	CSteamID GetCoplayFriend(int i) {
		g_ipcCalls++;
		return i >= 0 && i < (int) g->coplay.size() ? CSteamID(g->coplay[i].first) : CSteamID();
	}

	int GetFriendCoplayTime(CSteamID id) {
		g_ipcCalls++;
		for (size_t i = 0; i < g->coplay.size(); i++) {
			if (g->coplay[i].first == id.ConvertToUint64()) {
				return (int) g->coplay[i].second.second;
			}
		}
		return 0;
	}

	AppId_t GetFriendCoplayGame(CSteamID id) {
		g_ipcCalls++;
		for (size_t i = 0; i < g->coplay.size(); i++) {
			if (g->coplay[i].first == id.ConvertToUint64()) {
				return g->coplay[i].second.first;
			}
		}
		return 0;
	}

	// A clan's chat room has the clan's ID; its members are the user and the clan's online members.
	SteamAPICall_t JoinClanChatRoom(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		if (c != NULL) {
			c->inChat = true;
		}
		JoinClanChatRoomCompletionResult_t result = { id, c != NULL ? k_EChatRoomEnterResponseSuccess : k_EChatRoomEnterResponseDoesntExist };
		return PostResult(result);
	}

	bool LeaveClanChatRoom(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		if (c == NULL || !c->inChat) {
			return false;
		}
		c->inChat = false;
		return true;
	}

	std::vector<uint64> ChatMembers(CSteamID id) {
		std::vector<uint64> members;
		Clan *c = FindClan(id.ConvertToUint64());
		std::vector<uint64> clan = c != NULL && c->inChat ? Members(*c) : std::vector<uint64>();
		for (size_t i = 0; i < clan.size(); i++) {
			Friend *f = FindFriend(clan[i]);
			if (f != NULL && f->state != k_EPersonaStateOffline) {
				members.push_back(clan[i]);
			}
		}
		return members;
	}

	int GetClanChatMemberCount(CSteamID id) { g_ipcCalls++; return (int) ChatMembers(id).size(); }

	CSteamID GetChatMemberByIndex(CSteamID id, int iUser) {
		g_ipcCalls++;
		std::vector<uint64> members = ChatMembers(id);
		return iUser >= 0 && iUser < (int) members.size() ? CSteamID(members[iUser]) : CSteamID();
	}

	bool SendClanChatMessage(CSteamID id, const char *pchText) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		if (c == NULL || !c->inChat || pchText == NULL) {
			return false;
		}
		c->messages.push_back(std::make_pair(g->steamID, std::string(pchText)));
		GameConnectedClanChatMsg_t msg = { id, CSteamID(g->steamID), (int) c->messages.size() - 1 };
		Post(msg);
		return true;
	}

	int GetClanChatMessage(CSteamID id, int iMessage, void *prgchText, int cchTextMax, EChatEntryType *peChatEntryType, CSteamID *psteamidChatter) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		if (c == NULL || iMessage < 0 || iMessage >= (int) c->messages.size() || cchTextMax <= 0) {
			return 0;
		}
		Copy((char *) prgchText, cchTextMax, c->messages[iMessage].second);
		*peChatEntryType = k_EChatEntryTypeChatMsg;
		*psteamidChatter = CSteamID(c->messages[iMessage].first);
		return (int) strlen((char *) prgchText) + 1;
	}

	bool IsClanChatAdmin(CSteamID chat, CSteamID user) {
		g_ipcCalls++;
		Clan *c = FindClan(chat.ConvertToUint64());
		uint64 id = user.ConvertToUint64();
		return c != NULL && (c->owner == id || std::find(c->officers.begin(), c->officers.end(), id) != c->officers.end());
	}

	bool IsClanChatWindowOpenInSteam(CSteamID id) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		return c != NULL && c->windowOpen;
	}

	bool SetChatWindow(CSteamID id, bool open) {
		g_ipcCalls++;
		Clan *c = FindClan(id.ConvertToUint64());
		if (c == NULL || !c->inChat) {
			return false;
		}
		c->windowOpen = open;
		return true;
	}

	bool OpenClanChatWindowInSteam(CSteamID id) { return SetChatWindow(id, true); }
	bool CloseClanChatWindowInSteam(CSteamID id) { return SetChatWindow(id, false); }

	bool SetListenForFriendsMessages(bool bInterceptEnabled) {
		g_ipcCalls++;
		g->listenForFriendsMessages = bInterceptEnabled;
		return true;
	}

	bool ReplyToFriendMessage(CSteamID id, const char *pchMsgToSend) {
		g_ipcCalls++;
		Friend *f = FindFriend(id.ConvertToUint64());
		if (f == NULL || f->relationship != k_EFriendRelationshipFriend || pchMsgToSend == NULL) {
			return false;
		}
		std::vector<std::string> &messages = g->friendMessages[id.ConvertToUint64()];
		messages.push_back(pchMsgToSend);
		if (g->listenForFriendsMessages) {
			GameConnectedFriendChatMsg_t msg = { id, (int) messages.size() - 1 };
			Post(msg);
		}
		return true;
	}

	int GetFriendMessage(CSteamID id, int iMessageID, void *pvData, int cubData, EChatEntryType *peChatEntryType) {
		g_ipcCalls++;
		std::vector<std::string> &messages = g->friendMessages[id.ConvertToUint64()];
		if (iMessageID < 0 || iMessageID >= (int) messages.size() || cubData <= 0) {
			return 0;
		}
		Copy((char *) pvData, cubData, messages[iMessageID]);
		*peChatEntryType = k_EChatEntryTypeChatMsg;
		return (int) strlen((char *) pvData) + 1;
	}

	// Only whom the user follows is known, so another user's followers are at most the user.
	bool Follows(uint64 id) { return std::find(g->following.begin(), g->following.end(), id) != g->following.end(); }

	SteamAPICall_t GetFollowerCount(CSteamID id) {
		g_ipcCalls++;
		FriendsGetFollowerCount_t result = { k_EResultOK, id, Follows(id.ConvertToUint64()) ? 1 : 0 };
		return PostResult(result);
	}

	SteamAPICall_t IsFollowing(CSteamID id) {
		g_ipcCalls++;
		FriendsIsFollowing_t result = { k_EResultOK, id, Follows(id.ConvertToUint64()) };
		return PostResult(result);
	}

	SteamAPICall_t EnumerateFollowingList(uint32 unStartIndex) {
		g_ipcCalls++;
		FriendsEnumerateFollowingList_t result = Zeroed<FriendsEnumerateFollowingList_t>();
		result.m_eResult = k_EResultOK;
		result.m_nTotalResultCount = (int32) g->following.size();
		for (uint32 i = unStartIndex; i < g->following.size() && result.m_nResultsReturned < 50; i++) {
			result.m_rgSteamID[result.m_nResultsReturned++] = CSteamID(g->following[i]);
		}
		return PostResult(result);
	}
};

class Utils : public ISteamUtils {
public:
	uint32 GetSecondsSinceAppActive() { g_ipcCalls++; return (uint32) (time(NULL) - g->started); }
	uint32 GetSecondsSinceComputerActive() { g_ipcCalls++; return (uint32) (time(NULL) - g->started); }
	EUniverse GetConnectedUniverse() { g_ipcCalls++; return k_EUniversePublic; }
	uint32 GetServerRealTime() { g_ipcCalls++; return (uint32) time(NULL); }
	const char *GetIPCountry() { g_ipcCalls++; return g->country.c_str(); }

	bool GetImageSize(int iImage, uint32 *pnWidth, uint32 *pnHeight) {
		g_ipcCalls++;
		if (iImage <= 0 || iImage > (int) g->images.size()) {
			return false;
		}
		*pnWidth = g->images[iImage - 1].first;
		*pnHeight = g->images[iImage - 1].second;
		return true;
	}

	bool GetImageRGBA(int iImage, uint8 *pubDest, int nDestBufferSize) {
		g_ipcCalls++;
		uint32 width, height;
		if (!GetImageSize(iImage, &width, &height) || nDestBufferSize < (int) (width * height * 4)) {
			return false;
		}
		memset(pubDest, 0, width * height * 4);
		return true;
	}

	// On mains power.
	uint8 GetCurrentBatteryPower() { g_ipcCalls++; return 255; }
	uint32 GetAppID() { g_ipcCalls++; return g->appID; }
	void SetOverlayNotificationPosition(ENotificationPosition) { g_ipcCalls++; }

	uint32 GetIPCCallCount() {
		uint32 calls = g_ipcCalls;
		g_ipcCalls = 0;
		return calls;
	}

	bool IsOverlayEnabled() { g_ipcCalls++; return false; }
};

class Apps : public ISteamApps {
public:
	// The licence check refuses: nothing is subscribed, purchased or installed.
	bool BIsSubscribed() { g_ipcCalls++; return false; }
	bool BIsLowViolence() { g_ipcCalls++; return false; }
	bool BIsCybercafe() { g_ipcCalls++; return false; }
	bool BIsVACBanned() { g_ipcCalls++; return false; }
	const char *GetCurrentGameLanguage() { g_ipcCalls++; return g->language.c_str(); }
	const char *GetAvailableGameLanguages() { g_ipcCalls++; return g->languages.c_str(); }
	bool BIsSubscribedApp(AppId_t) { g_ipcCalls++; return false; }
	bool BIsDlcInstalled(AppId_t) { g_ipcCalls++; return false; }
	uint32 GetEarliestPurchaseUnixTime(AppId_t) { g_ipcCalls++; return 0; }
	bool BIsSubscribedFromFreeWeekend() { g_ipcCalls++; return false; }
	int GetDLCCount() { g_ipcCalls++; return (int) g->dlc.size(); }

	bool BGetDLCDataByIndex(int iDLC, AppId_t *pAppID, bool *pbAvailable, char *pchName, int cchNameBufferSize) {
		g_ipcCalls++;
		if (iDLC < 0 || iDLC >= (int) g->dlc.size()) {
			return false;
		}
		*pAppID = g->dlc[iDLC].first;
		*pbAvailable = false;
		Copy(pchName, cchNameBufferSize, g->dlc[iDLC].second);
		return true;
	}

	// A DLC that is not owned can't be installed, so no DlcInstalled_t follows.
	void InstallDLC(AppId_t) { g_ipcCalls++; }
	void UninstallDLC(AppId_t) { g_ipcCalls++; }
};

class UserStats : public ISteamUserStats {
public:
	bool RequestCurrentStats() {
		g_ipcCalls++;
		UserStatsReceived_t received = { g->appID, k_EResultOK, CSteamID(g->steamID) };
		Post(received);
		return true;
	}

	// Stats of a type other than the one asked for are refused, as Steam refuses them.
	template <class T> static bool Get(const char *pchName, T *pData, bool isFloat) {
		Stat *s = FindStat(pchName);
		if (s == NULL || (s->type != "int") == !isFloat) {
			return false;
		}
		*pData = (T) s->value;
		return true;
	}

	template <class T> static bool Set(const char *pchName, T data, bool isFloat) {
		Stat *s = FindStat(pchName);
		if (s == NULL || s->type == "avgrate" || (s->type != "int") == !isFloat) {
			return false;
		}
		s->value = (float) data;
		return true;
	}

	bool GetStat(const char *pchName, int32 *pData) { g_ipcCalls++; return Get(pchName, pData, false); }
	bool GetStat(const char *pchName, float *pData) { g_ipcCalls++; return Get(pchName, pData, true); }
	bool SetStat(const char *pchName, int32 nData) { g_ipcCalls++; return Set(pchName, nData, false); }
	bool SetStat(const char *pchName, float fData) { g_ipcCalls++; return Set(pchName, fData, true); }

	bool UpdateAvgRateStat(const char *pchName, float flCountThisSession, double dSessionLength) {
		g_ipcCalls++;
		Stat *s = FindStat(pchName);
		if (s == NULL || s->type != "avgrate" || dSessionLength <= 0) {
			return false;
		}
		s->count += flCountThisSession;
		s->seconds += dSessionLength;
		s->value = (float) (s->count / s->seconds);
		return true;
	}

	bool GetAchievement(const char *pchName, bool *pbAchieved) {
		g_ipcCalls++;
		uint32 unlockTime;
		return GetAchievementAndUnlockTime(pchName, pbAchieved, &unlockTime);
	}

	bool SetAchievementState(const char *pchName, bool achieved) {
		g_ipcCalls++;
		Achievement *a = FindAchievement(pchName);
		if (a == NULL) {
			return false;
		}
		if (a->achieved != achieved) {
			a->achieved = achieved;
			a->unlockTime = achieved ? (uint32) time(NULL) : 0;
			a->unstored = true;
		}
		return true;
	}

	bool SetAchievement(const char *pchName) { return SetAchievementState(pchName, true); }
	bool ClearAchievement(const char *pchName) { return SetAchievementState(pchName, false); }

	bool GetAchievementAndUnlockTime(const char *pchName, bool *pbAchieved, uint32 *punUnlockTime) {
		g_ipcCalls++;
		Achievement *a = FindAchievement(pchName);
		if (a == NULL) {
			return false;
		}
		*pbAchieved = a->achieved;
		*punUnlockTime = a->unlockTime;
		return true;
	}

	bool StoreStats() {
		g_ipcCalls++;
		for (size_t i = 0; i < g->achievements.size(); i++) {
			Achievement &a = g->achievements[i];
			if (a.unstored && a.achieved) {
				PostAchievementStored(a.name, 0, 0);
			}
			a.unstored = false;
		}
		UserStatsStored_t stored = { g->appID, k_EResultOK };
		Post(stored);
		return true;
	}

	static void PostAchievementStored(const std::string &name, uint32 cur, uint32 max) {
		UserAchievementStored_t stored = Zeroed<UserAchievementStored_t>();
		stored.m_nGameID = g->appID;
		Copy(stored.m_rgchAchievementName, sizeof(stored.m_rgchAchievementName), name);
		stored.m_nCurProgress = cur;
		stored.m_nMaxProgress = max;
		Post(stored);
	}

	// A blank 64x64 icon for each achievement.
	int GetAchievementIcon(const char *pchName) {
		g_ipcCalls++;
		Achievement *a = FindAchievement(pchName);
		if (a == NULL) {
			return 0;
		}
		if (a->icon == 0) {
			a->icon = NewImage(64, 64);
		}
		return a->icon;
	}

	const char *GetAchievementDisplayAttribute(const char *pchName, const char *pchKey) {
		g_ipcCalls++;
		Achievement *a = FindAchievement(pchName);
		std::string key = pchKey;
		if (a == NULL) {
			return "";
		} else if (key == "name") {
			return a->displayName.c_str();
		} else if (key == "desc") {
			return a->description.c_str();
		} else if (key == "hidden") {
			return a->hidden ? "1" : "0";
		}
		return "";
	}

	bool IndicateAchievementProgress(const char *pchName, uint32 nCurProgress, uint32 nMaxProgress) {
		g_ipcCalls++;
		Achievement *a = FindAchievement(pchName);
		if (a == NULL || a->achieved || nCurProgress >= nMaxProgress) {
			return false;
		}
		PostAchievementStored(a->name, nCurProgress, nMaxProgress);
		return true;
	}

	// The stand-in holds only the user's own stats.
	SteamAPICall_t RequestUserStats(CSteamID id) {
		g_ipcCalls++;
		UserStatsReceived_t received = { g->appID, id.ConvertToUint64() == g->steamID ? k_EResultOK : k_EResultFail, id };
		Post(received);
		return PostResult(received);
	}

	bool GetUserStat(CSteamID id, const char *pchName, int32 *pData) {
		g_ipcCalls++;
		return id.ConvertToUint64() == g->steamID && Get(pchName, pData, false);
	}

	bool GetUserStat(CSteamID id, const char *pchName, float *pData) {
		g_ipcCalls++;
		return id.ConvertToUint64() == g->steamID && Get(pchName, pData, true);
	}

	bool GetUserAchievement(CSteamID id, const char *pchName, bool *pbAchieved) {
		return id.ConvertToUint64() == g->steamID && GetAchievement(pchName, pbAchieved);
	}

	bool GetUserAchievementAndUnlockTime(CSteamID id, const char *pchName, bool *pbAchieved, uint32 *punUnlockTime) {
		return id.ConvertToUint64() == g->steamID && GetAchievementAndUnlockTime(pchName, pbAchieved, punUnlockTime);
	}

	bool ResetAllStats(bool bAchievementsToo) {
		g_ipcCalls++;
		for (std::map<std::string, Stat>::iterator it = g->stats.begin(); it != g->stats.end(); ++it) {
			it->second.value = it->second.initial;
			it->second.count = it->second.seconds = 0;
		}
		for (size_t i = 0; bAchievementsToo && i < g->achievements.size(); i++) {
			g->achievements[i].achieved = false;
			g->achievements[i].unlockTime = 0;
			g->achievements[i].unstored = false;
		}
		return true;
	}

	// Leaderboard handles are 1 + the index.
	Leaderboard *Board(SteamLeaderboard_t h) {
		return h > 0 && h <= g->leaderboards.size() ? &g->leaderboards[h - 1] : NULL;
	}

	SteamAPICall_t Find(const char *pchName, bool create, ELeaderboardSortMethod sort, ELeaderboardDisplayType display) {
		g_ipcCalls++;
		LeaderboardFindResult_t result = { 0, 0 };
		for (size_t i = 0; i < g->leaderboards.size(); i++) {
			if (g->leaderboards[i].name == pchName) {
				result.m_hSteamLeaderboard = i + 1;
			}
		}
		if (result.m_hSteamLeaderboard == 0 && create) {
			Leaderboard board = { pchName, sort, display, std::vector<Score>() };
			g->leaderboards.push_back(board);
			result.m_hSteamLeaderboard = g->leaderboards.size();
		}
		result.m_bLeaderboardFound = result.m_hSteamLeaderboard != 0;
		return PostResult(result);
	}

	SteamAPICall_t FindOrCreateLeaderboard(const char *pchName, ELeaderboardSortMethod sort, ELeaderboardDisplayType display) {
		return Find(pchName, true, sort, display);
	}

	SteamAPICall_t FindLeaderboard(const char *pchName) {
		return Find(pchName, false, k_ELeaderboardSortMethodNone, k_ELeaderboardDisplayTypeNone);
	}

	const char *GetLeaderboardName(SteamLeaderboard_t h) {
		g_ipcCalls++;
		return Board(h) != NULL ? Board(h)->name.c_str() : "";
	}

	int GetLeaderboardEntryCount(SteamLeaderboard_t h) {
		g_ipcCalls++;
		return Board(h) != NULL ? (int) Board(h)->scores.size() : 0;
	}

	ELeaderboardSortMethod GetLeaderboardSortMethod(SteamLeaderboard_t h) {
		g_ipcCalls++;
		return Board(h) != NULL ? Board(h)->sort : k_ELeaderboardSortMethodNone;
	}

	ELeaderboardDisplayType GetLeaderboardDisplayType(SteamLeaderboard_t h) {
		g_ipcCalls++;
		return Board(h) != NULL ? Board(h)->display : k_ELeaderboardDisplayTypeNone;
	}

	// Whether score a ranks before score b under the board's sort method.
	static bool Better(const Leaderboard &board, int32 a, int32 b) {
		return board.sort == k_ELeaderboardSortMethodAscending ? a < b : a > b;
	}

	// The scores in rank order, each with its rank.
	static std::vector<Score> Ranked(const Leaderboard &board) {
		std::vector<Score> scores = board.scores;
		for (size_t i = 1; i < scores.size(); i++) {
			for (size_t j = i; j > 0 && Better(board, scores[j].score, scores[j - 1].score); j--) {
				std::swap(scores[j], scores[j - 1]);
			}
		}
		for (size_t i = 0; i < scores.size(); i++) {
			scores[i].rank = (int) i + 1;
		}
		return scores;
	}

	static int RankOf(const Leaderboard &board, uint64 user) {
		std::vector<Score> ranked = Ranked(board);
		for (size_t i = 0; i < ranked.size(); i++) {
			if (ranked[i].user == user) {
				return (int) i + 1;
			}
		}
		return 0;
	}

	SteamAPICall_t Download(SteamLeaderboard_t h, const std::vector<Score> &scores) {
		SteamLeaderboardEntries_t entries = g->downloads.size() + 1;
		g->downloads[entries] = scores;
		LeaderboardScoresDownloaded_t result = { h, entries, (int) scores.size() };
		return PostResult(result);
	}

	SteamAPICall_t DownloadLeaderboardEntries(SteamLeaderboard_t h, ELeaderboardDataRequest request, int nRangeStart, int nRangeEnd) {
		g_ipcCalls++;
		Leaderboard *board = Board(h);
		if (board == NULL) {
			return k_uAPICallInvalid;
		}
		std::vector<Score> ranked = Ranked(*board), scores;
		int first = nRangeStart, last = nRangeEnd;
		if (request == k_ELeaderboardDataRequestGlobalAroundUser) {
			int rank = RankOf(*board, g->steamID);
			first = rank == 0 ? 1 : rank + nRangeStart;
			last = rank == 0 ? 0 : rank + nRangeEnd;
		}
		for (int i = 0; i < (int) ranked.size(); i++) {
			Friend *f = FindFriend(ranked[i].user);
			bool friendOrUser = ranked[i].user == g->steamID || (f != NULL && f->relationship == k_EFriendRelationshipFriend);
			if (request == k_ELeaderboardDataRequestFriends ? friendOrUser : (i + 1 >= first && i + 1 <= last)) {
				scores.push_back(ranked[i]);
			}
		}
		return Download(h, scores);
	}

	SteamAPICall_t DownloadLeaderboardEntriesForUsers(SteamLeaderboard_t h, CSteamID *prgUsers, int cUsers) {
		g_ipcCalls++;
		Leaderboard *board = Board(h);
		if (board == NULL) {
			return k_uAPICallInvalid;
		}
		std::vector<Score> ranked = Ranked(*board), scores;
		for (size_t i = 0; i < ranked.size(); i++) {
			for (int u = 0; u < cUsers; u++) {
				if (prgUsers[u].ConvertToUint64() == ranked[i].user) {
					scores.push_back(ranked[i]);
				}
			}
		}
		return Download(h, scores);
	}

	bool GetDownloadedLeaderboardEntry(SteamLeaderboardEntries_t entries, int index, LeaderboardEntry_t *pEntry, int32 *pDetails, int cDetailsMax) {
		g_ipcCalls++;
		std::map<SteamLeaderboardEntries_t, std::vector<Score> >::iterator it = g->downloads.find(entries);
		if (it == g->downloads.end() || index < 0 || index >= (int) it->second.size()) {
			return false;
		}
		const Score &s = it->second[index];
		pEntry->m_steamIDUser = CSteamID(s.user);
		pEntry->m_nGlobalRank = s.rank;
		pEntry->m_nScore = s.score;
		pEntry->m_cDetails = (int32) s.details.size();
		pEntry->m_hUGC = s.ugc;
		for (int i = 0; i < cDetailsMax && i < (int) s.details.size(); i++) {
			pDetails[i] = s.details[i];
		}
		return true;
	}

	SteamAPICall_t UploadLeaderboardScore(SteamLeaderboard_t h, ELeaderboardUploadScoreMethod method, int32 nScore, const int32 *pScoreDetails, int cScoreDetailsCount) {
		g_ipcCalls++;
		Leaderboard *board = Board(h);
		if (board == NULL) {
			return k_uAPICallInvalid;
		}
		LeaderboardScoreUploaded_t result = { 1, h, nScore, 0, 0, RankOf(*board, g->steamID) };
		Score *mine = NULL;
		for (size_t i = 0; i < board->scores.size(); i++) {
			if (board->scores[i].user == g->steamID) {
				mine = &board->scores[i];
			}
		}
		if (mine == NULL) {
			Score s = { g->steamID, 0, std::vector<int32>(), (UGCHandle_t) -1, 0 };
			board->scores.push_back(s);
			mine = &board->scores.back();
			result.m_bScoreChanged = 1;
		} else {
			result.m_bScoreChanged = method == k_ELeaderboardUploadScoreMethodForceUpdate ? mine->score != nScore : Better(*board, nScore, mine->score);
		}
		if (result.m_bScoreChanged || method == k_ELeaderboardUploadScoreMethodForceUpdate) {
			mine->score = nScore;
			mine->details.assign(pScoreDetails, pScoreDetails + cScoreDetailsCount);
		}
		result.m_nGlobalRankNew = RankOf(*board, g->steamID);
		return PostResult(result);
	}

	SteamAPICall_t AttachLeaderboardUGC(SteamLeaderboard_t h, UGCHandle_t hUGC) {
		g_ipcCalls++;
		Leaderboard *board = Board(h);
		LeaderboardUGCSet_t result = { k_EResultFail, h };
		for (size_t i = 0; board != NULL && i < board->scores.size(); i++) {
			if (board->scores[i].user == g->steamID && g->ugc.count(hUGC) != 0) {
				board->scores[i].ugc = hUGC;
				result.m_eResult = k_EResultOK;
			}
		}
		return PostResult(result);
	}

	// The stand-in knows one player, the user: global figures are the user's own.
	SteamAPICall_t GetNumberOfCurrentPlayers() {
		g_ipcCalls++;
		// The user and the friends playing the app.
		int32 players = 1;
		for (size_t i = 1; i < g->friends.size(); i++) {
			players += g->friends[i].game == g->appID;
		}
		NumberOfCurrentPlayers_t result = { 1, players };
		return PostResult(result);
	}

	SteamAPICall_t RequestGlobalAchievementPercentages() {
		g_ipcCalls++;
		g->percentagesReady = true;
		GlobalAchievementPercentagesReady_t result = { g->appID, k_EResultOK };
		return PostResult(result);
	}

	// Iterates the achievements achieved ones first (100%), then the rest (0%).
	int MostAchieved(int from, char *pchName, uint32 unNameBufLen, float *pflPercent, bool *pbAchieved) {
		g_ipcCalls++;
		int n = (int) g->achievements.size();
		for (int i = from; g->percentagesReady && i < 2 * n; i++) {
			Achievement &a = g->achievements[i % n];
			if (a.achieved == (i < n)) {
				Copy(pchName, unNameBufLen, a.name);
				*pflPercent = a.achieved ? 100.0f : 0.0f;
				*pbAchieved = a.achieved;
				return i;
			}
		}
		return -1;
	}

	int GetMostAchievedAchievementInfo(char *pchName, uint32 unNameBufLen, float *pflPercent, bool *pbAchieved) {
		return MostAchieved(0, pchName, unNameBufLen, pflPercent, pbAchieved);
	}

	int GetNextMostAchievedAchievementInfo(int iIteratorPrevious, char *pchName, uint32 unNameBufLen, float *pflPercent, bool *pbAchieved) {
		return MostAchieved(iIteratorPrevious + 1, pchName, unNameBufLen, pflPercent, pbAchieved);
	}

	bool GetAchievementAchievedPercent(const char *pchName, float *pflPercent) {
		g_ipcCalls++;
		Achievement *a = FindAchievement(pchName);
		if (a == NULL || !g->percentagesReady) {
			return false;
		}
		*pflPercent = a->achieved ? 100.0f : 0.0f;
		return true;
	}

	SteamAPICall_t RequestGlobalStats(int nHistoryDays) {
		g_ipcCalls++;
		g->globalStatsReady = true;
		g->historyDays = nHistoryDays;
		GlobalStatsReceived_t result = { g->appID, k_EResultOK };
		return PostResult(result);
	}

	template <class T> bool Global(const char *pchStatName, T *pData, bool isFloat) {
		g_ipcCalls++;
		return g->globalStatsReady && Get(pchStatName, pData, isFloat);
	}

	bool GetGlobalStat(const char *pchStatName, int64 *pData) { return Global(pchStatName, pData, false); }
	bool GetGlobalStat(const char *pchStatName, double *pData) { return Global(pchStatName, pData, true); }

	// Today's total first, then the earlier days, when nobody played.
	template <class T> int32 History(const char *pchStatName, T *pData, uint32 cubData, bool isFloat) {
		int32 days = std::min((int32) (cubData / sizeof(T)), (int32) g->historyDays);
		if (days <= 0 || !Global(pchStatName, pData, isFloat)) {
			return 0;
		}
		std::fill(pData + 1, pData + days, (T) 0);
		return days;
	}

	int32 GetGlobalStatHistory(const char *pchStatName, int64 *pData, uint32 cubData) { return History(pchStatName, pData, cubData, false); }
	int32 GetGlobalStatHistory(const char *pchStatName, double *pData, uint32 cubData) { return History(pchStatName, pData, cubData, true); }
};

class RemoteStorage : public ISteamRemoteStorage {
public:
	static const int32 k_cubQuota = 100 * 1024 * 1024;

	static std::string Folder() {
		char path[1024];
		snprintf(path, sizeof(path), "%s/cloud/%llu/%u", g->root.c_str(), (unsigned long long) g->steamID, g->appID);
		MakeDirs(path);
		return path;
	}

	// Cloud file names are plain names within the folder.
	static bool Path(const char *pchFile, std::string &path) {
		if (pchFile == NULL || !*pchFile || strchr(pchFile, '/') != NULL || pchFile[0] == '.') {
			return false;
		}
		path = Folder() + "/" + pchFile;
		return true;
	}

	static std::vector<std::string> Names() {
		std::vector<std::string> names;
		std::string list = Folder() + "/.files";
		std::ifstream in(list.c_str());
		std::string name, path;
		while (std::getline(in, name)) {
			struct stat st;
			if (Path(name.c_str(), path) && stat(path.c_str(), &st) == 0) {
				names.push_back(name);
			}
		}
		return names;
	}

	static void SaveNames(const std::vector<std::string> &names) {
		std::ofstream out((Folder() + "/.files").c_str());
		for (size_t i = 0; i < names.size(); i++) {
			out << names[i] << "\n";
		}
	}

	bool FileWrite(const char *pchFile, const void *pvData, int32 cubData) {
		g_ipcCalls++;
		std::string path;
		int32 total, available;
		GetQuota(&total, &available);
		if (!Path(pchFile, path) || cubData < 0 || cubData > available + GetFileSize(pchFile)) {
			return false;
		}
		std::ofstream out(path.c_str(), std::ios::binary);
		out.write((const char *) pvData, cubData);
		if (!out) {
			return false;
		}
		std::vector<std::string> names = Names();
		if (std::find(names.begin(), names.end(), pchFile) == names.end()) {
			names.push_back(pchFile);
			SaveNames(names);
		}
		g->forgotten.erase(pchFile);
		return true;
	}

	int32 FileRead(const char *pchFile, void *pvData, int32 cubDataToRead) {
		g_ipcCalls++;
		std::string path;
		if (!Path(pchFile, path)) {
			return 0;
		}
		std::ifstream in(path.c_str(), std::ios::binary);
		in.read((char *) pvData, cubDataToRead);
		return (int32) in.gcount();
	}

	bool FileForget(const char *pchFile) {
		g_ipcCalls++;
		if (!FileExists(pchFile)) {
			return false;
		}
		g->forgotten.insert(pchFile);
		return true;
	}

	bool FileDelete(const char *pchFile) {
		g_ipcCalls++;
		std::string path;
		if (!Path(pchFile, path) || remove(path.c_str()) != 0) {
			return false;
		}
		std::vector<std::string> names = Names();
		SaveNames(names);
		return true;
	}

	// The shared copy is kept apart from the cloud file, with its name, app and owner.
	SteamAPICall_t FileShare(const char *pchFile) {
		g_ipcCalls++;
		RemoteStorageFileShareResult_t result = { k_EResultFileNotFound, (UGCHandle_t) -1 };
		int32 size = GetFileSize(pchFile);
		if (FileExists(pchFile)) {
			Ugc shared = { pchFile, std::vector<char>(size + 1), g->appID, g->steamID };
			shared.data.resize(FileRead(pchFile, &shared.data[0], size));
			result.m_hFile = ((UGCHandle_t) g->appID << 32) | (g->ugc.size() + 1);
			g->ugc[result.m_hFile] = shared;
			result.m_eResult = k_EResultOK;
		}
		return PostResult(result);
	}

	bool SetSyncPlatforms(const char *pchFile, ERemoteStoragePlatform platform) {
		g_ipcCalls++;
		if (!FileExists(pchFile)) {
			return false;
		}
		g->platforms[pchFile] = platform;
		return true;
	}

	bool FileExists(const char *pchFile) {
		g_ipcCalls++;
		std::string path;
		struct stat st;
		return Path(pchFile, path) && stat(path.c_str(), &st) == 0;
	}

	bool FilePersisted(const char *pchFile) {
		g_ipcCalls++;
		return FileExists(pchFile) && g->forgotten.count(pchFile) == 0;
	}

	int32 GetFileSize(const char *pchFile) {
		g_ipcCalls++;
		std::string path;
		struct stat st;
		return Path(pchFile, path) && stat(path.c_str(), &st) == 0 ? (int32) st.st_size : 0;
	}

	int64 GetFileTimestamp(const char *pchFile) {
		g_ipcCalls++;
		std::string path;
		struct stat st;
		return Path(pchFile, path) && stat(path.c_str(), &st) == 0 ? (int64) st.st_mtime : 0;
	}

	ERemoteStoragePlatform GetSyncPlatforms(const char *pchFile) {
		g_ipcCalls++;
		if (!FileExists(pchFile)) {
			return k_ERemoteStoragePlatformNone;
		}
		std::map<std::string, ERemoteStoragePlatform>::iterator it = g->platforms.find(pchFile);
		return it == g->platforms.end() ? k_ERemoteStoragePlatformAll : it->second;
	}

	int32 GetFileCount() { g_ipcCalls++; return (int32) Names().size(); }

	const char *GetFileNameAndSize(int iFile, int32 *pnFileSizeInBytes) {
		g_ipcCalls++;
		std::vector<std::string> names = Names();
		if (iFile < 0 || iFile >= (int) names.size()) {
			*pnFileSizeInBytes = 0;
			return "";
		}
		g->fileName = names[iFile];
		*pnFileSizeInBytes = GetFileSize(g->fileName.c_str());
		return g->fileName.c_str();
	}

	bool GetQuota(int32 *pnTotalBytes, int32 *puAvailableBytes) {
		g_ipcCalls++;
		std::vector<std::string> names = Names();
		int32 used = 0;
		for (size_t i = 0; i < names.size(); i++) {
			used += GetFileSize(names[i].c_str());
		}
		*pnTotalBytes = k_cubQuota;
		*puAvailableBytes = k_cubQuota - used;
		return true;
	}

	bool IsCloudEnabledForAccount() { g_ipcCalls++; return true; }
	bool IsCloudEnabledForApp() { g_ipcCalls++; return g->cloudEnabledForApp; }
	void SetCloudEnabledForApp(bool bEnabled) { g_ipcCalls++; g->cloudEnabledForApp = bEnabled; }

	SteamAPICall_t UGCDownload(UGCHandle_t hContent) {
		g_ipcCalls++;
		RemoteStorageDownloadUGCResult_t result = Zeroed<RemoteStorageDownloadUGCResult_t>();
		result.m_eResult = k_EResultFileNotFound;
		result.m_hFile = hContent;
		std::map<UGCHandle_t, Ugc>::iterator it = g->ugc.find(hContent);
		if (it != g->ugc.end()) {
			result.m_eResult = k_EResultOK;
			result.m_nAppID = it->second.app;
			result.m_nSizeInBytes = (int32) it->second.data.size();
			Copy(result.m_pchFileName, sizeof(result.m_pchFileName), it->second.name);
			result.m_ulSteamIDOwner = it->second.owner;
			if (std::find(g->cachedUgc.begin(), g->cachedUgc.end(), hContent) == g->cachedUgc.end()) {
				g->cachedUgc.push_back(hContent);
			}
		}
		return PostResult(result);
	}

	static Ugc *Cached(UGCHandle_t hContent) {
		bool cached = std::find(g->cachedUgc.begin(), g->cachedUgc.end(), hContent) != g->cachedUgc.end();
		return cached ? &g->ugc[hContent] : NULL;
	}

	bool GetUGCDetails(UGCHandle_t hContent, AppId_t *pnAppID, char **ppchName, int32 *pnFileSizeInBytes, CSteamID *pSteamIDOwner) {
		g_ipcCalls++;
		Ugc *u = Cached(hContent);
		if (u == NULL) {
			return false;
		}
		*pnAppID = u->app;
		*ppchName = (char *) u->name.c_str();
		*pnFileSizeInBytes = (int32) u->data.size();
		*pSteamIDOwner = CSteamID(u->owner);
		return true;
	}

	int32 UGCRead(UGCHandle_t hContent, void *pvData, int32 cubDataToRead) {
		g_ipcCalls++;
		Ugc *u = Cached(hContent);
		int32 n = u == NULL ? 0 : std::min(cubDataToRead, (int32) u->data.size());
		if (n > 0) {
			memcpy(pvData, &u->data[0], n);
		}
		return n;
	}

	int32 GetCachedUGCCount() { g_ipcCalls++; return (int32) g->cachedUgc.size(); }

	UGCHandle_t GetCachedUGCHandle(int32 i) {
		g_ipcCalls++;
		return i >= 0 && i < (int32) g->cachedUgc.size() ? g->cachedUgc[i] : (UGCHandle_t) -1;
	}
};

ISteamClient g_client;
User g_user;
Friends g_friends;
Utils g_utils;
Apps g_apps;
UserStats g_userStats;
RemoteStorage g_remoteStorage;
ISteamMatchmaking g_matchmaking;
ISteamNetworking g_networking;
ISteamMatchmakingServers g_matchmakingServers;

template <class T> T *Live(T *iface) {
	return g != NULL ? iface : NULL;
}

} // namespace

S_API void SteamAPI_RegisterCallback(CCallbackBase *pCallback, int iCallback) {
	g_callbacks.insert(std::make_pair(iCallback, pCallback));
}

S_API void SteamAPI_UnregisterCallback(CCallbackBase *pCallback) {
	for (std::multimap<int, CCallbackBase *>::iterator it = g_callbacks.begin(); it != g_callbacks.end();) {
		if (it->second == pCallback) {
			g_callbacks.erase(it++);
		} else {
			++it;
		}
	}
}

S_API void SteamAPI_RegisterCallResult(CCallbackBase *pCallback, SteamAPICall_t hAPICall) {
	g_callResults.insert(std::make_pair(hAPICall, pCallback));
}

S_API void SteamAPI_UnregisterCallResult(CCallbackBase *pCallback, SteamAPICall_t hAPICall) {
	typedef std::multimap<SteamAPICall_t, CCallbackBase *>::iterator It;
	std::pair<It, It> range = g_callResults.equal_range(hAPICall);
	for (It it = range.first; it != range.second; ++it) {
		if (it->second == pCallback) {
			g_callResults.erase(it);
			return;
		}
	}
}

S_API bool SteamAPI_IsSteamRunning() {
	const char *path = AccountPath();
	return path != NULL && std::ifstream(path).good();
}

S_API bool SteamAPI_Init() {
	if (g != NULL) {
		return true;
	}
	Account *account = new Account();
	if (!Load(*account)) {
		delete account;
		return false;
	}
	g = account;
	return true;
}

S_API void SteamAPI_Shutdown() {
	delete g;
	g = NULL;
	g_queue.clear();
}

// Delivers what was queued before this call; what the receivers queue waits for the next call.
S_API void SteamAPI_RunCallbacks() {
	std::deque<Pending> due;
	due.swap(g_queue);
	for (size_t i = 0; i < due.size(); i++) {
		Pending &p = due[i];
		if (p.call != 0) {
			typedef std::multimap<SteamAPICall_t, CCallbackBase *>::iterator It;
			std::vector<CCallbackBase *> receivers;
			std::pair<It, It> range = g_callResults.equal_range(p.call);
			for (It it = range.first; it != range.second; ++it) {
				receivers.push_back(it->second);
			}
			g_callResults.erase(p.call);
			for (size_t r = 0; r < receivers.size(); r++) {
				receivers[r]->Run(&p.data[0], false, p.call);
			}
			continue;
		}
		typedef std::multimap<int, CCallbackBase *>::iterator It;
		std::vector<CCallbackBase *> receivers;
		std::pair<It, It> range = g_callbacks.equal_range(p.callback);
		for (It it = range.first; it != range.second; ++it) {
			receivers.push_back(it->second);
		}
		for (size_t r = 0; r < receivers.size(); r++) {
			// A receiver that an earlier one unregistered is not run.
			bool registered = false;
			std::pair<It, It> now = g_callbacks.equal_range(p.callback);
			for (It it = now.first; it != now.second && !registered; ++it) {
				registered = it->second == receivers[r];
			}
			if (registered) {
				receivers[r]->Run(p.data.empty() ? NULL : &p.data[0]);
			}
		}
	}
}

S_API ISteamClient *SteamClient() { return Live(&g_client); }
S_API ISteamUser *SteamUser() { return Live(&g_user); }
S_API ISteamFriends *SteamFriends() { return Live(&g_friends); }
S_API ISteamUtils *SteamUtils() { return Live(&g_utils); }
S_API ISteamMatchmaking *SteamMatchmaking() { return Live(&g_matchmaking); }
S_API ISteamUserStats *SteamUserStats() { return Live(&g_userStats); }
S_API ISteamApps *SteamApps() { return Live(&g_apps); }
S_API ISteamNetworking *SteamNetworking() { return Live(&g_networking); }
S_API ISteamMatchmakingServers *SteamMatchmakingServers() { return Live(&g_matchmakingServers); }
S_API ISteamRemoteStorage *SteamRemoteStorage() { return Live(&g_remoteStorage); }
