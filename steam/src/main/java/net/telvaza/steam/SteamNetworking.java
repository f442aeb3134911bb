/*
 * Wraps a native handle in SteamObject with an EmptyListener adapter whose ioError ignores its
 * argument, and declares the native hooks that create and remove the adapter.
 */
package net.telvaza.steam;

class SteamNetworking extends SteamObject<EmptyListener> implements ISteamNetworking {

	SteamNetworking(final long ptr) {
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		return new EmptyListener() {
			public void ioError(String handler) {
			}
		};
	}

	@Override
	protected native long createNativeCallbackAdapter(Object objectAdapter);

	@Override
	protected native void removeNativeCallbackAdapter(long callbackAdapter);

}
