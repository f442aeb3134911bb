/*
 * Holds one recurring billing agreement as public mutable fields; dates, status and currency stay
 * plain strings, amounts and counts ints.
 */
package net.telvaza.steam.web.microtxn;

/**
 * A recurring billing agreement.
 */
public class Agreement {
	public long agreementid;
	public int itemid;
	public String status;
	public String period;
	public int frequency;
	public String startdate;
	public String enddate;
	public int recurringamt;
	public String currency;
	public String timecreated;
	public String nextpayment;
}
