/*
 * Maps chat entry kinds to Steam's int codes; the numbering has gaps, with no 5, 12 or 13, so a
 * value cannot be derived from ordinal().
 */
package net.telvaza.steam;

/**
 * Kinds of chat entries (EChatEntryType).
 */
public enum ChatEntryType implements IntEnum {
	Invalid(0),
	ChatMsg(1),
	Typing(2),
	InviteGame(3),
	Emote(4),
	LeftConversation(6),
	Entered(7),
	WasKicked(8),
	WasBanned(9),
	Disconnected(10),
	HistoricalChat(11),
	LinkBlocked(14),
	;

	private final int value;

	private ChatEntryType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
