package net.telvaza.steam.userstats;

import net.telvaza.steam.IntEnum;

/**
 * Sort ordering used by Steam.
 *
 */

public enum LeaderboardSortMethod implements IntEnum {
	
	// No order
	None(0), 
	
	// Top-score is lowest first
	Ascending(1),
	
	// Top-score is highest number first
	Descending(2);

	/**
	 * The numbers match the declared order here, but getValue uses the stored number, not
	 * ordinal().
	 */
	private final int value;

	private LeaderboardSortMethod(int value) {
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
