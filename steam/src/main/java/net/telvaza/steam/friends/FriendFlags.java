package net.telvaza.steam.friends;

import net.telvaza.steam.FlagsEnum;

/**
 * Friend relationship flags
 * <p>
 * 
 */
public enum FriendFlags implements FlagsEnum {
	FlagBlocked(0x001),

	/**
	 * 'Steam Friend Request' recipients display Friend Requested and the recipient is allowed to click & add friend
	 */
	FlagFriendshipRequested(0x002),

	FlagImmediate(0x004),
	FlagClanMember(0x008),
	FlagOnGameServer(0x010),
	FlagRequestingFriendship(0x080),
	FlagRequestingInfo(0x100),
	FlagIgnored(0x200),
	FlagIgnoredFriend(0x400),
	FlagSuggested(0x800),
	/**
	 * FlagAll spans all low 16 bits, so Utils.fromFlags adds it whenever any flag is set: 0x001
	 * yields {FlagBlocked, FlagAll}.
	 */
	FlagAll(0xFFFF),
	;

	private final int value;

	private FriendFlags(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
