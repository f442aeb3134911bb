package net.telvaza.steam.userstats;

import net.telvaza.steam.IntEnum;

/**
 * How the leaderboard wants the data to be displayed.
 *
 */

public enum LeaderboardDisplayType implements IntEnum {
	// None
	None(0),
	// Leaderboard displays the score as just a number
	Numeric(1),
	// Leaderboard displays the score in seconds
	TimeSeconds(2),
	// Leaderboard displays the score in milliseconds
	TimeMilliSeconds(3);

	/**
	 * New constants need an explicit, unused number, because getValue returns the stored value and
	 * never the constant's position.
	 */
	private final int value;

	private LeaderboardDisplayType(int value) {
		this.value = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.telvaza.steam.IntEnum#getValue()
	 */
	@Override
	public int getValue() {
		return value;
	}

}
