package net.telvaza.steam;

/**
 * How many members of a clan are online, in game and chatting.
 */
public class ClanActivityCounts {

	private final int online;
	private final int inGame;
	private final int chatting;

	/**
	 * The counts are stored as given, with no check that inGame or chatting stay within online.
	 */
	public ClanActivityCounts(int online, int inGame, int chatting) {
		this.online = online;
		this.inGame = inGame;
		this.chatting = chatting;
	}

	public int getOnline() {
		return online;
	}

	public int getInGame() {
		return inGame;
	}

	public int getChatting() {
		return chatting;
	}

	@Override
	public String toString() {
		return "ClanActivityCounts [online=" + online + ", inGame=" + inGame + ", chatting=" + chatting + "]";
	}
}
