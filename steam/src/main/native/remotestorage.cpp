// SteamRemoteStorage's natives and callback adapter.
#include "steampuppy.h"

#include "net_telvaza_steam_SteamRemoteStorage.h"

using namespace steampuppy;

namespace {

ISteamRemoteStorage *Storage(JNIEnv *env, jobject self) { return Iface<ISteamRemoteStorage>(env, self); }

void OnAppSyncedClient(Adapter &a, const RemoteStorageAppSyncedClient_t &p) {
	a.Call("onRemoteStorageAppSyncedClient", "(III)V", (jint) p.m_nAppID, (jint) p.m_eResult, (jint) p.m_unNumDownloads);
}

void OnAppSyncedServer(Adapter &a, const RemoteStorageAppSyncedServer_t &p) {
	a.Call("onRemoteStorageAppSyncedServer", "(III)V", (jint) p.m_nAppID, (jint) p.m_eResult, (jint) p.m_unNumUploads);
}

void OnAppSyncProgress(Adapter &a, const RemoteStorageAppSyncProgress_t &p) {
	a.Call("onRemoteStorageAppSyncProgress", "(Ljava/lang/String;IIDZ)V", String(a.Env(), p.m_rgchCurrentFile), (jint) p.m_nAppID,
			(jint) p.m_uBytesTransferredThisChunk, (jdouble) p.m_dAppPercentComplete, (jboolean) p.m_bUploading);
}

void OnAppSyncStatusCheck(Adapter &a, const RemoteStorageAppSyncStatusCheck_t &p) {
	a.Call("onRemoteStorageAppSyncStatusCheck", "(II)V", (jint) p.m_nAppID, (jint) p.m_eResult);
}

void OnConflictResolution(Adapter &a, const RemoteStorageConflictResolution_t &p) {
	a.Call("onRemoteStorageConflictResolution", "(II)V", (jint) p.m_nAppID, (jint) p.m_eResult);
}

void OnFileShareResult(Adapter &a, const RemoteStorageFileShareResult_t &p) {
	a.Call("onRemoteStorageFileShareResult", "(IJ)V", (jint) p.m_eResult, (jlong) p.m_hFile);
}

void OnDownloadUGCResult(Adapter &a, const RemoteStorageDownloadUGCResult_t &p) {
	a.Call("onRemoteStorageDownloadUGCResult", "(IJIILjava/lang/String;J)V", (jint) p.m_eResult, (jlong) p.m_hFile, (jint) p.m_nAppID,
			(jint) p.m_nSizeInBytes, String(a.Env(), p.m_pchFileName), (jlong) p.m_ulSteamIDOwner);
}

void Register(Adapter &a) {
	a.On(OnAppSyncedClient);
	a.On(OnAppSyncedServer);
	a.On(OnAppSyncProgress);
	a.On(OnAppSyncStatusCheck);
	a.On(OnConflictResolution);
}

} // namespace

ADAPTER(SteamRemoteStorage, Register)

JNI(SteamRemoteStorage, jboolean, FileWrite, jstring file, jobject data, jint position, jint limit) {
	return Storage(env, self)->FileWrite(Utf(env, file), Address<char>(env, data, position), limit - position);
}

JNI(SteamRemoteStorage, jint, FileRead, jstring file, jobject data, jint position, jint limit) {
	return Storage(env, self)->FileRead(Utf(env, file), Address<char>(env, data, position), limit - position);
}

JNI(SteamRemoteStorage, void, FileShare, jstring file) {
	Track(env, self, Storage(env, self)->FileShare(Utf(env, file)), "onRemoteStorageFileShareResult", OnFileShareResult);
}

JNI(SteamRemoteStorage, jboolean, SetSyncPlatforms, jstring file, jint platform) {
	return Storage(env, self)->SetSyncPlatforms(Utf(env, file), (ERemoteStoragePlatform) platform);
}

JNI(SteamRemoteStorage, jint, GetSyncPlatforms, jstring file) { return Storage(env, self)->GetSyncPlatforms(Utf(env, file)); }

JNI(SteamRemoteStorage, jstring, GetFileNameAndSize, jint index, jintArray size) {
	int32 cb = 0;
	const char *name = Storage(env, self)->GetFileNameAndSize(index, &cb);
	Set(env, size, (jint) cb);
	return String(env, name);
}

JNI(SteamRemoteStorage, jboolean, GetQuota, jintArray total, jintArray available) {
	int32 t = 0, a = 0;
	if (!Storage(env, self)->GetQuota(&t, &a)) {
		return false;
	}
	Set(env, total, (jint) t);
	Set(env, available, (jint) a);
	return true;
}

JNI(SteamRemoteStorage, void, UGCDownload, jlong content) {
	Track(env, self, Storage(env, self)->UGCDownload(content), "onRemoteStorageDownloadUGCResult", OnDownloadUGCResult);
}

JNI(SteamRemoteStorage, jboolean, GetUGCDetails, jlong content, jlongArray appID, jobjectArray name, jintArray size, jlongArray owner) {
	AppId_t app = 0;
	char *n = NULL;
	int32 cb = 0;
	CSteamID o;
	if (!Storage(env, self)->GetUGCDetails(content, &app, &n, &cb, &o)) {
		return false;
	}
	Set(env, appID, (jlong) app);
	Set(env, name, n);
	Set(env, size, (jint) cb);
	Set(env, owner, (jlong) o.ConvertToUint64());
	return true;
}

// A heap buffer has no address to read into: nothing is read.
JNI(SteamRemoteStorage, jint, UGCRead, jlong content, jobject data, jint position, jint limit) {
	char *address = static_cast<char *>(env->GetDirectBufferAddress(data));
	return address != NULL ? Storage(env, self)->UGCRead(content, address + position, limit - position) : 0;
}

JNI(SteamRemoteStorage, jlong, GetCachedUGCHandle, jint index) { return Storage(env, self)->GetCachedUGCHandle(index); }
JNI(SteamRemoteStorage, jboolean, FileForget, jstring file) { return Storage(env, self)->FileForget(Utf(env, file)); }
JNI(SteamRemoteStorage, jboolean, FileDelete, jstring file) { return Storage(env, self)->FileDelete(Utf(env, file)); }
JNI(SteamRemoteStorage, jboolean, FileExists, jstring file) { return Storage(env, self)->FileExists(Utf(env, file)); }
JNI(SteamRemoteStorage, jboolean, FilePersisted, jstring file) { return Storage(env, self)->FilePersisted(Utf(env, file)); }
JNI(SteamRemoteStorage, jint, GetFileCount) { return Storage(env, self)->GetFileCount(); }
JNI(SteamRemoteStorage, jint, GetFileSize, jstring file) { return Storage(env, self)->GetFileSize(Utf(env, file)); }
JNI(SteamRemoteStorage, jlong, GetFileTimestamp, jstring file) { return Storage(env, self)->GetFileTimestamp(Utf(env, file)); }
JNI(SteamRemoteStorage, jboolean, IsCloudEnabledForAccount) { return Storage(env, self)->IsCloudEnabledForAccount(); }
JNI(SteamRemoteStorage, jboolean, IsCloudEnabledForApp) { return Storage(env, self)->IsCloudEnabledForApp(); }
JNI(SteamRemoteStorage, void, SetCloudEnabledForApp, jboolean enabled) { Storage(env, self)->SetCloudEnabledForApp(enabled); }
JNI(SteamRemoteStorage, jint, GetCachedUGCCount) { return Storage(env, self)->GetCachedUGCCount(); }
