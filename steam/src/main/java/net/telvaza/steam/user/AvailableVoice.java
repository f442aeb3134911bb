/*
 * Bundles the VoiceResult of a voice availability query with the two byte counts waiting,
 * compressed and uncompressed, as immutable fields; toString prints all three.
 */
package net.telvaza.steam.user;

import net.telvaza.steam.VoiceResult;

/**
 * The result of GetAvailableVoice and the bytes of voice data waiting.
 */
public class AvailableVoice {

	private final VoiceResult result;
	private final int compressed;
	private final int uncompressed;

	public AvailableVoice(VoiceResult result, int compressed, int uncompressed) {
		this.result = result;
		this.compressed = compressed;
		this.uncompressed = uncompressed;
	}

	public VoiceResult getResult() {
		return result;
	}

	public int getCompressed() {
		return compressed;
	}

	public int getUncompressed() {
		return uncompressed;
	}

	@Override
	public String toString() {
		return "AvailableVoice [result=" + result + ", compressed=" + compressed + ", uncompressed=" + uncompressed + "]";
	}
}
