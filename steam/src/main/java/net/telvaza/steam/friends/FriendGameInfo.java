/*
 * Immutable snapshot of a friend's current game: game id, address, two ports and lobby id. The
 * constructor is private and wraps the raw long ids in new GameID and SteamID objects, so neither
 * object field is ever null. equals and hashCode cover all five fields, and toString prints them.
 */
package net.telvaza.steam.friends;

import net.telvaza.steam.GameID;
import net.telvaza.steam.SteamID;

/**
 * Structure with information about a game in a friend's game state
 * <p>
 * 
 */
public class FriendGameInfo {
	private final GameID gameID;
	private final int gameIP;
	/**
	 * char holds the port as an unsigned 16-bit value, so ports above 32767 need no sign handling.
	 */
	private final char gamePort;
	private final char queryPort;
	private final SteamID steamIDLobby;

	/**
	 * Private, so no Java code outside this class can construct an instance directly.
	 */
	private FriendGameInfo(long gameID, int gameIP, char gamePort, char queryPort, long steamIDLobby) {
		super();
		this.gameID = new GameID(gameID);
		this.gameIP = gameIP;
		this.gamePort = gamePort;
		this.queryPort = queryPort;
		this.steamIDLobby = new SteamID(steamIDLobby);
	}

	public GameID getGameID() {
		return gameID;
	}

	public int getGameIP() {
		return gameIP;
	}

	public char getGamePort() {
		return gamePort;
	}

	public char getQueryPort() {
		return queryPort;
	}

	public SteamID getSteamIDLobby() {
		return steamIDLobby;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses a standard fold with multiplier 31. The null branches mirror equals, even though
		// the constructor always sets both ids. Each char port adds its unsigned value 0 to 65535.
		result = prime * result + ((gameID == null) ? 0 : gameID.hashCode());
		result = prime * result + gameIP;
		result = prime * result + gamePort;
		result = prime * result + queryPort;
		result = prime * result + ((steamIDLobby == null) ? 0 : steamIDLobby.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// The getClass check above means a subclass instance never equals this class, and it
		// ensures the cast cannot fail.
		FriendGameInfo other = (FriendGameInfo) obj;
		if (gameID == null) {
			if (other.gameID != null)
				return false;
		} else if (!gameID.equals(other.gameID))
			return false;
		if (gameIP != other.gameIP)
			return false;
		if (gamePort != other.gamePort)
			return false;
		if (queryPort != other.queryPort)
			return false;
		if (steamIDLobby == null) {
			if (other.steamIDLobby != null)
				return false;
		} else if (!steamIDLobby.equals(other.steamIDLobby))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FriendGameInfo [");
		if (gameID != null) {
			builder.append("gameID=");
			builder.append(gameID);
			builder.append(", ");
		}
		builder.append("gameIP=");
		builder.append(gameIP);
		builder.append(", gamePort=");
		builder.append(gamePort);
		builder.append(", queryPort=");
		builder.append(queryPort);
		builder.append(", ");
		if (steamIDLobby != null) {
			builder.append("steamIDLobby=");
			builder.append(steamIDLobby);
		}
		builder.append("]");
		return builder.toString();
	}

}
