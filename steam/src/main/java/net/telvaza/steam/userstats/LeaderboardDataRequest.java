package net.telvaza.steam.userstats;

import net.telvaza.steam.IntEnum;

/**
 * Types of data request when downloading leaderboard entries.
 *
 */

public enum LeaderboardDataRequest implements IntEnum {
	
	Global(0), // All entries for a leaderboard
	GlobalAroundUser(1), // All entries around the user
	Friends(2), // Users friends
	RequestUsers(3); // Users chosen

	/**
	 * getValue reports this stored number rather than ordinal(), so reordering constants is
	 * harmless but renumbering is not.
	 */
	private final int value;

	private LeaderboardDataRequest(int value) {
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
