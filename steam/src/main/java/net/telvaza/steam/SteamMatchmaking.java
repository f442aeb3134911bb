/*
 * Binds a native handle to SteamObject with an EmptyListener adapter whose only method, ioError,
 * ignores its argument; the two adapter hooks are native.
 */
package net.telvaza.steam;

class SteamMatchmaking extends SteamObject<EmptyListener> implements ISteamMatchmaking {

	SteamMatchmaking(final long ptr) {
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
