package net.telvaza.steam.web.microtxn;

/**
 * One item of a transaction; billingtype and the fields after it set up recurring billing (first item only).
 */
public class LineItem {
	public int itemid;
	public String category;
	public String description;
	public int qty;
	public int amount;
	public String billingtype;
	public String period;
	/**
	 * Integer rather than int, so an unset value is left out of the request instead of going out
	 * as 0.
	 */
	public Integer frequency;
	public String startdate;
	public String enddate;
	public Integer recurringamt;
}
