/*
 * Maps chat room entry outcomes to Steam's int codes, which run from 1 for Success to 11 without
 * gaps, so ordinal() is always one less than getValue().
 */
package net.telvaza.steam;

/**
 * Result of entering a chat room (EChatRoomEnterResponse).
 */
public enum ChatRoomEnterResponse implements IntEnum {
	Success(1),
	DoesntExist(2),
	NotAllowed(3),
	Full(4),
	Error(5),
	Banned(6),
	Limited(7),
	ClanDisabled(8),
	CommunityBan(9),
	MemberBlockedYou(10),
	YouBlockedMember(11),
	;

	private final int value;

	private ChatRoomEnterResponse(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
