/*
 * Wraps a native pointer and passes native callbacks on to Java listeners. addListener builds the
 * Java adapter with createCallbackAdapter the first time it is needed, then registers that adapter
 * natively with createNativeCallbackAdapter. Each subclass adapter loops over getListeners to
 * deliver an event. Removing the last listener, or calling clearListeners, tears the native
 * adapter down and resets both adapter fields. cleanup zeroes the pointer and marks the object
 * disconnected, after which checkConnected throws.
 */
package net.telvaza.steam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for Steamworks objects that implement callbacks
 *
 * @param <T> The callback interface type
 */
abstract class SteamObject<T> implements ISteamObject<T> {
	/**
	 * Native address. It becomes zero once cleanup runs, which also changes what hashCode, equals
	 * and toString report.
	 */
	private long ptr;
	private boolean connected = true;

	private long nativeAdapter;
	private Object javaAdapter;

	/**
	 * Null until the first listener is added, and null again after the last one leaves. The list
	 * is copy-on-write, so a callback loop keeps iterating over its own snapshot while listeners
	 * are added or removed.
	 */
	private List<T> listeners;

	SteamObject(long ptr) {
		this.ptr = ptr;
		Steam.log("Created " + this);
	}

	private long getNativeAdapter() {
		return nativeAdapter;
	}

	/**
	 * Disconnects this object from its native counterpart and drops all listeners.
	 */
	final void cleanup() {
		// Makes cleanup idempotent, so a second call does not tear the adapter down again.
		if (!connected) {
			return;
		}
		ptr = 0;
		connected = false;
		clearListeners();
		Steam.log("Disconnected " + this);
	}

	/**
	 * Check if the object is still connected.
	 */
	protected final void checkConnected() {
		if (!connected) {
			throw new IllegalStateException();
		}
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamObject#getPointer()
	 */
	@Override
	public final long getPointer() {
		return ptr;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[0x" + Long.toHexString(ptr) + "]";
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamObject#hashCode()
	 */
	@Override
	public final int hashCode() {
		// Keeps only the low 32 bits of the pointer; objects that are equal share a pointer and so
		// share a hash.
		return (int) ptr;
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamObject#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so two different wrapper types around the same pointer
		// are not equal.
		if (getClass() != obj.getClass())
			return false;
		SteamObject<?> other = (SteamObject<?>) obj;
		if (ptr != other.ptr)
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamObject#addListener(T)
	 */
	@Override
	public final void addListener(T listener) {
		if (listener == null) {
			return;
		}
		// On the first listener, creates the list and then both adapters, in that order, because
		// the native adapter is built from the Java one.
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<T>();
			javaAdapter = createCallbackAdapter();
			nativeAdapter = createNativeCallbackAdapter(javaAdapter);
		} else {
			// Removing before adding keeps each listener in the list once; re-adding a listener
			// moves it to the end.
			listeners.remove(listener);
		}
		listeners.add(listener);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamObject#removeListener(T)
	 */
	@Override
	public final void removeListener(T listener) {
		if (listener == null || listeners == null) {
			return;
		}
		// The adapter is torn down only when a removal actually happened and left the list empty.
		if (listeners.remove(listener) && listeners.size() == 0) {
			listeners = null;
			removeNativeCallbackAdapter(nativeAdapter);
			javaAdapter = null;
			nativeAdapter = 0;
		}
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamObject#clearListeners()
	 */
	@Override
	public final void clearListeners() {
		listeners = null;
		// Runs even when there are no listeners, in which case the subclass is passed a
		// nativeAdapter of 0.
		removeNativeCallbackAdapter(nativeAdapter);
		javaAdapter = null;
		nativeAdapter = 0;
	}

	final List<T> getListeners() {
		return listeners;
	}

	protected abstract Object createCallbackAdapter();
	protected abstract long createNativeCallbackAdapter(Object javaAdapter);
	protected abstract void removeNativeCallbackAdapter(long nativeAdapter);

}
