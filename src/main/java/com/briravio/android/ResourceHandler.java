/*
 * Takes the text after the first "xx" of a message as a URL, closes the host, then requests that
 * URL; the reload handler later opens the result.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import com.briravio.android.gles.RequestFactory;

public class ResourceHandler extends Handler {
	
	final ControllerBase owner;

	protected ResourceHandler(ControllerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message mesg) {

		final String s = mesg.getData().getString("p");
		final int li = s.indexOf("xx");
		final String url = s.substring(li + "xx".length());
		
		ResourceCallback rc = new ResourceCallback(this);
		
		owner.host.close();
		
		RequestFactory rf = RequestFactory.getInstance();
		
		rf.createRequest(url, rc);
	}

}
