/*
 * Holds the user's state, country, currency and status as four plain strings.
 */
package net.telvaza.steam.web.microtxn;

/**
 * GetUserInfo's answer.
 */
public class GetUserInfoResponse {
	public String state;
	public String country;
	public String currency;
	public String status;
}
