/*
 * Called by LocationServiceImpl.notifyReady after jar loading and source configuration.
 */
package com.briravio.android;

public interface ReadyListener {

	public void onReady();
	
}
