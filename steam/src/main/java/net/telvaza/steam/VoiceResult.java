package net.telvaza.steam;

/**
 * Voice results
 * <p>
 * Look at {@link Voice#isRecording() } for more information
 * 
 */
public enum VoiceResult implements IntEnum {
	/**
	 * Each result is identified by its number, not its ordinal, so keep the values fixed;
	 * Utils.find gives null for a number not listed.
	 */
	OK(0),
	
	/**
	 * {@link Voice#init()} has not been called
	 */
	NotInitialized(1),
	
	/**
	 * {@link Voice#isRecording()} is <code>false</code>
	 */
	NotRecording(2),
	
	/**
	 * No more uncompressed audio data
	 */
	NoData(3),
	
	/**
	 * Dest buffer is too small
	 */
	BufferTooSmall(4),
	
	/**
	 * The data is corrupted and undecompressable (probably an invalid {@link VoiceCodec} being passed to decompress)
	 */
	DataCorrupted(5),
	
	/**
	 * Function called inside Steam callback
	 */
	Restricted(6),
	
	/**
	 * The {@link VoiceCodec} in use is no longer supported, or not yet supported 
	 */
	UnsupportedCodec(7),
	;
	
	private final int value;
	
	VoiceResult(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
}
