package net.telvaza.steam.web.microtxn;

/**
 * RefundTxn: refunds a finalized purchase.
 */
public class RefundTxnRequest {
	/**
	 * appid and orderid are all that is sent; both go out as 0 when unset.
	 */
	public int appid;
	public long orderid;
}
