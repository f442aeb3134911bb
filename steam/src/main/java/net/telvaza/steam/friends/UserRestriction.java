/*
 * Restriction flags, each a single bit from 0x001 to 0x040, so Utils.fromFlags can split a
 * combined mask into an EnumSet.
 */
package net.telvaza.steam.friends;

import net.telvaza.steam.FlagsEnum;

public enum UserRestriction implements FlagsEnum {
	Unknown(0x001),
	AnyChat(0x002),
	VoiceChat(0x004),
	GroupChat(0x008),
	Rating(0x010),
	GameInvites(0x020),
	Trading(0x040),
	;
	
	private final int value;

	private UserRestriction(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

}
