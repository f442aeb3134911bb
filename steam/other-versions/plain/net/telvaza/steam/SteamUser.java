/*
 * Exposes a native user session through the ISteamUser interface, and each public method calls
 * checkConnected before its private native counterpart. Java values are flattened for the native
 * side: SteamID and AppID become raw numbers, socket addresses become an int IPv4 address plus a
 * port, and direct ByteBuffers are passed with their position and limit. Native results come back
 * as ints that Utils.find maps onto enum constants, or through one-element arrays the native code
 * fills. Native events reach the adapter built by createCallbackAdapter, which converts the raw
 * arguments and hands them to each listener from getListeners.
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
		return new NativeUserListener() {
			@Override
			public void ioError(String handle) {
				for (UserListener listener : getListeners()) {
					listener.ioError(handle);
				}
			}
			@Override
			public void onValidateAuthTicketResponse(long steamID, int authSessionResponse) {
				SteamID steamID_ = new SteamID(steamID);
				// Utils.find maps the native int code onto an AuthSessionResponse constant; Result
				// and FailureType below are mapped the same way.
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
			public void onClientGameServerDeny(int appID, int gameServerIP, int gameServerPort, boolean secure, final int reason) throws UnknownHostException {
				AppID appID_ = new AppID(appID);
				InetSocketAddress gameServerIP_ = new InetSocketAddress(Utils.toInetAddress(gameServerIP), gameServerPort);
				for (UserListener listener : getListeners()) {
					listener.onClientGameServerDeny(appID_, gameServerIP_, secure, reason);
				}
			}
		};
	}

	/**
	 * The returned long is the value removeNativeCallbackAdapter later receives as
	 * callbackAdapterPtr.
	 */
	@Override
	protected native long createNativeCallbackAdapter(Object callbackAdapter);

	@Override
	protected native void removeNativeCallbackAdapter(long callbackAdapterPtr);

	@Override
	public boolean isLoggedOn() {
		checkConnected();
		return BLoggedOn();
	}

	@Override
	public SteamID getSteamID() {
		checkConnected();
		// The native side returns the ID as a raw long, which is wrapped here.
		return new SteamID(GetSteamID());
	}

	@Override
	public void initiateGameConnection(ByteBuffer pAuthBlob, SteamID steamIDGameServer, InetSocketAddress socketAddress, boolean bSecure) {
		checkConnected();
		// Only direct buffers are accepted, because the native method gets the buffer object
		// itself with its position and limit, not a copied array.
		if (!pAuthBlob.isDirect()) throw new IllegalArgumentException("pAuthBlob must be a direct buffer");
		// The bytes from position to limit form the blob, and the buffer's position is left
		// unchanged. The address must be an Inet4Address, or the cast throws ClassCastException.
		InitiateGameConnection(pAuthBlob, pAuthBlob.position(), pAuthBlob.limit(), steamIDGameServer.getSteamID(), Utils.fromInetAddress((Inet4Address)socketAddress.getAddress()), socketAddress.getPort(), bSecure);
	}

	@Override
	public void terminateGameConnection(InetSocketAddress socketAddress) {
		checkConnected();
		TerminateGameConnection(Utils.fromInetAddress((Inet4Address)socketAddress.getAddress()), (short)socketAddress.getPort());
	}

	@Override
	public String getUserDataFolder() {
		checkConnected();
		// The one-element array is an out-parameter that the native call fills; a false result
		// becomes a SteamException and nothing is returned.
		String[] ret = new String[1];
		if (!GetUserDataFolder(ret)) throw new SteamException();
		return ret[0];
	}

	@Override
	public void startVoiceRecording() {
		checkConnected();
		StartVoiceRecording();
	}

	@Override
	public void stopVoiceRecording() {
		checkConnected();
		StopVoiceRecording();
	}

	@Override
	public AvailableVoice getAvailableVoice(int nUncompressedVoiceDesiredSampleRate) {
		checkConnected();
		// Both arrays receive byte counts from the native call, and the int result is mapped to a
		// VoiceResult.
		int[] compressed = new int[1];
		int[] uncompressed = new int[1];
		int result = GetAvailableVoice(compressed, uncompressed, nUncompressedVoiceDesiredSampleRate);
		return new AvailableVoice(Utils.find(result, VoiceResult.values()), compressed[0], uncompressed[0]);
	}

	@Override
	public VoiceResult getVoice(boolean bWantCompressed, ByteBuffer pDestBuffer, boolean bWantUncompressed, ByteBuffer pUncompressedDestBuffer, int nUncompressedVoiceDesiredSampleRate) {
		checkConnected();
		if (!pDestBuffer.isDirect()) throw new IllegalArgumentException("pDestBuffer must be a direct buffer");
		if (!pUncompressedDestBuffer.isDirect()) throw new IllegalArgumentException("pUncompressedDestBuffer must be a direct buffer");
		int[] destBytesWritten = new int[1];
		int[] uncompressedDestBytesWritten = new int[1];
		// Each destination buffer offers its position-to-limit region, and the native call reports
		// through the arrays how many bytes it wrote to each.
		int result = GetVoice(bWantCompressed, pDestBuffer, pDestBuffer.position(), pDestBuffer.limit(), destBytesWritten, bWantUncompressed, pUncompressedDestBuffer, pUncompressedDestBuffer.position(), pUncompressedDestBuffer.limit(), uncompressedDestBytesWritten, nUncompressedVoiceDesiredSampleRate);
		// Shrinking the limit leaves exactly the written bytes between position and limit. For
		// example, position 0 and limit 1024 with 240 bytes written gives limit 240 and 240 bytes
		// remaining.
		pDestBuffer.limit(pDestBuffer.position() + destBytesWritten[0]);
		pUncompressedDestBuffer.limit(pUncompressedDestBuffer.position() + uncompressedDestBytesWritten[0]);
		return Utils.find(result, VoiceResult.values());
	}

	@Override
	public VoiceResult decompressVoice(ByteBuffer pCompressed, ByteBuffer pDestBuffer, int nDesiredSampleRate) {
		checkConnected();
		if (!pCompressed.isDirect()) throw new IllegalArgumentException("pCompressed must be a direct buffer");
		if (!pDestBuffer.isDirect()) throw new IllegalArgumentException("pDestBuffer must be a direct buffer");
		int[] bytesWritten = new int[1];
		int result = DecompressVoice(pCompressed, pCompressed.position(), pCompressed.limit(), pDestBuffer, pDestBuffer.position(), pDestBuffer.limit(), bytesWritten, nDesiredSampleRate);
		// The destination limit is trimmed to the written bytes, as in getVoice, so a caller can
		// read from the unchanged position up to the new limit.
		pDestBuffer.limit(bytesWritten[0] + pDestBuffer.position());
		// Moving the position to the limit marks all compressed input as consumed, leaving nothing
		// remaining in pCompressed.
		pCompressed.position(pCompressed.limit());
		return Utils.find(result, VoiceResult.values());
	}

	@Override
	public int getVoiceOptimalSampleRate() {
		checkConnected();
		return GetVoiceOptimalSampleRate();
	}

	@Override
	public AuthTicket getAuthSessionTicket(ByteBuffer pTicket) {
		checkConnected();
		if (!pTicket.isDirect()) throw new IllegalArgumentException("pTicket must be a direct buffer");
		int[] pcbTicket = new int[1];
		// The ticket bytes are written from the buffer's position, and pcbTicket receives their
		// count. The int result is a ticket handle, not a length.
		int ret = GetAuthSessionTicket(pTicket, pTicket.position(), pTicket.limit(), pcbTicket);
		// For example, position 16 with a 200-byte ticket sets the limit to 216, so the remaining
		// region is exactly the ticket.
		pTicket.limit(pTicket.position() + pcbTicket[0]);
		// The handle is wrapped so that cancelAuthTicket can pass it back through getAuthTicket.
		return new AuthTicket(ret);
	}

	@Override
	public BeginAuthSessionResult beginAuthSession(ByteBuffer pAuthTicket, SteamID steamID) {
		checkConnected();
		if (!pAuthTicket.isDirect()) throw new IllegalArgumentException("pAuthTicket must be a direct buffer");
		// The ticket is read from position to limit, and neither is changed.
		int ret = BeginAuthSession(pAuthTicket, pAuthTicket.position(), pAuthTicket.limit(), steamID.getSteamID());
		return Utils.find(ret, BeginAuthSessionResult.values());
	}

	@Override
	public void endAuthSession(SteamID steamID) {
		checkConnected();
		EndAuthSession(steamID.getSteamID());
	}

	@Override
	public void cancelAuthTicket(AuthTicket hAuthTicket) {
		checkConnected();
		CancelAuthTicket(hAuthTicket.getAuthTicket());
	}

	@Override
	public UserHasLicenseForAppResult isUserLicensedForApp(SteamID steamID, AppID appID) {
		checkConnected();
		// The native int result is mapped onto a UserHasLicenseForAppResult constant.
		return Utils.find(UserHasLicenseForApp(steamID.getSteamID(), appID.getAppID()), UserHasLicenseForAppResult.values());
	}

	@Override
	public boolean isBehindNAT() {
		checkConnected();
		return BIsBehindNAT();
	}

	@Override
	public void advertiseGame(SteamID steamIDGameServer, InetSocketAddress socketAddress) {
		checkConnected();
		// The address must be an Inet4Address for the cast to succeed.
		AdvertiseGame(steamIDGameServer.getSteamID(), Utils.fromInetAddress((Inet4Address)socketAddress.getAddress()), socketAddress.getPort());
	}

	@Override
	public void requestEncryptedAppTicket(ByteBuffer pDataToInclude) {
		checkConnected();
		if (!pDataToInclude.isDirect()) throw new IllegalArgumentException("pTicket must be a direct buffer");
		// The region from position to limit is passed as the data to include, and the buffer is
		// left unmoved.
		RequestEncryptedAppTicket(pDataToInclude, pDataToInclude.position(), pDataToInclude.limit());
	}

	@Override
	public void getEncryptedAppTicket(ByteBuffer pTicket) {
		checkConnected();
		if (!pTicket.isDirect()) throw new IllegalArgumentException("pTicket must be a direct buffer");
		int[] pcbTicket = new int[1];
		// On a false result a SteamException is thrown before the limit is touched, so the buffer
		// keeps its original bounds.
		if (!GetEncryptedAppTicket(pTicket, pTicket.position(), pTicket.limit(), pcbTicket)) throw new SteamException();
		pTicket.limit(pTicket.position() + pcbTicket[0]);
	}

	/**
	 * Each position and limit pair in these declarations bounds the region of the matching direct
	 * buffer, and every int[] parameter is a one-element out-parameter for a count or string.
	 */
	private native boolean BLoggedOn();
	private native long GetSteamID();
	private native int InitiateGameConnection(ByteBuffer authBlob, int authBlobPosition, int authBlobLimit, long steamIDGameServer, int gameServerIP, int gameServerPort, boolean secure);
	private native void TerminateGameConnection(int gameServerIP, int gameServerPort);
	private native boolean GetUserDataFolder(String[] folder);
	private native void StartVoiceRecording();
	private native void StopVoiceRecording();
	private native int GetAvailableVoice(int[] compressed, int[] uncompressed, int uncompressedSampleRate);
	private native int GetVoice(boolean wantCompressed, ByteBuffer destBuffer, int destPosition, int destLimit, int[] destBytesWritten, boolean wantUncompressed, ByteBuffer uncompressedDestBuffer, int uncompressedDestPosition, int uncompressedDestLimit, int[] uncompressedDestBytesWritten, int uncompressedSampleRate);
	private native int DecompressVoice(ByteBuffer compressed, int compressedPosition, int compressedLimit, ByteBuffer destBuffer, int destPosition, int destLimit, int[] bytesWritten, int desiredSampleRate);
	private native int GetVoiceOptimalSampleRate();
	private native int GetAuthSessionTicket(ByteBuffer ticket, int ticketPosition, int ticketLimit, int[] ticketLength);
	private native int BeginAuthSession(ByteBuffer authTicket, int authTicketPosition, int authTicketLimit, long steamID);
	private native void EndAuthSession(long steamID);
	private native void CancelAuthTicket(int authTicket);
	private native int UserHasLicenseForApp(long steamID, int appID);
	private native boolean BIsBehindNAT();
	private native void AdvertiseGame(long steamIDGameServer, int gameServerIP, int gameServerPort);
	private native void RequestEncryptedAppTicket(ByteBuffer dataToInclude, int position, int limit);
	private native boolean GetEncryptedAppTicket(ByteBuffer ticket, int position, int limit,int[] ticketLength);

}
