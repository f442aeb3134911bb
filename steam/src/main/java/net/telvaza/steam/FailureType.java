package net.telvaza.steam;

/**
 * Why the connection to the Steam client failed (EFailureType).
 */
public enum FailureType implements IntEnum {
	/**
	 * Only codes 0 and 1 have constants.
	 */
	FlushedCallbackQueue(0),
	PipeFail(1),
	;

	private final int value;

	private FailureType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
