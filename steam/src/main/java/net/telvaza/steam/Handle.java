package net.telvaza.steam;

import java.io.Serializable;

/**
 * An opaque 64-bit handle that Steam hands out; equal when the numbers are equal.
 */
public abstract class Handle implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long handle;

	protected Handle(long handle) {
		this.handle = handle;
	}

	public final long getHandle() {
		return handle;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(handle);
	}

	@Override
	public boolean equals(Object obj) {
		// This compares the exact class, not instanceof, so handles of two different subclasses
		// are never equal even with the same number.
		return obj != null && obj.getClass() == getClass() && ((Handle) obj).handle == handle;
	}

	@Override
	public String toString() {
		// Printed unsigned, e.g. a handle of -1 shows as 18446744073709551615.
		return getClass().getSimpleName() + "[" + Long.toUnsignedString(handle) + "]";
	}
}
