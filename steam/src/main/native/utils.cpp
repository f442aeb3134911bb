// SteamUtils' natives and callback adapter.
#include "steampuppy.h"

#include "net_telvaza_steam_SteamUtils.h"

using namespace steampuppy;

namespace {

ISteamUtils *Utils(JNIEnv *env, jobject self) { return Iface<ISteamUtils>(env, self); }

void OnIPCountry(Adapter &a, const IPCountry_t &) { a.Call("onIPCountry", "()V"); }
void OnLowBatteryPower(Adapter &a, const LowBatteryPower_t &p) { a.Call("onLowBatteryPower", "(I)V", (jint) p.m_nMinutesBatteryLeft); }
void OnSteamAPICallCompleted(Adapter &a, const SteamAPICallCompleted_t &p) { a.Call("onSteamAPICallCompleted", "(J)V", (jlong) p.m_hAsyncCall); }
void OnSteamShutdown(Adapter &a, const SteamShutdown_t &) { a.Call("onSteamShutdown", "()V"); }
void OnCheckFileSignature(Adapter &a, const CheckFileSignature_t &p) { a.Call("onCheckFileSignature", "(I)V", (jint) p.m_eCheckFileSignature); }

void Register(Adapter &a) {
	a.On(OnIPCountry);
	a.On(OnLowBatteryPower);
	a.On(OnSteamAPICallCompleted);
	a.On(OnSteamShutdown);
	a.On(OnCheckFileSignature);
}

} // namespace

ADAPTER(SteamUtils, Register)

JNI(SteamUtils, jint, GetSecondsSinceAppActive) { return Utils(env, self)->GetSecondsSinceAppActive(); }
JNI(SteamUtils, jint, GetSecondsSinceComputerActive) { return Utils(env, self)->GetSecondsSinceComputerActive(); }
JNI(SteamUtils, jint, GetConnectedUniverse) { return Utils(env, self)->GetConnectedUniverse(); }
JNI(SteamUtils, jint, GetServerRealTime) { return Utils(env, self)->GetServerRealTime(); }
JNI(SteamUtils, jstring, GetIPCountry) { return String(env, Utils(env, self)->GetIPCountry()); }

JNI(SteamUtils, jboolean, GetImageSize, jint image, jintArray width, jintArray height) {
	uint32 w = 0, h = 0;
	if (!Utils(env, self)->GetImageSize(image, &w, &h)) {
		return false;
	}
	Set(env, width, (jint) w);
	Set(env, height, (jint) h);
	return true;
}

JNI(SteamUtils, jboolean, GetImageRGBA, jint image, jobject data, jint position, jint limit) {
	return Utils(env, self)->GetImageRGBA(image, Address<uint8>(env, data, position), limit - position);
}

JNI(SteamUtils, jint, GetCurrentBatteryPower) { return Utils(env, self)->GetCurrentBatteryPower(); }
JNI(SteamUtils, jint, GetAppID) { return Utils(env, self)->GetAppID(); }
JNI(SteamUtils, void, SetOverlayNotificationPosition, jint position) { Utils(env, self)->SetOverlayNotificationPosition((ENotificationPosition) position); }
JNI(SteamUtils, jint, GetIPCCallCount) { return Utils(env, self)->GetIPCCallCount(); }
JNI(SteamUtils, jboolean, IsOverlayEnabled) { return Utils(env, self)->IsOverlayEnabled(); }
