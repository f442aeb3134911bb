// SteamUser's natives and callback adapter.
#include "steampuppy.h"

#include "net_telvaza_steam_SteamUser.h"

using namespace steampuppy;

namespace {

ISteamUser *User(JNIEnv *env, jobject self) { return Iface<ISteamUser>(env, self); }

void OnSteamServersConnected(Adapter &a, const SteamServersConnected_t &) { a.Call("onSteamServersConnected", "()V"); }
void OnSteamServerConnectFailure(Adapter &a, const SteamServerConnectFailure_t &p) { a.Call("onSteamServerConnectFailure", "(I)V", (jint) p.m_eResult); }
void OnSteamServersDisconnected(Adapter &a, const SteamServersDisconnected_t &p) { a.Call("onSteamServersDisconnected", "(I)V", (jint) p.m_eResult); }
void OnIPCFailure(Adapter &a, const IPCFailure_t &p) { a.Call("onIPCFailure", "(I)V", (jint) p.m_eFailureType); }

void OnClientGameServerDeny(Adapter &a, const ClientGameServerDeny_t &p) {
	a.Call("onClientGameServerDeny", "(IIIZI)V", (jint) p.m_uAppID, (jint) p.m_unGameServerIP, (jint) p.m_usGameServerPort, (jboolean) (p.m_bSecure != 0), (jint) p.m_uReason);
}

void OnValidateAuthTicketResponse(Adapter &a, const ValidateAuthTicketResponse_t &p) {
	a.Call("onValidateAuthTicketResponse", "(JI)V", (jlong) p.m_SteamID.ConvertToUint64(), (jint) p.m_eAuthSessionResponse);
}

void OnMicroTxnAuthorizationResponse(Adapter &a, const MicroTxnAuthorizationResponse_t &p) {
	a.Call("onMicroTxnAuthorizationResponse", "(IJZ)V", (jint) p.m_unAppID, (jlong) p.m_ulOrderID, (jboolean) (p.m_bAuthorized != 0));
}

void OnEncryptedAppTicketResponse(Adapter &a, const EncryptedAppTicketResponse_t &p) { a.Call("onEncryptedAppTicketResponse", "(I)V", (jint) p.m_eResult); }

void Register(Adapter &a) {
	a.On(OnSteamServersConnected);
	a.On(OnSteamServerConnectFailure);
	a.On(OnSteamServersDisconnected);
	a.On(OnClientGameServerDeny);
	a.On(OnIPCFailure);
	a.On(OnValidateAuthTicketResponse);
	a.On(OnMicroTxnAuthorizationResponse);
}

} // namespace

ADAPTER(SteamUser, Register)

JNI(SteamUser, jboolean, BLoggedOn) { return User(env, self)->BLoggedOn(); }
JNI(SteamUser, jlong, GetSteamID) { return User(env, self)->GetSteamID().ConvertToUint64(); }

JNI(SteamUser, jint, InitiateGameConnection, jobject authBlob, jint position, jint limit, jlong gameServer, jint ip, jint port, jboolean secure) {
	return User(env, self)->InitiateGameConnection(Address<char>(env, authBlob, position), limit - position, CSteamID(gameServer), ip, (uint16) port, secure);
}

JNI(SteamUser, void, TerminateGameConnection, jint ip, jint port) { User(env, self)->TerminateGameConnection(ip, (uint16) port); }

JNI(SteamUser, jboolean, GetUserDataFolder, jobjectArray ret) {
	char folder[4096];
	if (!User(env, self)->GetUserDataFolder(folder, sizeof(folder))) {
		return false;
	}
	Set(env, ret, folder);
	return true;
}

JNI(SteamUser, void, StartVoiceRecording) { User(env, self)->StartVoiceRecording(); }
JNI(SteamUser, void, StopVoiceRecording) { User(env, self)->StopVoiceRecording(); }

JNI(SteamUser, jint, GetAvailableVoice, jintArray compressed, jintArray uncompressed, jint sampleRate) {
	uint32 c = 0, u = 0;
	EVoiceResult result = User(env, self)->GetAvailableVoice(&c, &u, sampleRate);
	Set(env, compressed, (jint) c);
	Set(env, uncompressed, (jint) u);
	return result;
}

JNI(SteamUser, jint, GetVoice, jboolean wantCompressed, jobject dest, jint destPosition, jint destLimit, jintArray destWritten,
		jboolean wantUncompressed, jobject uncompressedDest, jint uncompressedPosition, jint uncompressedLimit, jintArray uncompressedWritten, jint sampleRate) {
	uint32 written = 0, uncompressed = 0;
	EVoiceResult result = User(env, self)->GetVoice(wantCompressed, Address<char>(env, dest, destPosition), destLimit - destPosition, &written,
			wantUncompressed, Address<char>(env, uncompressedDest, uncompressedPosition), uncompressedLimit - uncompressedPosition, &uncompressed, sampleRate);
	Set(env, destWritten, (jint) written);
	Set(env, uncompressedWritten, (jint) uncompressed);
	return result;
}

JNI(SteamUser, jint, DecompressVoice, jobject compressed, jint compressedPosition, jint compressedLimit, jobject dest, jint destPosition, jint destLimit,
		jintArray bytesWritten, jint sampleRate) {
	uint32 written = 0;
	EVoiceResult result = User(env, self)->DecompressVoice(Address<char>(env, compressed, compressedPosition), compressedLimit - compressedPosition,
			Address<char>(env, dest, destPosition), destLimit - destPosition, &written, sampleRate);
	// Too small a buffer writes nothing; the Java side limits the buffer to what was written.
	Set(env, bytesWritten, result == k_EVoiceResultOK ? (jint) written : 0);
	return result;
}

JNI(SteamUser, jint, GetVoiceOptimalSampleRate) { return User(env, self)->GetVoiceOptimalSampleRate(); }

JNI(SteamUser, jint, GetAuthSessionTicket, jobject ticket, jint position, jint limit, jintArray size) {
	uint32 cb = 0;
	HAuthTicket handle = User(env, self)->GetAuthSessionTicket(Address<char>(env, ticket, position), limit - position, &cb);
	Set(env, size, (jint) cb);
	return handle;
}

JNI(SteamUser, jint, BeginAuthSession, jobject ticket, jint position, jint limit, jlong steamID) {
	return User(env, self)->BeginAuthSession(Address<char>(env, ticket, position), limit - position, CSteamID(steamID));
}

JNI(SteamUser, void, EndAuthSession, jlong steamID) { User(env, self)->EndAuthSession(CSteamID(steamID)); }
JNI(SteamUser, void, CancelAuthTicket, jint ticket) { User(env, self)->CancelAuthTicket(ticket); }
JNI(SteamUser, jint, UserHasLicenseForApp, jlong steamID, jint appID) { return User(env, self)->UserHasLicenseForApp(CSteamID(steamID), appID); }
JNI(SteamUser, jboolean, BIsBehindNAT) { return User(env, self)->BIsBehindNAT(); }
JNI(SteamUser, void, AdvertiseGame, jlong gameServer, jint ip, jint port) { User(env, self)->AdvertiseGame(CSteamID(gameServer), ip, (uint16) port); }

JNI(SteamUser, void, RequestEncryptedAppTicket, jobject data, jint position, jint limit) {
	SteamAPICall_t call = User(env, self)->RequestEncryptedAppTicket(Address<char>(env, data, position), limit - position);
	Track(env, self, call, "onEncryptedAppTicketResponse", OnEncryptedAppTicketResponse);
}

JNI(SteamUser, jboolean, GetEncryptedAppTicket, jobject ticket, jint position, jint limit, jintArray size) {
	uint32 cb = 0;
	bool ok = User(env, self)->GetEncryptedAppTicket(Address<char>(env, ticket, position), limit - position, &cb);
	Set(env, size, (jint) cb);
	return ok;
}
