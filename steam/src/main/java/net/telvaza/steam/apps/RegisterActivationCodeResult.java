/*
 * Enumerates activation-code registration outcomes, each bound to a fixed int that getValue
 * returns.
 */
package net.telvaza.steam.apps;

import net.telvaza.steam.IntEnum;

public enum RegisterActivationCodeResult implements IntEnum {
	OK(0),
	Fail(1),
	AlreadyRegistered(2),
	Timeout(3),
	;

	private final int value;

	private RegisterActivationCodeResult(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

}
