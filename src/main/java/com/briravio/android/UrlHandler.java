/*
 * Handler that opens the string under key "url" through the owner's getParameter, with null and
 * true as its other arguments.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

class UrlHandler extends Handler {
	final APlayer owner;

	UrlHandler(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message mesg) {
		final String url = mesg.getData().getString("url");
		owner.getParameter(url, null,true);
	}
}
