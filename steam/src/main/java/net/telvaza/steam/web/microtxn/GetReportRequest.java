package net.telvaza.steam.web.microtxn;

/**
 * GetReport: type is GAMESALES, STEAMSTORESALES or SETTLEMENT; time in ISO 8601.
 */
public class GetReportRequest {
	/**
	 * maxresults is a primitive and always sent; a null time is left out.
	 */
	public int appid;
	public String type;
	public String time;
	public int maxresults;
}
