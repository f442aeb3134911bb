/*
 * Immutable pair of a friend chat message's text and entry kind, the value
 * ISteamFriends.getFriendMessage returns; it carries no sender, the friend being the SteamID
 * passed to that call.
 */
package net.telvaza.steam;

/**
 * One message of a chat with a friend.
 */
public class FriendMessage {

	private final String text;
	private final ChatEntryType chatEntryType;

	public FriendMessage(String text, ChatEntryType chatEntryType) {
		this.text = text;
		this.chatEntryType = chatEntryType;
	}

	public String getText() {
		return text;
	}

	public ChatEntryType getChatEntryType() {
		return chatEntryType;
	}

	@Override
	public String toString() {
		return "FriendMessage [text=" + text + ", chatEntryType=" + chatEntryType + "]";
	}
}
