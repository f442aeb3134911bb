package net.telvaza.steam.web.microtxn;

/**
 * An item of a queried transaction or report order.
 */
public class TxnItem {
	/**
	 * Element type of QueryTxnResponse.items.
	 */
	public int itemid;
	public int qty;
	public int amount;
	public int vat;
	public String itemstatus;
}
