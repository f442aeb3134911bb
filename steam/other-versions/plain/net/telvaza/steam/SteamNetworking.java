/*
 * Wraps a native networking pointer as a SteamObject whose callback adapter forwards nothing to
 * listeners.
 */
package net.telvaza.steam;

class SteamNetworking extends SteamObject<EmptyListener> implements ISteamNetworking{

	SteamNetworking(long ptr){
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		// The ioError override is empty, so the error is dropped.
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
