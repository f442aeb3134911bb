/*
 * Maps each Steam universe to the integer EUniverse value that getValue returns to callers.
 */
package net.telvaza.steam;

/**
 * Steam universes (EUniverse).
 */
public enum Universe implements IntEnum {
	Invalid(0),
	Public(1),
	Beta(2),
	Internal(3),
	Dev(4),
	;

	private final int value;

	private Universe(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
