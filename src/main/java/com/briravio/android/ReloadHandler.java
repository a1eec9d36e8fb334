/*
 * Handler that opens the URL under key "p" in the host; resource request results arrive here.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

public class ReloadHandler extends Handler {
	final ControllerBase owner;

	protected ReloadHandler(ControllerBase owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message mesg) {
		String url = mesg.getData().getString("p");
		owner.host.openUrl(url);
	}
}
