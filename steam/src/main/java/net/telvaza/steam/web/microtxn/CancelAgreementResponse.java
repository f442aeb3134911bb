/*
 * Carries only the ID of the cancelled agreement, as a long.
 */
package net.telvaza.steam.web.microtxn;

/**
 * CancelAgreement's answer.
 */
public class CancelAgreementResponse {
	public long agreementid;
}
