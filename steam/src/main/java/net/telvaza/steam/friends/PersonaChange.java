/*
 * Lists the kinds of persona change as bit flags implementing FlagsEnum: each value is a distinct
 * power of two, from 0x0001 to 0x0400, so several can be combined in one mask.
 */
package net.telvaza.steam.friends;

import net.telvaza.steam.FlagsEnum;

/**
 * What changed in a persona state change (EPersonaChange).
 */
public enum PersonaChange implements FlagsEnum {
	Name(0x0001),
	Status(0x0002),
	ComeOnline(0x0004),
	GoneOffline(0x0008),
	GamePlayed(0x0010),
	GameServer(0x0020),
	Avatar(0x0040),
	JoinedSource(0x0080),
	LeftSource(0x0100),
	RelationshipChanged(0x0200),
	NameFirstSet(0x0400),
	;

	private final int value;

	private PersonaChange(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
