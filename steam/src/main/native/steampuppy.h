// steampuppy: the JNI side of net.telvaza.steam. Each wrapper class's native methods call the
// Steamworks interface whose pointer the Java object holds; its callback adapter turns Steam's
// callbacks and call results into calls on the Java Native*Listener it was made for.
#ifndef STEAMPUPPY_H
#define STEAMPUPPY_H

#include <jni.h>

#include <string>
#include <vector>

#include "steam_api.h"

#define JNI(cls, ret, name, ...) \
	extern "C" JNIEXPORT ret JNICALL Java_net_telvaza_steam_##cls##_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

namespace steampuppy {

// The Steam interface pointer held by a SteamObject (its field ptr).
void *Pointer(JNIEnv *env, jobject self);

template <class T> T *Iface(JNIEnv *env, jobject self) {
	return static_cast<T *>(Pointer(env, self));
}

// A Java string as UTF-8; NULL for a null string.
class Utf {
public:
	Utf(JNIEnv *env, jstring str);
	operator const char *() const { return null ? NULL : bytes.c_str(); }
private:
	bool null;
	std::string bytes;
};

// A Java string made from UTF-8; null for NULL.
jstring String(JNIEnv *env, const char *utf8);

// The address of a direct buffer's element at position.
template <class T> T *Address(JNIEnv *env, jobject buffer, jint position) {
	return static_cast<T *>(env->GetDirectBufferAddress(buffer)) + position;
}

// Out-parameters: Java passes one-element arrays.
inline void Set(JNIEnv *env, jintArray a, jint v) { env->SetIntArrayRegion(a, 0, 1, &v); }
inline void Set(JNIEnv *env, jlongArray a, jlong v) { env->SetLongArrayRegion(a, 0, 1, &v); }
inline void Set(JNIEnv *env, jfloatArray a, jfloat v) { env->SetFloatArrayRegion(a, 0, 1, &v); }
inline void Set(JNIEnv *env, jdoubleArray a, jdouble v) { env->SetDoubleArrayRegion(a, 0, 1, &v); }
inline void Set(JNIEnv *env, jbooleanArray a, bool v) {
	jboolean b = v;
	env->SetBooleanArrayRegion(a, 0, 1, &b);
}
inline void Set(JNIEnv *env, jobjectArray a, const char *v) { env->SetObjectArrayElement(a, 0, String(env, v)); }

// Holds a global reference to the Java listener and the receivers registered for it; deleting it
// unregisters them all.
class Adapter {
public:
	Adapter(JNIEnv *env, jobject listener) : listener(env->NewGlobalRef(listener)) {}
	virtual ~Adapter();

	// Calls a void method of the listener. After a listener throws, nothing more is called
	// until the exception reaches Java.
	void Call(const char *name, const char *signature, ...);

	// Runs fn for every callback P that Steam sends.
	template <class P> void On(void (*fn)(Adapter &, const P &));

	// Runs fn for the result of call, or tells the listener's ioError the handler's name.
	template <class P> void Track(SteamAPICall_t call, const char *handler, void (*fn)(Adapter &, const P &));

	JNIEnv *Env();

	std::vector<CCallbackBase *> receivers;
private:
	jobject listener;
};

// The adapter of a SteamObject (its field nativeAdapter); NULL while it has no listener.
Adapter *AdapterOf(JNIEnv *env, jobject self);

template <class P> class Callback : public CCallbackBase {
public:
	Callback(Adapter &adapter, void (*fn)(Adapter &, const P &)) : adapter(adapter), fn(fn) {
		SteamAPI_RegisterCallback(this, P::k_iCallback);
	}
	~Callback() { SteamAPI_UnregisterCallback(this); }
	void Run(void *param) { fn(adapter, *static_cast<P *>(param)); }
	void Run(void *param, bool, SteamAPICall_t) { Run(param); }
private:
	Adapter &adapter;
	void (*fn)(Adapter &, const P &);
};

template <class P> class CallResult : public CCallbackBase {
public:
	CallResult(Adapter &adapter, SteamAPICall_t call, const char *handler, void (*fn)(Adapter &, const P &))
			: adapter(adapter), call(call), handler(handler), fn(fn) {
		SteamAPI_RegisterCallResult(this, call);
	}
	~CallResult() { SteamAPI_UnregisterCallResult(this, call); }
	void Run(void *param) { fn(adapter, *static_cast<P *>(param)); }
	void Run(void *param, bool ioFailure, SteamAPICall_t) {
		if (ioFailure) {
			adapter.Call("ioError", "(Ljava/lang/String;)V", String(adapter.Env(), handler));
		} else {
			Run(param);
		}
		// Delivered once: the adapter forgets it.
		for (size_t i = 0; i < adapter.receivers.size(); i++) {
			if (adapter.receivers[i] == this) {
				adapter.receivers.erase(adapter.receivers.begin() + i);
				break;
			}
		}
		delete this;
	}
private:
	Adapter &adapter;
	SteamAPICall_t call;
	const char *handler;
	void (*fn)(Adapter &, const P &);
};

template <class P> void Adapter::On(void (*fn)(Adapter &, const P &)) {
	receivers.push_back(new Callback<P>(*this, fn));
}

template <class P> void Adapter::Track(SteamAPICall_t call, const char *handler, void (*fn)(Adapter &, const P &)) {
	if (call != k_uAPICallInvalid) {
		receivers.push_back(new CallResult<P>(*this, call, handler, fn));
	}
}

// Tracks a call result for the adapter of self, if it has one: without listeners, nobody hears it.
template <class P> void Track(JNIEnv *env, jobject self, SteamAPICall_t call, const char *handler, void (*fn)(Adapter &, const P &)) {
	Adapter *adapter = AdapterOf(env, self);
	if (adapter != NULL) {
		adapter->Track(call, handler, fn);
	}
}

} // namespace steampuppy

// Every wrapper's createNativeCallbackAdapter and removeNativeCallbackAdapter; make(adapter) registers
// the adapter's callbacks.
#define ADAPTER(cls, make) \
	JNI(cls, jlong, createNativeCallbackAdapter, jobject listener) { \
		steampuppy::Adapter *adapter = new steampuppy::Adapter(env, listener); \
		make(*adapter); \
		return reinterpret_cast<jlong>(adapter); \
	} \
	JNI(cls, void, removeNativeCallbackAdapter, jlong adapter) { \
		delete reinterpret_cast<steampuppy::Adapter *>(adapter); \
	}

#endif
