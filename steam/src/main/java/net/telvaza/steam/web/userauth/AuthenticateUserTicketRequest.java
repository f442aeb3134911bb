package net.telvaza.steam.web.userauth;

/**
 * AuthenticateUserTicket: the ticket from ISteamUser.getAuthSessionTicket.
 */
public class AuthenticateUserTicketRequest {
	public int appid;
	/**
	 * The ticket is held as raw bytes; appid, a primitive, is 0 unless set.
	 */
	public byte[] authticket;
}
