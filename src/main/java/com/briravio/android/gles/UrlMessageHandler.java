/*
 * Delivers a loaded URL from a message's "Url" string to every registered UrlListener in order.
 * Each listener gets the integer parsed from "pi" as the id and null as the path.
 */
package com.briravio.android.gles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class UrlMessageHandler extends Handler
{
	final AGlesRenderer renderer;
	UrlMessageHandler(AGlesRenderer r) { renderer = r; }

	@Override
	public void handleMessage(Message msg)
	{
		Bundle bundle = msg.getData();
		final String url = bundle.getString("Url");
		
		int r = Integer.parseInt(bundle.getString("pi"));
		for (int i = 0; i < ((AGlesRenderer)renderer).listeners.size(); i++)
		{
			((UrlListener)((AGlesRenderer)renderer).listeners.elementAt(i)).onUrlLoaded(url, null, r);
		}
	}
}
