package net.telvaza.steam.user;

import java.net.InetSocketAddress;

import net.telvaza.steam.AppID;
import net.telvaza.steam.AuthSessionResponse;
import net.telvaza.steam.FailureType;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultAdapter;
import net.telvaza.steam.SteamID;

/**
 * Implementation of an adapter for the listener.
 *
 */
public class UserAdapter extends SteamCallResultAdapter implements UserListener {

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onSteamServersConnected()
	 */
	@Override
	public void onSteamServersConnected() {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onSteamServerConnectFailure(net.telvaza.steam.Result)
	 */
	@Override
	public void onSteamServerConnectFailure(Result result) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onSteamServersDisconnected(net.telvaza.steam.Result)
	 */
	@Override
	public void onSteamServersDisconnected(Result result) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onClientGameServerDeny(net.telvaza.steam.AppID, java.net.InetSocketAddress, boolean, int)
	 */
	@Override
	public void onClientGameServerDeny(AppID appID, InetSocketAddress socketAddress, boolean secure, int reason) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onIPCFailure(net.telvaza.steam.FailureType)
	 */
	@Override
	public void onIPCFailure(FailureType failureType) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onValidateAuthTicketResponse(net.telvaza.steam.SteamID, net.telvaza.steam.AuthSessionResponse)
	 */
	@Override
	public void onValidateAuthTicketResponse(SteamID steamID, AuthSessionResponse authSessionResponse) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onMicroTxnAuthorizationResponse(net.telvaza.steam.AppID, long, boolean)
	 */
	@Override
	public void onMicroTxnAuthorizationResponse(AppID appID, long orderID, boolean authorized) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.user.UserListener#onEncryptedAppTicketResponse(net.telvaza.steam.Result)
	 */
	@Override
	public void onEncryptedAppTicketResponse(Result result) {
	}

}
