/*
 * Lists relationships to another user, each carrying the integer EFriendRelationship value that
 * getValue returns; the numbers run 0 to 7 in declaration order.
 */
package net.telvaza.steam.friends;

import net.telvaza.steam.IntEnum;

/**
 * Relationship to another user (EFriendRelationship).
 */
public enum FriendRelationship implements IntEnum {
	None(0),
	Blocked(1),
	RequestRecipient(2),
	Friend(3),
	RequestInitiator(4),
	Ignored(5),
	IgnoredFriend(6),
	Suggested(7),
	;

	private final int value;

	private FriendRelationship(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
