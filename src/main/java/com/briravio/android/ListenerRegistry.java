package com.briravio.android;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the set of registered classes and notifies the player's state listener.
 *
 */
public class ListenerRegistry {
	final APlayer player;
	private Set listeners;
	protected ListenerRegistry(final APlayer player) {
		this.player = player;
		this.listeners = Collections.synchronizedSet(new HashSet());
	}
	
	/** Register a class with the player. */
	public void register(final Class cls) {
		// Locks the set's own monitor so adding and notifying happen as one step against
		// unregister.
		synchronized (listeners) {
			listeners.add(cls);
			// A duplicate class is not added again, yet onListenerAdded still fires.
			if (APlayer.stateListener!=null) APlayer.stateListener.onListenerAdded();
		}
	}
	
	/** Unregister a class; the state listener is told once none are left. */
	public void unregister(final Class cls) {
		synchronized (listeners) {
			listeners.remove(cls);
			// Also fires when the removed class was never registered and the set is empty.
			if (listeners.isEmpty()) {
				if (APlayer.stateListener!=null) APlayer.stateListener.onListenersCleared();
			}
		}
	}
}
