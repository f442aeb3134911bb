/*
 * Declares the single ticket check, which returns a typed response and may throw IOException or
 * SteamWebException.
 */
package net.telvaza.steam.web;

import java.io.IOException;

import net.telvaza.steam.web.userauth.AuthenticateUserTicketRequest;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketResponse;

/**
 * Interface for user auth 
 * 
 */

public interface ISteamUserAuth {
	
	AuthenticateUserTicketResponse authenticateUserTicket(AuthenticateUserTicketRequest request) throws IOException, SteamWebException;

}
