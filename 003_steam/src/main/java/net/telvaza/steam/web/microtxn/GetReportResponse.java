package net.telvaza.steam.web.microtxn;

/**
 * GetReport's answer.
 */
public class GetReportResponse {
	public int count;
	public ReportOrder[] orders;
}
