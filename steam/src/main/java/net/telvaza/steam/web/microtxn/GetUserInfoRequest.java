package net.telvaza.steam.web.microtxn;

/**
 * GetUserInfo: the user to describe, and optionally the IP address the user uses.
 */
public class GetUserInfoRequest {
	/**
	 * steamid is always sent; ipaddress only when it is not null.
	 */
	public long steamid;
	public String ipaddress;
}
