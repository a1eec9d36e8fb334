package com.briravio.android;

import android.content.Context;

/**
 * Base of the player's controller: keeps the host the controller works for. The controller is
 * static and outlives the activity, so each new player activity hands itself over again on resume.
 */
public class HostBase {

	protected HostContext host;

	public void initialize(HostContext host, Context context) {
		this.host = host;
	}

	public void resume(HostContext host, Context context) {
		this.host = host;
	}

}
