/*
 * Gives each file signature check outcome a fixed integer code, read back through getValue.
 */
package net.telvaza.steam.utils;

import net.telvaza.steam.IntEnum;

public enum CheckFileSignature implements IntEnum {
	InvalidSignature(0),
	ValidSignature(1),
	FileNotFound(2),
	NoSignaturesFoundForThisApp(3),
	NoSignaturesFoundForThisFile(4);

	/**
	 * Set once per constant; the codes run 0 to 4 in declaration order.
	 */
	private final int value;

	private CheckFileSignature(int value) {
		this.value = value;
	}

	@Override
	public int getValue() { return value; }
}
