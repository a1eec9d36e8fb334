package com.briravio.events;

import java.util.EventListener;
import java.util.Vector;

/**
 * Listeners of one type, in the order they were added. The same listener may be added twice.
 */
public class ListenerList {
	private Vector listeners = new Vector();

	/**
	 * The type names the listeners the list holds; callers cast to it.
	 */
	public ListenerList(Class listenerType) {
	}

	public synchronized void add(EventListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Removes the first occurrence only.
	 */
	public synchronized void remove(EventListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * A copy, so listeners may be added or removed while the caller walks it.
	 */
	public synchronized EventListener[] getListeners() {
		EventListener[] result = new EventListener[listeners.size()];
		listeners.copyInto(result);
		return result;
	}
}
