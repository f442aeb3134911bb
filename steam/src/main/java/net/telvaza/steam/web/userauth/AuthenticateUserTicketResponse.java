package net.telvaza.steam.web.userauth;

/**
 * AuthenticateUserTicket's answer: who the ticket belongs to.
 */
public class AuthenticateUserTicketResponse {
	/**
	 * A field left unset after filling keeps Java's default: null, 0 or false.
	 */
	public String result;
	public long steamid;
	public long ownersteamid;
	public boolean vacbanned;
	public boolean publisherbanned;
}
