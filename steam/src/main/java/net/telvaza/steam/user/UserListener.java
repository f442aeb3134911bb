/*
 * Declares the callbacks for user and server connection events, from connect and disconnect to
 * auth ticket, microtransaction and encrypted ticket responses. It extends
 * SteamCallResultListener, so implementers also receive ioError; arguments arrive as library types
 * such as Result, AppID and SteamID.
 */
package net.telvaza.steam.user;

import java.net.InetSocketAddress;

import net.telvaza.steam.AppID;
import net.telvaza.steam.AuthSessionResponse;
import net.telvaza.steam.FailureType;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultListener;
import net.telvaza.steam.SteamID;

/**
 * Receives the user events; UserAdapter gives each a no-op body.
 */
public interface UserListener extends SteamCallResultListener {

	void onSteamServersConnected();

	void onSteamServerConnectFailure(Result result);

	void onSteamServersDisconnected(Result result);

	/**
	 * The denied server's address arrives as an InetSocketAddress, while reason stays a raw int.
	 */
	void onClientGameServerDeny(AppID appID, InetSocketAddress socketAddress, boolean secure, int reason);

	void onIPCFailure(FailureType failureType);

	void onValidateAuthTicketResponse(SteamID steamID, AuthSessionResponse authSessionResponse);

	void onMicroTxnAuthorizationResponse(AppID appID, long orderID, boolean authorized);

	void onEncryptedAppTicketResponse(Result result);
}
