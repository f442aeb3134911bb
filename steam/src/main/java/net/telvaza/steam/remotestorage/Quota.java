/*
 * Holds the cloud quota as two immutable int byte counts, total and available, set in the
 * constructor; an int field cannot hold more than Integer.MAX_VALUE bytes.
 */
package net.telvaza.steam.remotestorage;

/**
 * The cloud quota: total and available bytes.
 */
public class Quota {

	private final int totalBytes;
	private final int availableBytes;

	public Quota(int totalBytes, int availableBytes) {
		this.totalBytes = totalBytes;
		this.availableBytes = availableBytes;
	}

	public int getTotalBytes() {
		return totalBytes;
	}

	public int getAvailableBytes() {
		return availableBytes;
	}

	@Override
	public String toString() {
		return "Quota [totalBytes=" + totalBytes + ", availableBytes=" + availableBytes + "]";
	}
}
