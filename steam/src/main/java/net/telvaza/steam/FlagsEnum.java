package net.telvaza.steam;

/**
 * An enum whose constants are bit flags; Utils.fromFlags and Utils.toIntFlags convert sets of them.
 */
public interface FlagsEnum {
	/**
	 * Returns a bit mask, not a sequential code like IntEnum's getValue.
	 */
	int getValue();
}
