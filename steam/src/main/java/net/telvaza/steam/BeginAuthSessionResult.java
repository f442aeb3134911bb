/*
 * Maps each outcome of starting an auth session to Steam's int code, 0 for OK and 1 to 5 for the
 * failures.
 */
package net.telvaza.steam;

/**
 * Result of beginning an auth session (EBeginAuthSessionResult).
 */
public enum BeginAuthSessionResult implements IntEnum {
	OK(0),
	InvalidTicket(1),
	DuplicateRequest(2),
	InvalidVersion(3),
	GameMismatch(4),
	ExpiredTicket(5),
	;

	private final int value;

	private BeginAuthSessionResult(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
