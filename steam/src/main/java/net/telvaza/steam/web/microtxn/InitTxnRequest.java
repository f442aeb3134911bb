package net.telvaza.steam.web.microtxn;

/**
 * InitTxn: starts a purchase; usersession is "client" or "web".
 */
public class InitTxnRequest {
	/**
	 * lineitems must not be null; an empty array is sent with itemcount 0.
	 */
	public int appid;
	public long steamid;
	public long orderid;
	public String language;
	public String currency;
	public LineItem[] lineitems;
	public String usersession;
}
