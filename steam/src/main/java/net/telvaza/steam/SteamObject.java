package net.telvaza.steam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for all Steam objects, which might require handling
 * @param <T> The listener type
 */
@SuppressWarnings("javadoc")
abstract class SteamObject<T> implements ISteamObject<T> {
	/**
	 * Native handle of the wrapped Steam interface. It is set to 0 on cleanup, and hashCode,
	 * equals and toString all read it.
	 */
	private long ptr;
	private boolean connected = true;

	/**
	 * Handle returned by createNativeCallbackAdapter. It is 0 until the first listener is added
	 * and again after the scheduled removal job runs.
	 */
	private long nativeAdapter;
	private Object javaAdapter;

	private final List<T> listeners = new CopyOnWriteArrayList<>();

	SteamObject(long ptr) {
		this.ptr = ptr;
		Steam.log("Created " + this);
	}

	private long getNativeAdapter() {
		return nativeAdapter;
	}

	final void cleanup() {
		// Guard so that cleanup runs at most once. A second call does not schedule a second
		// adapter-removal job.
		if (!connected) {
			return;
		}
		// The pointer is zeroed before the listeners are cleared, so a disconnected object prints
		// as 0x0 and compares equal to any other disconnected object of the same class.
		ptr = 0L;
		connected = false;
		clearListeners();
		Steam.log("Disconnected " + this);
	}

	protected final void checkConnected() {
		if (!connected) {
			throw new IllegalStateException();
		}
	}

	@Override
	public final long getPointer() {
		return ptr;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[0x" + Long.toHexString(ptr) + "]";
	}

	@Override
	public final int hashCode() {
		// This keeps only the low 32 bits of the pointer. Objects that differ in the high bits can
		// share a hash but still be unequal.
		return (int) ptr;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SteamObject<?> other = (SteamObject<?>) obj;
		if (this.ptr != other.ptr) {
			return false;
		}
		return true;
	}

	/**
	 * Add a listener. The listener(s) will be notified with any relevant callbacks.
	 * @param listener The listener to add
	 */
	@Override
	public final void addListener(T listener) {
		if (listener == null) {
			return;
		}

		// The adapters are only built when none exists. Later listeners, and a listener added while
		// the removal job is still pending, reuse the existing pair.
		if (nativeAdapter == 0L) {
			// Create the adapter(s)
			javaAdapter = createCallbackAdapter();
			nativeAdapter = createNativeCallbackAdapter(javaAdapter);
		} else {
			// Removing first and then adding keeps each listener in the list only once and moves
			// it to the end. A listener that is added twice is still only notified once per
			// callback.
			listeners.remove(listener);
		}

		listeners.add(listener);
	}

	/**
	 * Remove a listener
	 * @param listener The listener to remove
	 */
	@Override
	public final void removeListener(T listener) {
		if (listener == null) {
			return;
		}

		// Removal is only scheduled when this call actually emptied the list. Removing an unknown
		// listener has no effect on the adapters.
		if (listeners.remove(listener) && listeners.isEmpty()) {
			maybeRemoveNativeCallbackAdapter();
		}
	}

	/**
	 * Clear all listeners at once
	 */
	@Override
	public final void clearListeners() {
		listeners.clear();
		maybeRemoveNativeCallbackAdapter();
	}

	private void maybeRemoveNativeCallbackAdapter() {
		// Schedule a job to remove everything if, by the time that job is executed, there are still no listeners
		SteamAPI.addJob(new Runnable() {
			@Override
			public void run() {
				// Checked again inside the job. A listener added between scheduling and running
				// keeps the adapters alive. Without this check the native side would lose a
				// callback target that is still in use.
				if (listeners.isEmpty()) {
					removeNativeCallbackAdapter(nativeAdapter);
					javaAdapter = null;
					nativeAdapter = 0L;
				}
			}
		});
	}

	final List<T> getListeners() {
		return listeners;
	}

	protected abstract Object createCallbackAdapter();

	protected abstract long createNativeCallbackAdapter(Object adapter);

	protected abstract void removeNativeCallbackAdapter(long adapter);
}
