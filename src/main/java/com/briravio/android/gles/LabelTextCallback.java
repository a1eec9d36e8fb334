/*
 * Extracts the text between the first two '¤' characters of a reply and posts it under key "p" to
 * the view's message handler, to be handled on that handler's thread.
 */
package com.briravio.android.gles;

import android.os.Bundle;
import android.os.Message;

class LabelTextCallback implements StringCallback
{
	final AugmentedRealityGlView view;
	LabelTextCallback(AugmentedRealityGlView view) { this.view = view; }
	
	@Override
	public void onResult(String response) 
	{
		int p = response.indexOf('¤');
		int q = response.indexOf('¤', p + 1);
		String info = null;
		// With fewer than two '¤' characters, info stays null and the message still carries that
		// null.
		if (q != -1)
			info = response.substring(p + 1, q);
		
		p = q;
		q = response.indexOf('¤', p + 1);
		if (q != -1)
		{
			try
			{
				String sx = response.substring(p + 1, q);
				String sy = response.substring(q + 1);
			}
			catch (Throwable t) { }
		}
		Message msg = Message.obtain();
		
		final Bundle bundle = msg.getData();
		bundle.putString("p", info);
  
		view.messageHandler.sendMessage(msg);
	}
}
