package net.telvaza.steam.web.microtxn;

/**
 * QueryTxn's answer: the transaction's state and items.
 */
public class QueryTxnResponse {
	/**
	 * Also the element type of GetReportResponse.orders.
	 */
	public long orderid;
	public long transid;
	public long steamid;
	public String status;
	public String currency;
	public String time;
	public String country;
	public String usstate;
	public TxnItem[] items;
}
