/*
 * Carries the new purchase's order and transaction IDs plus a Steam URL string.
 */
package net.telvaza.steam.web.microtxn;

/**
 * InitTxn's answer.
 */
public class InitTxnResponse {
	public long orderid;
	public long transid;
	public String steamurl;
}
