/*
 * Wraps a native user object: login state, game-server connections, voice capture and decoding,
 * and auth and app tickets. Public methods call checkConnected, reject non-direct ByteBuffers, and
 * then call a private native method with the buffer plus its position and limit. Where the native
 * side reports a byte count through a one-element array, the method narrows the buffer's limit to
 * position plus that count, so remaining() equals the reported count. Socket addresses are split
 * into an int IPv4 value from Utils.fromInetAddress and a port. Native events reach UserListener
 * instances through the adapter from createCallbackAdapter.
 */
package net.telvaza.steam;

import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

import net.telvaza.steam.user.AvailableVoice;
import net.telvaza.steam.user.UserListener;

class SteamUser extends SteamObject<UserListener> implements ISteamUser {

	SteamUser(long ptr) {
		super(ptr);
	}

	@Override
	protected NativeUserListener createCallbackAdapter() {
		// Each adapter method converts raw values to wrapper types once and hands the same objects
		// to every listener in the copy-on-write list.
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
				// Utils.find maps the native code to its AuthSessionResponse constant.
				AuthSessionResponse authSessionResponse_ = (AuthSessionResponse) Utils.find(authSessionResponse, AuthSessionResponse.values());
				for (UserListener listener : getListeners()) {
					listener.onValidateAuthTicketResponse(steamID_, authSessionResponse_);
				}
			}

			@Override
			public void onSteamServersDisconnected(int result) {
				Result result_ = (Result) Utils.find(result, Result.values());
				for (UserListener listener : getListeners()) {
					listener.onSteamServersDisconnected(result_);
				}
			}

			@Override
			public void onSteamServersConnected() {
				// This event carries no payload, so the loop only forwards the notification.
				for (UserListener listener : getListeners()) {
					listener.onSteamServersConnected();
				}
			}

			@Override
			public void onSteamServerConnectFailure(int result) {
				Result result_ = (Result) Utils.find(result, Result.values());
				for (UserListener listener : getListeners()) {
					listener.onSteamServerConnectFailure(result_);
				}
			}

			@Override
			public void onMicroTxnAuthorizationResponse(int appID, long orderID, boolean authorized) {
				AppID appID_ = new AppID(appID);
				for (UserListener listener : getListeners()) {
					// orderID and authorized are passed through without conversion.
					listener.onMicroTxnAuthorizationResponse(appID_, orderID, authorized);
				}
			}

			@Override
			public void onIPCFailure(int failureType) {
				// The raw failure code becomes a FailureType through the same Utils.find lookup
				// used for the result codes.
				FailureType failureType_ = (FailureType) Utils.find(failureType, FailureType.values());
				for (UserListener listener : getListeners()) {
					listener.onIPCFailure(failureType_);
				}
			}

			@Override
			public void onEncryptedAppTicketResponse(int result) {
				Result result_ = (Result) Utils.find(result, Result.values());
				for (UserListener listener : getListeners()) {
					listener.onEncryptedAppTicketResponse(result_);
				}
			}

			@Override
			public void onClientGameServerDeny(int appID, int gameServerIP, int gameServerPort, boolean secure, int reason) throws UnknownHostException {
				AppID appID_ = new AppID(appID);
				// The int address goes through Utils.toInetAddress, and this method is declared to
				// throw UnknownHostException. The port joins the address in one InetSocketAddress,
				// so listeners get no separate port argument.
				InetSocketAddress gameServerIP_ = new InetSocketAddress(Utils.toInetAddress(gameServerIP), gameServerPort);

				for (UserListener listener : getListeners()) {
					listener.onClientGameServerDeny(appID_, gameServerIP_, secure, reason);
				}
			}
		};
	}

	@Override
	protected native long createNativeCallbackAdapter(Object javaAdapter);

	@Override
	protected native void removeNativeCallbackAdapter(long callbackAdapter);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#isLoggedOn()
	 */
	@Override
	public boolean isLoggedOn() {
		checkConnected();
		return BLoggedOn();
	}

	private native boolean BLoggedOn();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#getSteamID()
	 */
	@Override
	public SteamID getSteamID() {
		checkConnected();
		return new SteamID(GetSteamID());
	}

	private native long GetSteamID();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#initiateGameConnection(java.nio.ByteBuffer, net.telvaza.steam.SteamID, java.net.InetSocketAddress, boolean)
	 */
	@Override
	public void initiateGameConnection(ByteBuffer pAuthBlob, SteamID steamIDGameServer, InetSocketAddress socketAddress, boolean bSecure) {
		checkConnected();
		if (!pAuthBlob.isDirect()) {
			throw new IllegalArgumentException("pAuthBlob must be a direct buffer");
		}
		// The cast requires an IPv4 address; an IPv6 socket address throws ClassCastException
		// before the native call. The int that the native call returns is discarded here.
		InitiateGameConnection(pAuthBlob, pAuthBlob.position(), pAuthBlob.limit(), steamIDGameServer.getSteamID(), Utils.fromInetAddress((Inet4Address) socketAddress.getAddress()), socketAddress.getPort(), bSecure);
	}

	private native int InitiateGameConnection(ByteBuffer pAuthBlob, int pAuthBlobStart, int pAuthBlobEnd, long steamIDGameServer, int unIPServer, int usPortServer, boolean bSecure);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#terminateGameConnection(java.net.InetSocketAddress)
	 */
	@Override
	public void terminateGameConnection(InetSocketAddress socketAddress) {
		checkConnected();
		// Has the same IPv4-only cast as initiateGameConnection.
		TerminateGameConnection(Utils.fromInetAddress((Inet4Address) socketAddress.getAddress()), (short) socketAddress.getPort());
	}

	private native void TerminateGameConnection(int unIPServer, int usPortServer);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#getUserDataFolder()
	 */
	@Override
	public String getUserDataFolder() {
		checkConnected();
		// Out-parameter for the folder path, read only after the native call returns true.
		String[] ret = new String[1];
		if (!GetUserDataFolder(ret)) {
			throw new SteamException();
		}
		return ret[0];
	}

	private native boolean GetUserDataFolder(String[] ret);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#startVoiceRecording()
	 */
	@Override
	public void startVoiceRecording() {
		checkConnected();
		StartVoiceRecording();
	}

	private native void StartVoiceRecording();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#stopVoiceRecording()
	 */
	@Override
	public void stopVoiceRecording() {
		checkConnected();
		StopVoiceRecording();
	}

	private native void StopVoiceRecording();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#getAvailableVoice(int)
	 */
	@Override
	public AvailableVoice getAvailableVoice(int nUncompressedVoiceDesiredSampleRate) {
		checkConnected();
		int[] compressed = new int[1];
		int[] uncompressed = new int[1];
		// The native return is the voice status code. The two array slots are filled by the same
		// call and paired with that status in AvailableVoice.
		int result = GetAvailableVoice(compressed, uncompressed, nUncompressedVoiceDesiredSampleRate);
		return new AvailableVoice((VoiceResult) Utils.find(result, VoiceResult.values()), compressed[0], uncompressed[0]);
	}

	private native int GetAvailableVoice(int[] pcbCompressed, int[] pcbUncompressed, int nUncompressedVoiceDesiredSampleRate);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#getVoice(boolean, java.nio.ByteBuffer, boolean, java.nio.ByteBuffer, int)
	 */
	@Override
	public VoiceResult getVoice(boolean bWantCompressed, ByteBuffer pDestBuffer, boolean bWantUncompressed, ByteBuffer pUncompressedDestBuffer, int nUncompressedVoiceDesiredSampleRate) {
		checkConnected();
		// Both buffers must be direct, even when bWantCompressed or bWantUncompressed asks for
		// only one kind of output.
		if (!pDestBuffer.isDirect()) {
			throw new IllegalArgumentException("pDestBuffer must be a direct buffer");
		}
		if (!pUncompressedDestBuffer.isDirect()) {
			throw new IllegalArgumentException("pUncompressedDestBuffer must be a direct buffer");
		}
		int[] destBytesWritten = new int[1];
		int[] uncompressedDestBytesWritten = new int[1];
		int result = GetVoice(bWantCompressed, pDestBuffer, pDestBuffer.position(), pDestBuffer.limit(), destBytesWritten, bWantUncompressed, pUncompressedDestBuffer, pUncompressedDestBuffer.position(), pUncompressedDestBuffer.limit(), uncompressedDestBytesWritten, nUncompressedVoiceDesiredSampleRate);
		// Narrows each limit to the reported length. For example, position 0, limit 8192 and 1200
		// bytes reported give a limit of 1200; the position is unchanged, so remaining() is 1200.
		pDestBuffer.limit(pDestBuffer.position() + destBytesWritten[0]);
		pUncompressedDestBuffer.limit(pUncompressedDestBuffer.position() + uncompressedDestBytesWritten[0]);
		// The status is mapped only after both buffers have been adjusted, so the limits change
		// whatever the result.
		return (VoiceResult) Utils.find(result, VoiceResult.values());
	}

	private native int GetVoice(boolean bWantCompressed, ByteBuffer pDestBuffer, int destBufferStart, int destBufferEnd, int[] destBytesWritten, boolean bWantUncompressed, ByteBuffer pUncompressedDestBuffer, int uncompressedDestBufferStart, int uncompressedDestBufferEnd, int[] uncompressedDestBytesWritten, int nUncompressedVoiceDesiredSampleRate);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#decompressVoice(java.nio.ByteBuffer, java.nio.ByteBuffer, int)
	 */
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
		int result = DecompressVoice(pCompressed, pCompressed.position(), pCompressed.limit(), pDestBuffer, pDestBuffer.position(), pDestBuffer.limit(), bytesWritten, nDesiredSampleRate);

		// Narrows the destination limit to position plus bytes written, as getVoice does.
		pDestBuffer.limit(bytesWritten[0] + pDestBuffer.position());
		// Moves position to limit so the whole compressed input counts as consumed and remaining()
		// becomes 0.
		pCompressed.position(pCompressed.limit());
		return (VoiceResult) Utils.find(result, VoiceResult.values());
	}

	private native int DecompressVoice(ByteBuffer pCompressed, int pCompressedStart, int pCompressedEnd, ByteBuffer pDestBuffer, int pDestBufferStart, int pDestBufferEnd, int[] pBytesWritten, int nDesiredSampleRate);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#getVoiceOptimalSampleRate()
	 */
	@Override
	public int getVoiceOptimalSampleRate() {
		checkConnected();
		return GetVoiceOptimalSampleRate();
	}

	private native int GetVoiceOptimalSampleRate();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#getAuthSessionTicket(java.nio.ByteBuffer)
	 */
	@Override
	public AuthTicket getAuthSessionTicket(ByteBuffer pTicket) {
		checkConnected();
		if (!pTicket.isDirect()) {
			throw new IllegalArgumentException("pTicket must be a direct buffer");
		}
		int[] pcbTicket = new int[1];
		// The int returned by the native call is wrapped in AuthTicket, and cancelAuthTicket later
		// sends it back through getAuthTicket. pcbTicket receives the ticket length.
		int ret = GetAuthSessionTicket(pTicket, pTicket.position(), pTicket.limit(), pcbTicket);
		// Example: position 16, limit 1040 and 234 bytes reported give a limit of 250.
		pTicket.limit(pTicket.position() + pcbTicket[0]);
		return new AuthTicket(ret);
	}

	private native int GetAuthSessionTicket(ByteBuffer pTicket, int pTicketStart, int pTicketEnd, int[] pcbTicket);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#beginAuthSession(java.nio.ByteBuffer, net.telvaza.steam.SteamID)
	 */
	@Override
	public BeginAuthSessionResult beginAuthSession(ByteBuffer pAuthTicket, SteamID steamID) {
		checkConnected();
		if (!pAuthTicket.isDirect()) {
			throw new IllegalArgumentException("pAuthTicket must be a direct buffer");
		}
		// The ticket window is taken from position and limit, and both are left unchanged
		// afterwards.
		int ret = BeginAuthSession(pAuthTicket, pAuthTicket.position(), pAuthTicket.limit(), steamID.getSteamID());
		// The native code is mapped to a BeginAuthSessionResult through Utils.find.
		return (BeginAuthSessionResult) Utils.find(ret, BeginAuthSessionResult.values());
	}

	private native int BeginAuthSession(ByteBuffer pAuthTicket, int pAuthTicketStart, int pAuthTicketEnd, long steamID);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#endAuthSession(net.telvaza.steam.SteamID)
	 */
	@Override
	public void endAuthSession(SteamID steamID) {
		checkConnected();
		EndAuthSession(steamID.getSteamID());
	}

	private native void EndAuthSession(long steamID);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#cancelAuthTicket(net.telvaza.steam.AuthTicket)
	 */
	@Override
	public void cancelAuthTicket(AuthTicket hAuthTicket) {
		checkConnected();
		// Sends back the int taken from the AuthTicket that getAuthSessionTicket created.
		CancelAuthTicket(hAuthTicket.getAuthTicket());
	}

	private native void CancelAuthTicket(int hAuthTicket);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#isUserLicensedForApp(net.telvaza.steam.SteamID, net.telvaza.steam.AppID)
	 */
	@Override
	public UserHasLicenseForAppResult isUserLicensedForApp(SteamID steamID, AppID appID) {
		checkConnected();
		// Unwraps the ids to a long and an int, then maps the native code to a
		// UserHasLicenseForAppResult.
		return (UserHasLicenseForAppResult) Utils.find(UserHasLicenseForApp(steamID.getSteamID(), appID.getAppID()), UserHasLicenseForAppResult.values());
	}

	private native int UserHasLicenseForApp(long steamID, int appID);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#isBehindNAT()
	 */
	@Override
	public boolean isBehindNAT() {
		checkConnected();
		return BIsBehindNAT();
	}

	private native boolean BIsBehindNAT();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#advertiseGame(net.telvaza.steam.SteamID, java.net.InetSocketAddress)
	 */
	@Override
	public void advertiseGame(SteamID steamIDGameServer, InetSocketAddress socketAddress) {
		checkConnected();
		// Has the same IPv4-only cast as initiateGameConnection.
		AdvertiseGame(steamIDGameServer.getSteamID(), Utils.fromInetAddress((Inet4Address) socketAddress.getAddress()), socketAddress.getPort());
	}

	private native void AdvertiseGame(long steamIDGameServer, int unIPServer, int usPortServer);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#requestEncryptedAppTicket(java.nio.ByteBuffer)
	 */
	@Override
	public void requestEncryptedAppTicket(ByteBuffer pDataToInclude) {
		checkConnected();
		if (!pDataToInclude.isDirect()) {
			throw new IllegalArgumentException("pTicket must be a direct buffer");
		}
		// Returns nothing and leaves the buffer's position and limit as they were.
		RequestEncryptedAppTicket(pDataToInclude, pDataToInclude.position(), pDataToInclude.limit());
	}

	private native void RequestEncryptedAppTicket(ByteBuffer pDataToInclude, int pDataToIncludeStart, int pDataToIncludeEnd);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamUser#getEncryptedAppTicket(java.nio.ByteBuffer)
	 */
	@Override
	public void getEncryptedAppTicket(ByteBuffer pTicket) {
		checkConnected();
		if (!pTicket.isDirect()) {
			throw new IllegalArgumentException("pTicket must be a direct buffer");
		}
		int[] pcbTicket = new int[1];
		// On failure, SteamException is thrown before the limit is touched, so pTicket keeps its
		// original window.
		if (!GetEncryptedAppTicket(pTicket, pTicket.position(), pTicket.limit(), pcbTicket)) {
			throw new SteamException();
		}
		// On success, the limit narrows to position plus the reported ticket size, as in
		// getAuthSessionTicket.
		pTicket.limit(pTicket.position() + pcbTicket[0]);
	}

	private native boolean GetEncryptedAppTicket(ByteBuffer pTicket, int pTicketStart, int pTicketEnd, int[] pcbTicket);

}
