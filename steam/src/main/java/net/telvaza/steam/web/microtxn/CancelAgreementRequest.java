package net.telvaza.steam.web.microtxn;

/**
 * CancelAgreement: ends a recurring billing agreement.
 */
public class CancelAgreementRequest {
	/**
	 * All three are primitives, so they are always sent, as 0 when unset.
	 */
	public int appid;
	public long steamid;
	public long agreementid;
}
