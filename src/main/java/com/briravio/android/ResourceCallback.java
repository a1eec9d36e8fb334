/*
 * Passes a resource request's result under key "p" to the owner's reload handler, which opens it
 * as a URL in the host.
 */
package com.briravio.android;

import android.os.Message;

import com.briravio.android.gles.StringCallback;

class ResourceCallback implements StringCallback {
	final ResourceHandler handler;

	ResourceCallback(ResourceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(String result) {
		Message mesg = Message.obtain();
		mesg.getData().putString("p", result);
		handler.owner.reloadHandler.sendMessage(mesg);
	}
}
