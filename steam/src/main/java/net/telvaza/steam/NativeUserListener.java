package net.telvaza.steam;

import java.net.UnknownHostException;

/**
 * Raw user callbacks with plain numeric results and IDs.
 */
interface NativeUserListener extends NativeCallResultListener {
	void onSteamServersConnected();
	void onSteamServerConnectFailure(int result);
	void onSteamServersDisconnected(int result);
	/**
	 * Declares UnknownHostException, so an implementer may turn the int gameServerIP into a host
	 * address.
	 */
	void onClientGameServerDeny(int appID, int gameServerIP, int gameServerPort, boolean secure, int reason) throws UnknownHostException;
	void onIPCFailure(int failureType);
	void onValidateAuthTicketResponse(long id, int response);
	void onMicroTxnAuthorizationResponse(int appID, long txnID, boolean authorized);
	void onEncryptedAppTicketResponse(int response);
}
