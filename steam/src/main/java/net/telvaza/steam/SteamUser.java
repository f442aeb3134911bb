/*
 * Forwards user session, voice, authentication-ticket and game-server advertisement calls to
 * native methods, and passes native user callbacks on to registered Java listeners. Each public
 * method calls checkConnected first, rejects non-direct buffers, then calls a private native
 * counterpart with each buffer's position and limit passed as separate ints. Methods that fill a
 * buffer then shrink its limit to position plus the byte count the native call reported, so the
 * buffer's remaining region is exactly the data written. Socket addresses are split into an IPv4
 * int from Utils.fromInetAddress and a port.
 */
package net.telvaza.steam;

import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

import net.telvaza.steam.user.AvailableVoice;
import net.telvaza.steam.user.UserListener;

/**
 * Implementation of {@link ISteamUser}
 *
 */
class SteamUser extends SteamObject<UserListener> implements ISteamUser {

	SteamUser(long ptr) {
		super(ptr);
	}

	@Override
	protected NativeUserListener createCallbackAdapter() {
		// SteamObject builds this adapter when the first listener arrives. Each callback converts
		// its raw arguments once, then calls the same method on every listener in a
		// CopyOnWriteArrayList snapshot.
		return new NativeUserListener() {

			@Override
			public void ioError(String handler) {
				for (UserListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onValidateAuthTicketResponse(long steamID, int authSessionResponse) {
				SteamID steamID_ = new SteamID(steamID);
				// The int response is looked up among AuthSessionResponse.values() by Utils.find
				// before dispatch.
				AuthSessionResponse authSessionResponse_ = Utils.find(authSessionResponse, AuthSessionResponse.values());
				for (UserListener listener : getListeners()) {
					listener.onValidateAuthTicketResponse(steamID_, authSessionResponse_);
				}
			}

			@Override
			public void onSteamServersDisconnected(int result) {
				Result result_ = Utils.find(result, Result.values());
				for (UserListener listener : getListeners()) {
					listener.onSteamServersDisconnected(result_);
				}
			}

			@Override
			public void onSteamServersConnected() {
				for (UserListener listener : getListeners()) {
					listener.onSteamServersConnected();
				}
			}

			@Override
			public void onSteamServerConnectFailure(int result) {
				Result result_ = Utils.find(result, Result.values());
				for (UserListener listener : getListeners()) {
					listener.onSteamServerConnectFailure(result_);
				}
			}

			@Override
			public void onMicroTxnAuthorizationResponse(int appID, long orderID, boolean authorized) {
				AppID appID_ = new AppID(appID);
				for (UserListener listener : getListeners()) {
					listener.onMicroTxnAuthorizationResponse(appID_, orderID, authorized);
				}
			}

			@Override
			public void onIPCFailure(int failureType) {
				FailureType failureType_ = Utils.find(failureType, FailureType.values());
				for (UserListener listener : getListeners()) {
					listener.onIPCFailure(failureType_);
				}
			}

			@Override
			public void onEncryptedAppTicketResponse(int result) {
				Result result_ = Utils.find(result, Result.values());
				for (UserListener listener : getListeners()) {
					listener.onEncryptedAppTicketResponse(result_);
				}
			}

			@Override
			public void onClientGameServerDeny(int appID, int gameServerIP, int gameServerPort, boolean secure, int reason)
					throws UnknownHostException {
				// The server address arrives as an int IP and an int port. If Utils.toInetAddress
				// throws UnknownHostException, which this method declares, no listener is called,
				// because the address is built before the loop.
				AppID appID_ = new AppID(appID);
				InetSocketAddress gameServerIP_ = new InetSocketAddress(Utils.toInetAddress(gameServerIP), gameServerPort);
				for (UserListener listener : getListeners()) {
					// The reason is handed to listeners as the raw int, while the result codes in
					// the other callbacks are converted to enums first.
					listener.onClientGameServerDeny(appID_, gameServerIP_, secure, reason);
				}
			}
		};
	}

	/**
	 * Returns the handle that SteamObject stores as nativeAdapter and later passes to
	 * removeNativeCallbackAdapter. The Object argument is the NativeUserListener built above.
	 */
	@Override
	protected native long createNativeCallbackAdapter(Object adapter);

	@Override
	protected native void removeNativeCallbackAdapter(long adapter);

	@Override
	public boolean isLoggedOn() {
		checkConnected();
		return BLoggedOn();
	}

	// bool BLoggedOn();
	private native boolean BLoggedOn();

	@Override
	public SteamID getSteamID() {
		checkConnected();
		// The native 64-bit value is wrapped in a new SteamID on each call.
		return new SteamID(GetSteamID());
	}

	// CSteamID GetSteamID();
	private native long GetSteamID();

	@Override
	public void initiateGameConnection(ByteBuffer pAuthBlob, SteamID steamIDGameServer, InetSocketAddress socketAddress, boolean bSecure) {
		checkConnected();
		if (!pAuthBlob.isDirect()) {
			throw new IllegalArgumentException("pAuthBlob must be a direct buffer");
		}
		// The socket address must hold an Inet4Address; any other address type fails with
		// ClassCastException at this cast. The int returned by the native method is discarded, and
		// the auth blob's position and limit are not changed afterwards.
		InitiateGameConnection(pAuthBlob, pAuthBlob.position(), pAuthBlob.limit(), steamIDGameServer.getSteamID(), Utils
				.fromInetAddress((Inet4Address) socketAddress.getAddress()), socketAddress.getPort(), bSecure);
	}

	// int InitiateGameConnection( void *pAuthBlob, int cbMaxAuthBlob, CSteamID steamIDGameServer, uint32 unIPServer, uint16 usPortServer, bool
	// bSecure );
	private native int InitiateGameConnection(ByteBuffer pAuthBlob, int position, int limit, long steamIDGameServer, int gameServerIP,
			int gameServerPort, boolean secure);

	@Override
	public void terminateGameConnection(InetSocketAddress socketAddress) {
		checkConnected();
		TerminateGameConnection(Utils.fromInetAddress((Inet4Address) socketAddress.getAddress()), (short) socketAddress.getPort());
	}

	// void TerminateGameConnection( uint32 unIPServer, uint16 usPortServer );
	private native void TerminateGameConnection(int gameServerIP, int gameServerPort);

	@Override
	public String getUserDataFolder() {
		checkConnected();
		String[] ret = new String[1];
		// The native method stores the folder path into ret[0]. A false return throws
		// SteamException, so any value returned comes from a successful call.
		if (!GetUserDataFolder(ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	// bool GetUserDataFolder( char *pchBuffer, int cubBuffer );
	private native boolean GetUserDataFolder(String[] ret);

	@Override
	public void startVoiceRecording() {
		checkConnected();
		StartVoiceRecording();
	}

	// void StartVoiceRecording( );
	private native void StartVoiceRecording();

	@Override
	public void stopVoiceRecording() {
		checkConnected();
		StopVoiceRecording();
	}

	// void StopVoiceRecording( );
	private native void StopVoiceRecording();

	@Override
	public AvailableVoice getAvailableVoice(int nUncompressedVoiceDesiredSampleRate) {
		checkConnected();
		// compressed[0] and uncompressed[0] receive the two native byte counts, and the int result
		// is mapped to a VoiceResult. All three are packed into one AvailableVoice whatever the
		// result is.
		int[] compressed = new int[1];
		int[] uncompressed = new int[1];
		int result = GetAvailableVoice(compressed, uncompressed, nUncompressedVoiceDesiredSampleRate);
		return new AvailableVoice(Utils.find(result, VoiceResult.values()), compressed[0], uncompressed[0]);
	}

	// EVoiceResult GetAvailableVoice( uint32 *pcbCompressed, uint32 *pcbUncompressed_Deprecated, int nUncompressedVoiceDesiredSampleRate ) = 0;
	private native int GetAvailableVoice(int[] compressed, int[] uncompressed, int nUncompressedVoiceDesiredSampleRate);

	@Override
	public VoiceResult getVoice(boolean bWantCompressed, ByteBuffer pDestBuffer, boolean bWantUncompressed, ByteBuffer pUncompressedDestBuffer,
			int nUncompressedVoiceDesiredSampleRate) {
		checkConnected();
		// Both buffers must be direct even when the matching bWant flag is false, and a null
		// buffer fails here with NullPointerException.
		if (!pDestBuffer.isDirect()) {
			throw new IllegalArgumentException("pDestBuffer must be a direct buffer");
		}
		if (!pUncompressedDestBuffer.isDirect()) {
			throw new IllegalArgumentException("pUncompressedDestBuffer must be a direct buffer");
		}
		int[] destBytesWritten = new int[1];
		int[] uncompressedDestBytesWritten = new int[1];
		// Each buffer goes in with its position and limit plus a one-element array in which the
		// native side reports how many bytes it wrote there.
		int result = GetVoice(bWantCompressed, pDestBuffer, pDestBuffer.position(), pDestBuffer.limit(), destBytesWritten, bWantUncompressed,
				pUncompressedDestBuffer, pUncompressedDestBuffer.position(), pUncompressedDestBuffer.limit(), uncompressedDestBytesWritten,
				nUncompressedVoiceDesiredSampleRate);
		// The limits are reset relative to the unchanged positions. For example, position 0, limit
		// 8192 and 1200 bytes written give limit 1200, so remaining() is 1200. Both buffers are
		// adjusted whether or not they were requested, and before the result is checked.
		pDestBuffer.limit(pDestBuffer.position() + destBytesWritten[0]);
		pUncompressedDestBuffer.limit(pUncompressedDestBuffer.position() + uncompressedDestBytesWritten[0]);
		return Utils.find(result, VoiceResult.values());
	}

	// EVoiceResult GetVoice( bool bWantCompressed, void *pDestBuffer, uint32 cbDestBufferSize, uint32 *nBytesWritten, bool
	// bWantUncompressed_Deprecated, void *pUncompressedDestBuffer_Deprecated, uint32 cbUncompressedDestBufferSize_Deprecated, uint32
	// *nUncompressBytesWritten_Deprecated, int nUncompressedVoiceDesiredSampleRate ) = 0; // read captured audio data from the microphone
	// buffer
	private native int GetVoice(boolean bWantCompressed, ByteBuffer pDestBuffer, int destPosition, int destLimit, int[] destBytesWritten,
			boolean bWantUncompressed, ByteBuffer pUncompressedDestBuffer, int uncompressedPosition, int uncompressedLimit,
			int[] uncompressedDestBytesWritten, int nUncompressedVoiceDesiredSampleRate);

	@Override
	public VoiceResult decompressVoice(ByteBuffer pCompressed, ByteBuffer pDestBuffer, int nDesiredSampleRate) {
		checkConnected();
		if (!pCompressed.isDirect()) {
			throw new IllegalArgumentException("pCompressed must be a direct buffer");
		}
		if (!pDestBuffer.isDirect()) {
			throw new IllegalArgumentException("pDestBuffer must be a direct buffer");
		}
		int[] bytesWritten = new int[1];
		int result = DecompressVoice(pCompressed, pCompressed.position(), pCompressed.limit(), pDestBuffer, pDestBuffer.position(), pDestBuffer
				.limit(), bytesWritten, nDesiredSampleRate);
		// The destination limit is cut to the decompressed size; position 16 and 400 bytes written
		// give limit 416. The compressed buffer's position then moves to its limit, marking all of
		// its input as consumed.
		pDestBuffer.limit(bytesWritten[0] + pDestBuffer.position());
		pCompressed.position(pCompressed.limit());
		return Utils.find(result, VoiceResult.values());
	}

	// EVoiceResult DecompressVoice( const void *pCompressed, uint32 cbCompressed, void *pDestBuffer, uint32 cbDestBufferSize, uint32
	// *nBytesWritten ) = 0;
	private native int DecompressVoice(ByteBuffer pCompressed, int compressedPosition, int compressedLimit, ByteBuffer pDestBuffer,
			int destPosition, int destLimit, int[] bytesWritten, int nDesiredSampleRate);

	@Override
	public int getVoiceOptimalSampleRate() {
		checkConnected();
		return GetVoiceOptimalSampleRate();
	}

	// uint32 GetVoiceOptimalSampleRate() = 0; // gets the optimal sample rate for the current input device
	private native int GetVoiceOptimalSampleRate();

	@Override
	public AuthTicket getAuthSessionTicket(ByteBuffer pTicket) {
		checkConnected();
		if (!pTicket.isDirect()) {
			throw new IllegalArgumentException("pTicket must be a direct buffer");
		}
		int[] pcbTicket = new int[1];
		// The returned int is the ticket handle, wrapped in AuthTicket, and pcbTicket[0] holds the
		// ticket's byte count.
		int ret = GetAuthSessionTicket(pTicket, pTicket.position(), pTicket.limit(), pcbTicket);
		// For example, position 0, limit 1024 and a 240-byte ticket give limit 240, so the
		// buffer's remaining region is exactly the ticket.
		pTicket.limit(pTicket.position() + pcbTicket[0]);
		return new AuthTicket(ret);
	}

	// HAuthTicket GetAuthSessionTicket( void *pTicket, int cbMaxTicket, uint32 *pcbTicket );
	private native int GetAuthSessionTicket(ByteBuffer pTicket, int position, int limit, int[] pcbTicket);

	@Override
	public BeginAuthSessionResult beginAuthSession(ByteBuffer pAuthTicket, SteamID steamID) {
		checkConnected();
		if (!pAuthTicket.isDirect()) {
			throw new IllegalArgumentException("pAuthTicket must be a direct buffer");
		}
		// The ticket region is given by the buffer's position and limit, and the buffer itself is
		// not moved. The int result is mapped to BeginAuthSessionResult.
		int ret = BeginAuthSession(pAuthTicket, pAuthTicket.position(), pAuthTicket.limit(), steamID.getSteamID());
		return Utils.find(ret, BeginAuthSessionResult.values());
	}

	// EBeginAuthSessionResult BeginAuthSession( const void *pAuthTicket, int cbAuthTicket, CSteamID steamID );
	private native int BeginAuthSession(ByteBuffer pAuthTicket, int position, int limit, long steamID);

	@Override
	public void endAuthSession(SteamID steamID) {
		checkConnected();
		EndAuthSession(steamID.getSteamID());
	}

	// void EndAuthSession( CSteamID steamID );
	private native void EndAuthSession(long steamID);

	@Override
	public void cancelAuthTicket(AuthTicket hAuthTicket) {
		checkConnected();
		// Takes the raw int handle back out of the AuthTicket that getAuthSessionTicket created.
		CancelAuthTicket(hAuthTicket.getAuthTicket());
	}

	// void CancelAuthTicket( HAuthTicket hAuthTicket );
	private native void CancelAuthTicket(int hAuthTicket);

	@Override
	public UserHasLicenseForAppResult isUserLicensedForApp(SteamID steamID, AppID appID) {
		checkConnected();
		// Both IDs are unwrapped to their raw values, and the native int is mapped to
		// UserHasLicenseForAppResult.
		return Utils.find(UserHasLicenseForApp(steamID.getSteamID(), appID.getAppID()), UserHasLicenseForAppResult.values());
	}

	// int UserHasLicenseForApp( CSteamID steamID, AppId_t appID );
	private native int UserHasLicenseForApp(long steamID, int appID);

	@Override
	public boolean isBehindNAT() {
		checkConnected();
		return BIsBehindNAT();
	}

	// bool BIsBehindNAT( );
	private native boolean BIsBehindNAT();

	@Override
	public void advertiseGame(SteamID steamIDGameServer, InetSocketAddress socketAddress) {
		checkConnected();
		// Uses the same IPv4-only cast as initiateGameConnection, and the port goes through as a
		// full int.
		AdvertiseGame(steamIDGameServer.getSteamID(), Utils.fromInetAddress((Inet4Address) socketAddress.getAddress()), socketAddress.getPort());
	}

	// void AdvertiseGame( CSteamID steamIDGameServer, uint32 unIPServer, uint16 usPortServer );
	private native void AdvertiseGame(long steamIDGameServer, int gameServerIP, int gameServerPort);

	@Override
	public void requestEncryptedAppTicket(ByteBuffer pDataToInclude) {
		checkConnected();
		if (!pDataToInclude.isDirect()) {
			throw new IllegalArgumentException("pDataToInclude must be a direct buffer");
		}
		// Nothing is returned to Java here; listeners receive the outcome as
		// onEncryptedAppTicketResponse from the adapter.
		RequestEncryptedAppTicket(pDataToInclude, pDataToInclude.position(), pDataToInclude.limit());
	}

	// SteamAPICall_t RequestEncryptedAppTicket( void *pDataToInclude, int cbDataToInclude );
	private native void RequestEncryptedAppTicket(ByteBuffer pDataToInclude, int position, int limit);

	@Override
	public void getEncryptedAppTicket(ByteBuffer pTicket) {
		checkConnected();
		if (!pTicket.isDirect()) {
			throw new IllegalArgumentException("pTicket must be a direct buffer");
		}
		int[] pcbTicket = new int[1];
		// A false return throws SteamException before the limit is touched, so on failure the
		// buffer keeps its original limit.
		if (!GetEncryptedAppTicket(pTicket, pTicket.position(), pTicket.limit(), pcbTicket)) {
			throw new SteamException();
		}
		// On success the limit shrinks to position plus the reported ticket size, as in
		// getAuthSessionTicket.
		pTicket.limit(pTicket.position() + pcbTicket[0]);
	}

	// bool GetEncryptedAppTicket( void *pTicket, int cbMaxTicket, uint32 *pcbTicket );
	private native boolean GetEncryptedAppTicket(ByteBuffer pTicket, int position, int limit, int[] pcbTicket);
}
