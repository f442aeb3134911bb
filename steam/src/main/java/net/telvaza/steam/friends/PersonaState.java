/*
 * Lists a user's online states, each carrying its integer EPersonaState value, 0 for Offline
 * through 6 for LookingToPlay, returned by getValue.
 */
package net.telvaza.steam.friends;

import net.telvaza.steam.IntEnum;

/**
 * Online states of a user (EPersonaState).
 */
public enum PersonaState implements IntEnum {
	Offline(0),
	Online(1),
	Busy(2),
	Away(3),
	Snooze(4),
	LookingToTrade(5),
	LookingToPlay(6),
	;

	private final int value;

	private PersonaState(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
