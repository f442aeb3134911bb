/*
 * Carries the refunded purchase's order and transaction IDs as long values.
 */
package net.telvaza.steam.web.microtxn;

/**
 * RefundTxn's answer.
 */
public class RefundTxnResponse {
	public long orderid;
	public long transid;
}
