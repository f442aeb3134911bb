// The library's common parts and SteamAPI's natives.
#include "steampuppy.h"

#include <stdarg.h>
#include <string.h>

#include "net_telvaza_steam_SteamAPI.h"

namespace {

JavaVM *g_vm = NULL;
jfieldID g_ptr = NULL;
jfieldID g_nativeAdapter = NULL;
jclass g_string = NULL;
jmethodID g_getBytes = NULL;
jmethodID g_newString = NULL;
jobject g_utf8 = NULL;

} // namespace

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *) {
	g_vm = vm;
	JNIEnv *env;
	if (vm->GetEnv(reinterpret_cast<void **>(&env), JNI_VERSION_1_6) != JNI_OK) {
		return JNI_ERR;
	}
	jclass steamObject = env->FindClass("net/telvaza/steam/SteamObject");
	if (steamObject == NULL) {
		return JNI_ERR;
	}
	g_ptr = env->GetFieldID(steamObject, "ptr", "J");
	g_nativeAdapter = env->GetFieldID(steamObject, "nativeAdapter", "J");
	g_string = static_cast<jclass>(env->NewGlobalRef(env->FindClass("java/lang/String")));
	g_getBytes = env->GetMethodID(g_string, "getBytes", "(Ljava/nio/charset/Charset;)[B");
	g_newString = env->GetMethodID(g_string, "<init>", "([BLjava/nio/charset/Charset;)V");
	jclass charsets = env->FindClass("java/nio/charset/StandardCharsets");
	g_utf8 = env->NewGlobalRef(env->GetStaticObjectField(charsets, env->GetStaticFieldID(charsets, "UTF_8", "Ljava/nio/charset/Charset;")));
	return g_ptr != NULL && g_nativeAdapter != NULL ? JNI_VERSION_1_6 : JNI_ERR;
}

namespace steampuppy {

void *Pointer(JNIEnv *env, jobject self) {
	return reinterpret_cast<void *>(env->GetLongField(self, g_ptr));
}

Utf::Utf(JNIEnv *env, jstring str) : null(str == NULL) {
	if (!null) {
		jbyteArray utf8 = static_cast<jbyteArray>(env->CallObjectMethod(str, g_getBytes, g_utf8));
		bytes.resize(env->GetArrayLength(utf8));
		env->GetByteArrayRegion(utf8, 0, bytes.size(), reinterpret_cast<jbyte *>(&bytes[0]));
		env->DeleteLocalRef(utf8);
	}
}

jstring String(JNIEnv *env, const char *utf8) {
	// While a listener's exception is pending, no Java code may run.
	if (utf8 == NULL || env->ExceptionCheck()) {
		return NULL;
	}
	jsize length = strlen(utf8);
	jbyteArray bytes = env->NewByteArray(length);
	env->SetByteArrayRegion(bytes, 0, length, reinterpret_cast<const jbyte *>(utf8));
	jstring str = static_cast<jstring>(env->NewObject(g_string, g_newString, bytes, g_utf8));
	env->DeleteLocalRef(bytes);
	return str;
}

Adapter *AdapterOf(JNIEnv *env, jobject self) {
	return reinterpret_cast<Adapter *>(env->GetLongField(self, g_nativeAdapter));
}

JNIEnv *Adapter::Env() {
	JNIEnv *env = NULL;
	g_vm->GetEnv(reinterpret_cast<void **>(&env), JNI_VERSION_1_6);
	return env;
}

Adapter::~Adapter() {
	for (size_t i = 0; i < receivers.size(); i++) {
		delete receivers[i];
	}
	Env()->DeleteGlobalRef(listener);
}

void Adapter::Call(const char *name, const char *signature, ...) {
	JNIEnv *env = Env();
	if (env->ExceptionCheck()) {
		return;
	}
	jclass cls = env->GetObjectClass(listener);
	jmethodID method = env->GetMethodID(cls, name, signature);
	env->DeleteLocalRef(cls);
	if (method == NULL) {
		return;
	}
	va_list args;
	va_start(args, signature);
	env->CallVoidMethodV(listener, method, args);
	va_end(args);
}

} // namespace steampuppy

#define API(ret, name) extern "C" JNIEXPORT ret JNICALL Java_net_telvaza_steam_SteamAPI_##name(JNIEnv *, jclass)

API(void, SteamAPI_1RunCallbacks) { SteamAPI_RunCallbacks(); }
API(jboolean, SteamAPI_1Init) { return SteamAPI_Init(); }
API(void, SteamAPI_1Shutdown) { SteamAPI_Shutdown(); }
API(jboolean, SteamAPI_1IsSteamRunning) { return SteamAPI_IsSteamRunning(); }

API(jlong, SteamClient) { return reinterpret_cast<jlong>(SteamClient()); }
API(jlong, SteamUser) { return reinterpret_cast<jlong>(SteamUser()); }
API(jlong, SteamFriends) { return reinterpret_cast<jlong>(SteamFriends()); }
API(jlong, SteamUtils) { return reinterpret_cast<jlong>(SteamUtils()); }
API(jlong, SteamMatchmaking) { return reinterpret_cast<jlong>(SteamMatchmaking()); }
API(jlong, SteamUserStats) { return reinterpret_cast<jlong>(SteamUserStats()); }
API(jlong, SteamApps) { return reinterpret_cast<jlong>(SteamApps()); }
API(jlong, SteamNetworking) { return reinterpret_cast<jlong>(SteamNetworking()); }
API(jlong, SteamMatchmakingServers) { return reinterpret_cast<jlong>(SteamMatchmakingServers()); }
API(jlong, SteamRemoteStorage) { return reinterpret_cast<jlong>(SteamRemoteStorage()); }
