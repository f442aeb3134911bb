package net.telvaza.steam.web.microtxn;

/**
 * FinalizeTxn: completes an approved purchase.
 */
public class FinalizeTxnRequest {
	/**
	 * Only appid and orderid are sent; both go out as 0 when unset.
	 */
	public int appid;
	public long orderid;
}
