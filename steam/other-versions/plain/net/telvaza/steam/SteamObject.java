/*
 * Holds the native pointer of one Steam interface and manages its listeners through two adapters:
 * a Java object made by the subclass and a native handle created from it. The first addListener
 * builds both adapters. When the list empties, removal is queued as a SteamAPI job that checks for
 * emptiness again before releasing them. cleanup zeroes the pointer and marks the object
 * disconnected, after which checkConnected throws IllegalStateException.
 */
package net.telvaza.steam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class SteamObject<T> implements ISteamObject<T> {
	
	private long ptr;
	private boolean connected = true;
	/**
	 * Zero means no adapters exist; addListener tests this to decide whether to create them.
	 */
	private long nativeAdapter;
	private Object javaAdapter;
	private final List<T> listeners = new CopyOnWriteArrayList<>();
	
	SteamObject(long ptr){
		this.ptr = ptr;
		Steam.log("Created " + this);
	}
	
	private long getNativeAdapter(){
		return nativeAdapter;
	}
	
	final void cleanup(){
		if(!connected)
			return;
		
		// After cleanup the pointer is 0, so toString, hashCode and equals then work on 0.
		ptr = 0;
		connected = false;
		
		clearListeners();
		
		Steam.log("Disconnected " + this);
	}
	
	protected final void checkConnected(){
		if(!connected)
			throw new IllegalStateException();
	}
	@Override
	public final long getPointer() {
		return ptr;
	}

	
	@Override
	public String toString(){
		return getClass().getName() + "[0x" + Long.toHexString(ptr) + "]";
	}
	
	@Override
	public final int hashCode() {
		// Keeps only the low 32 bits of the pointer; equal pointers still give equal hashes, as
		// equals requires.
		return (int)ptr;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SteamObject<?> other = (SteamObject<?>) obj;
		if (ptr != other.ptr)
			return false;
		return true;
	}

	@Override
	public final void addListener(T listener){
		if(listener == null)
			return;
		
		// The adapters are created when none exists; a listener already present is removed first
		// so it is never registered twice.
		if(nativeAdapter == 0){
			javaAdapter = createCallbackAdapter();
			nativeAdapter = createNativeCallbackAdapter(javaAdapter);
		}
		else{
			listeners.remove(listener);
		}
		
		listeners.add(listener);
	}

	@Override
	public final void removeListener(T listener){
		if(listener == null)
			return;
		
		if(listeners.remove(listener)){
			if(listeners.isEmpty()){
				maybeRemoveNativeCallbackAdapter();
			}
		}
	}

	@Override
	public final void clearListeners(){
		listeners.clear();
		
		maybeRemoveNativeCallbackAdapter();
	}
	
	private void maybeRemoveNativeCallbackAdapter(){
		SteamAPI.addJob(new Runnable(){
			@Override
			public void run() {
				// Checked again when the job runs because a listener may have been added after the
				// job was queued; in that case the adapters are kept.
				if(listeners.isEmpty()){
					removeNativeCallbackAdapter(nativeAdapter);
					javaAdapter = null;
					nativeAdapter = 0;
				}
			}});
	}
	final List<T> getListeners(){
		return listeners;
	}
	
	protected abstract Object createCallbackAdapter();
	protected abstract long createNativeCallbackAdapter(Object callback);
	protected abstract void removeNativeCallbackAdapter(long callback);
}
