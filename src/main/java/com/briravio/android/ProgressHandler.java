/*
 * Handler that passes the integer under key "p", sent by sendProgress, to the host's setZoom.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
	final ControllerBase owner;

	protected ProgressHandler(ControllerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message mesg) {
		final int i = mesg.getData().getInt("p");
		owner.host.setZoom(i);
	}
}
