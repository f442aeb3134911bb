/*
 * Maps each outcome of validating an auth session to the int Steam reports, OK as 0 and the
 * failure reasons as 1 to 8 in order.
 */
package net.telvaza.steam;

/**
 * Result of validating an auth session ticket (EAuthSessionResponse).
 */
public enum AuthSessionResponse implements IntEnum {
	OK(0),
	UserNotConnectedToSteam(1),
	NoLicenseOrExpired(2),
	VACBanned(3),
	LoggedInElseWhere(4),
	VACCheckTimedOut(5),
	AuthTicketCanceled(6),
	AuthTicketInvalidAlreadyUsed(7),
	AuthTicketInvalid(8),
	;

	private final int value;

	private AuthSessionResponse(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
