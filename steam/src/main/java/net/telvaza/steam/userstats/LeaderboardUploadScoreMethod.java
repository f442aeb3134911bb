/*
 * Each constant carries its own integer, returned by getValue, so its value comes from the
 * constructor argument rather than the constant's position.
 */
package net.telvaza.steam.userstats;

import net.telvaza.steam.IntEnum;

/**
 * The score upload method.
 * 
 *
 */
public enum LeaderboardUploadScoreMethod implements IntEnum {

	None(0),
	KeepBest(1),
	ForceUpdate(2),
	;
	
	private final int value;

	private LeaderboardUploadScoreMethod(int value) {
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.IntEnum#getValue()
	 */
	@Override
	public int getValue() {
		return value;
	}
}
