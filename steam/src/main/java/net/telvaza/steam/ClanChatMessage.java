/*
 * Bundles one clan chat message, the value ISteamFriends.getClanChatMessage returns: its text, the
 * kind of entry and the sender's SteamID, all fixed at construction, with toString listing the
 * three.
 */
package net.telvaza.steam;

/**
 * One message of a clan chat room.
 */
public class ClanChatMessage {

	private final String text;
	private final ChatEntryType chatEntryType;
	private final SteamID sender;

	public ClanChatMessage(String text, ChatEntryType chatEntryType, SteamID sender) {
		this.text = text;
		this.chatEntryType = chatEntryType;
		this.sender = sender;
	}

	public String getText() {
		return text;
	}

	public ChatEntryType getChatEntryType() {
		return chatEntryType;
	}

	public SteamID getSender() {
		return sender;
	}

	@Override
	public String toString() {
		return "ClanChatMessage [text=" + text + ", chatEntryType=" + chatEntryType + ", sender=" + sender + "]";
	}
}
