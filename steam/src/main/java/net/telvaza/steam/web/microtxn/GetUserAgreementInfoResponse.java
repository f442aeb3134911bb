/*
 * Holds the user's agreements in one public array field, null until set.
 */
package net.telvaza.steam.web.microtxn;

/**
 * GetUserAgreementInfo's answer.
 */
public class GetUserAgreementInfoResponse {
	public Agreement[] agreement;
}
