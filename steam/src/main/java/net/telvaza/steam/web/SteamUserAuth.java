/*
 * Checks a ticket request and sends it to the AuthenticateUserTicket endpoint through
 * SteamWebAPI.getAlt, with the ticket turned into text by HexEncoder.
 */
package net.telvaza.steam.web;

import java.io.IOException;

import net.telvaza.common.HexEncoder;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketRequest;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketResponse;

class SteamUserAuth implements ISteamUserAuth {

	private final SteamWebAPI api;

	SteamUserAuth(SteamWebAPI api) {
		this.api = api;
	}

	@Override
	public AuthenticateUserTicketResponse authenticateUserTicket(AuthenticateUserTicketRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		if (request.authticket == null) {
			throw new IllegalArgumentException("authticket cannot be null");
		}
		// The secure flag is the literal true, and only appid and the encoded ticket are sent, in
		// that name-value order.
		return api.getAlt(true, "ISteamUserAuth/AuthenticateUserTicket/V0001", new Object[] { "appid", request.appid, "ticket", HexEncoder.encode(request.authticket) }, AuthenticateUserTicketResponse.class);
	}

}
