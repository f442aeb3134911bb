// SteamApps' natives and callback adapter.
#include "steampuppy.h"

#include "net_telvaza_steam_SteamApps.h"

using namespace steampuppy;

namespace {

ISteamApps *Apps(JNIEnv *env, jobject self) { return Iface<ISteamApps>(env, self); }

void OnDlcInstalled(Adapter &a, const DlcInstalled_t &p) { a.Call("onDLCInstalled", "(I)V", (jint) p.m_nAppID); }

void OnRegisterActivationCodeResponse(Adapter &a, const RegisterActivationCodeResponse_t &p) {
	a.Call("onRegisterActivationCodeResponse", "(II)V", (jint) p.m_eResult, (jint) p.m_unPackageRegistered);
}

void Register(Adapter &a) {
	a.On(OnDlcInstalled);
	a.On(OnRegisterActivationCodeResponse);
}

} // namespace

ADAPTER(SteamApps, Register)

JNI(SteamApps, jboolean, BIsSubscribed) { return Apps(env, self)->BIsSubscribed(); }
JNI(SteamApps, jboolean, BIsLowViolence) { return Apps(env, self)->BIsLowViolence(); }
JNI(SteamApps, jboolean, BIsCybercafe) { return Apps(env, self)->BIsCybercafe(); }
JNI(SteamApps, jboolean, BIsVACBanned) { return Apps(env, self)->BIsVACBanned(); }
JNI(SteamApps, jstring, GetCurrentGameLanguage) { return String(env, Apps(env, self)->GetCurrentGameLanguage()); }
JNI(SteamApps, jstring, GetAvailableGameLanguages) { return String(env, Apps(env, self)->GetAvailableGameLanguages()); }
JNI(SteamApps, jboolean, BIsSubscribedApp, jint appID) { return Apps(env, self)->BIsSubscribedApp(appID); }
JNI(SteamApps, jboolean, BIsDlcInstalled, jint appID) { return Apps(env, self)->BIsDlcInstalled(appID); }
JNI(SteamApps, jint, GetEarliestPurchaseUnixTime, jint appID) { return Apps(env, self)->GetEarliestPurchaseUnixTime(appID); }
JNI(SteamApps, jboolean, BIsSubscribedFromFreeWeekend) { return Apps(env, self)->BIsSubscribedFromFreeWeekend(); }
JNI(SteamApps, jint, GetDLCCount) { return Apps(env, self)->GetDLCCount(); }

JNI(SteamApps, jboolean, BGetDLCDataByIndex, jint index, jintArray appID, jbooleanArray available, jobjectArray name) {
	AppId_t id = 0;
	bool avail = false;
	char buf[256];
	if (!Apps(env, self)->BGetDLCDataByIndex(index, &id, &avail, buf, sizeof(buf))) {
		return false;
	}
	Set(env, appID, (jint) id);
	Set(env, available, avail);
	Set(env, name, buf);
	return true;
}

JNI(SteamApps, void, InstallDLC, jint appID) { Apps(env, self)->InstallDLC(appID); }
JNI(SteamApps, void, UninstallDLC, jint appID) { Apps(env, self)->UninstallDLC(appID); }
