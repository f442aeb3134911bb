/*
 * Checks a user's auth ticket through the web API: the ticket is hex-encoded and sent with the app
 * id by a getAlt call, and the typed response is returned.
 */
package net.telvaza.steam.web;

import java.io.IOException;

import net.telvaza.common.HexEncoder;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketRequest;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketResponse;

/**
 * User auth.
 * 
 */

class SteamUserAuth implements ISteamUserAuth {
	
	private final SteamWebAPI api;
	
	SteamUserAuth(SteamWebAPI api) {
		this.api = api;
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamUserAuth#authenticateUserTicket(net.telvaza.steam.web.userauth.AuthenticateUserTicketRequest)
	 */
	@Override
	public AuthenticateUserTicketResponse authenticateUserTicket(AuthenticateUserTicketRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		// Rejected up front because the ticket is hex-encoded below and cannot be null there.
		if (request.authticket == null) {
			throw new IllegalArgumentException("authticket cannot be null");
		}
		// appid is added as given and the encoded ticket under "ticket"; true matches the SECURE
		// value SteamMicroTxn passes on its calls.
		return api.getAlt(true, "ISteamUserAuth/AuthenticateUserTicket/V0001", new Object[] {"appid", request.appid, "ticket", HexEncoder.encode(request.authticket)}, AuthenticateUserTicketResponse.class);
	}

}
