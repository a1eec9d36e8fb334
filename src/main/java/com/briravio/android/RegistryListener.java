package com.briravio.android;

/**
 * Told by the player's ListenerRegistry when a class registers and when none is left.
 */
public interface RegistryListener {

	void onListenerAdded();

	void onListenersCleared();

}
