/*
 * Passes a native handle to SteamObject and supplies an EmptyListener adapter whose ioError does
 * nothing; creating and removing the adapter are left to native methods.
 */
package net.telvaza.steam;

class SteamMatchmakingServers extends SteamObject<EmptyListener> implements ISteamMatchmakingServers {

	SteamMatchmakingServers(final long ptr) {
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
