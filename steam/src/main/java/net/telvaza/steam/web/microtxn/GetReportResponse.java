package net.telvaza.steam.web.microtxn;

/**
 * GetReport's answer: the orders, each in QueryTxn's shape.
 */
public class GetReportResponse {
	/**
	 * Each order has QueryTxnResponse's fields, items included.
	 */
	public int count;
	public QueryTxnResponse[] orders;
}
