package net.telvaza.steam;

/**
 * An enum whose constants stand for the numbers Steam uses; Utils.find maps a number back.
 */
public interface IntEnum {
	/**
	 * Returns the number Steam uses for the constant, which need not equal its ordinal.
	 */
	int getValue();
}
