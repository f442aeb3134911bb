/*
 * Declares the user's logon state, voice capture, game server connection and auth ticket calls;
 * ticket and voice data move through ByteBuffers supplied by the caller.
 */
package net.telvaza.steam;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import net.telvaza.steam.user.AvailableVoice;
import net.telvaza.steam.user.UserListener;

/**
 * The user interface (ISteamUser).
 */
public interface ISteamUser extends ISteamObject<UserListener> {

	boolean isLoggedOn();

	SteamID getSteamID();

	void initiateGameConnection(ByteBuffer pAuthBlob, SteamID steamIDGameServer, InetSocketAddress socketAddress, boolean bSecure);

	void terminateGameConnection(InetSocketAddress socketAddress);

	String getUserDataFolder();

	void startVoiceRecording();

	void stopVoiceRecording();

	AvailableVoice getAvailableVoice(int nUncompressedVoiceDesiredSampleRate);

	VoiceResult getVoice(boolean bWantCompressed, ByteBuffer pDestBuffer, boolean bWantUncompressed, ByteBuffer pUncompressedDestBuffer, int nUncompressedVoiceDesiredSampleRate);

	VoiceResult decompressVoice(ByteBuffer pCompressed, ByteBuffer pDestBuffer, int nDesiredSampleRate);

	int getVoiceOptimalSampleRate();

	/**
	 * Fills the buffer with a ticket and returns its handle for cancelAuthTicket; Example copies
	 * the remaining() bytes and checks them through the Web API.
	 */
	AuthTicket getAuthSessionTicket(ByteBuffer pTicket);

	/**
	 * Checks a ticket from another user and reports the outcome as BeginAuthSessionResult;
	 * endAuthSession takes the same SteamID to end that session.
	 */
	BeginAuthSessionResult beginAuthSession(ByteBuffer pAuthTicket, SteamID steamID);

	void endAuthSession(SteamID steamID);

	void cancelAuthTicket(AuthTicket hAuthTicket);

	UserHasLicenseForAppResult isUserLicensedForApp(SteamID steamID, AppID appID);

	boolean isBehindNAT();

	void advertiseGame(SteamID steamIDGameServer, InetSocketAddress socketAddress);

	void requestEncryptedAppTicket(ByteBuffer pDataToInclude);

	void getEncryptedAppTicket(ByteBuffer pTicket);
}
