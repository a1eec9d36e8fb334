/*
 * Handler that sets the host's status to the string under key "p", on the handler's thread.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

public class EventHandler extends Handler {
	final ControllerBase owner;

	protected EventHandler(ControllerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message mesg) {
		final String s = mesg.getData().getString("p");
		owner.host.setStatus(s);
	}
}
