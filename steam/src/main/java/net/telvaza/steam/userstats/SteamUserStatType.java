package net.telvaza.steam.userstats;

import net.telvaza.steam.IntEnum;

/**
 * Possible values for user achievement and statistics 
 * 
 * 
 */

public enum SteamUserStatType implements IntEnum {

	// Unknown/invalid
	INVALID(0),
	// Integer
	INT(1),
	// Float
	FLOAT(2),
	// Float, averaged against the current session length
	AVGRATE(3),
	// Bool
	ACHIEVEMENTS(4),
	GROUPACHIEVEMENTS(5);

	/**
	 * getValue reports these stored numbers; INVALID is 0, so a zero value maps to the unknown
	 * type.
	 */
	private final int value;

	private SteamUserStatType(int value) {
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
