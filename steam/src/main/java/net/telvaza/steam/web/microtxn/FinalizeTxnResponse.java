/*
 * Carries the finalized purchase's order ID and transaction ID, both as longs.
 */
package net.telvaza.steam.web.microtxn;

/**
 * FinalizeTxn's answer.
 */
public class FinalizeTxnResponse {
	public long orderid;
	public long transid;
}
