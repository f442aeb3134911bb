package net.telvaza.steam.web.microtxn;

/**
 * QueryTxn: give EITHER orderid OR transid.
 */
public class QueryTxnRequest {
	public int appid;
	/**
	 * Long rather than long, so an unset id is null and left out of the request.
	 */
	public Long orderid;
	public Long transid;
}
