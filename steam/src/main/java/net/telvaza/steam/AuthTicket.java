/*
 * Holds the int handle of an issued auth session ticket as an immutable, serializable value;
 * equality and hash follow the int, so the handle works as a map key and can be passed back to
 * cancelAuthTicket.
 */
package net.telvaza.steam;

import java.io.Serializable;

/**
 * The handle of an auth session ticket, to cancel it with.
 */
public final class AuthTicket implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int authTicket;

	public AuthTicket(int authTicket) {
		this.authTicket = authTicket;
	}

	public int getAuthTicket() {
		return authTicket;
	}

	@Override
	public int hashCode() {
		return authTicket;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AuthTicket && ((AuthTicket) obj).authTicket == authTicket;
	}

	@Override
	public String toString() {
		return String.valueOf(authTicket);
	}
}
