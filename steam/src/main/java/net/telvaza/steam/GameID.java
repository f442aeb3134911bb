/*
 * Wraps a 64-bit game ID as an immutable, serializable value compared by number. toString prints
 * it unsigned, so an ID with the top bit set shows as a large positive number, not a negative one.
 */
package net.telvaza.steam;

import java.io.Serializable;

/**
 * A game ID: the app ID in its low 24 bits.
 */
public final class GameID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long gameID;

	public GameID(long gameID) {
		this.gameID = gameID;
	}

	public long getGameID() {
		return gameID;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(gameID);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof GameID && ((GameID) obj).gameID == gameID;
	}

	@Override
	public String toString() {
		return Long.toUnsignedString(gameID);
	}
}
