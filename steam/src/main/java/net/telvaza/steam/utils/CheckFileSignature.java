package net.telvaza.steam.utils;

import net.telvaza.steam.IntEnum;

/**
 * Results of a file signature check request.
 * 
 *
 */
public enum CheckFileSignature implements IntEnum {
	/**
	 * The numbers run 0 to 4 in declaration order; getValue returns the stored number, not
	 * ordinal().
	 */
	InvalidSignature(0),
	ValidSignature(1),
	FileNotFound(2),
	NoSignaturesFoundForThisApp(3),
	NoSignaturesFoundForThisFile(4),
	;

	private final int value;

	private CheckFileSignature(int value) {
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
