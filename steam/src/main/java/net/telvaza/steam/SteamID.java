package net.telvaza.steam;

import java.io.Serializable;

/**
 * A Steam ID: a user, a clan, a lobby or a game server.
 */
public final class SteamID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long steamID;

	public SteamID(long steamID) {
		this.steamID = steamID;
	}

	public long getSteamID() {
		return steamID;
	}

	@Override
	public int hashCode() {
		// Equality and hash use only the raw long, so equal IDs match as map keys.
		return Long.hashCode(steamID);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SteamID && ((SteamID) obj).steamID == steamID;
	}

	@Override
	public String toString() {
		// Prints unsigned, so a negative long shows as a large positive number.
		return Long.toUnsignedString(steamID);
	}
}
