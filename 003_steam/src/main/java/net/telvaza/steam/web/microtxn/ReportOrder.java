package net.telvaza.steam.web.microtxn;

/**
 * An order of a report.
 */
public class ReportOrder {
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
