/*
 * Wraps a native matchmaking-servers pointer as a SteamObject with a callback adapter that
 * forwards nothing.
 */
package net.telvaza.steam;

class SteamMatchmakingServers extends SteamObject<EmptyListener> implements ISteamMatchmakingServers{

	SteamMatchmakingServers(long ptr){
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		// Its only override, ioError, is empty, so listeners never hear of I/O errors.
		return new EmptyListener() {

			@Override
			public void ioError(String handler) {
			}
			
		};
	}

	@Override
	protected native long createNativeCallbackAdapter(Object adapter);

	@Override
	protected native void removeNativeCallbackAdapter(long nativeAdapter);
}
