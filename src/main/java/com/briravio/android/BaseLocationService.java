package com.briravio.android;

import android.content.Context;

/**
 * Base of the player's location service: keeps the host whose settings it reads.
 */
public abstract class BaseLocationService {

	protected HostContext settings;

	public void start2(HostContext settings, Context context) {
		this.settings = settings;
	}

	/**
	 * Called when the player is created again while this service runs. The player does not start
	 * the service again on that path, so positions keep coming; the service only takes the new
	 * host as its settings.
	 */
	public void stop(HostContext settings, Context context) {
		this.settings = settings;
	}
}
