package net.telvaza.steam.web.microtxn;

/**
 * GetUserAgreementInfo: a user's recurring billing agreements.
 */
public class GetUserAgreementInfoRequest {
	/**
	 * Sent by GET, so this appid is the only one in the request.
	 */
	public int appid;
	public long steamid;
}
