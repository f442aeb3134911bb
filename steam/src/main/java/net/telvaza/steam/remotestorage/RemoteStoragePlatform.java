package net.telvaza.steam.remotestorage;

import net.telvaza.steam.IntEnum;

/**
 * Defines which platform(s) to associate with a Cloud file 
 * Cloud related values.
 * 
 */

public enum RemoteStoragePlatform implements IntEnum {
	
	// None
	None(0),
	
	// OS Specific
	Windows(1),
	/**
	 * Platform values are single bits so they can be OR-ed together; All(-1) has every bit set.
	 */
	OSX(2),
	PS3(4),
	Reserved1(8),
	Reserved2(16),
	
	// All Platforms
	All(-1);

	private final int value;

	private RemoteStoragePlatform(int value) {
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
