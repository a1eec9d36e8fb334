/*
 * Passes a map request's result string under key "p" to the owner's event handler, which shows it
 * as the host's status.
 */
package com.briravio.android;

import android.os.Message;

import com.briravio.android.gles.StringCallback;

class MapCallback implements StringCallback {
	final MapHandler handler;

	MapCallback(MapHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(String result) {
		Message mesg = Message.obtain();
		mesg.getData().putString("p", result);
		handler.owner.eventHandler.sendMessage(mesg );
	}
}
