/*
 * Wraps a Steamworks application ID as an immutable, serializable value; two instances are equal
 * when their ints match, the hash is the int itself, and toString prints the bare number.
 */
package net.telvaza.steam;

import java.io.Serializable;

/**
 * An application ID from Steamworks.
 */
public final class AppID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int appID;

	public AppID(int appID) {
		this.appID = appID;
	}

	public int getAppID() {
		return appID;
	}

	@Override
	public int hashCode() {
		return appID;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AppID && ((AppID) obj).appID == appID;
	}

	@Override
	public String toString() {
		return String.valueOf(appID);
	}
}
