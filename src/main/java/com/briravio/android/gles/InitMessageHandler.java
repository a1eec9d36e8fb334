/*
 * On any message, marks the renderer's initialisation as done, then calls each registered
 * InitListener's onInit in list order.
 */
package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;

class InitMessageHandler extends Handler
{
	final AGlesRenderer renderer;
	InitMessageHandler(AGlesRenderer r) { renderer = r; }

	@Override
	public void handleMessage(Message msg)
	{
		renderer.initDone();
		for (int i = 0; i < ((AGlesRenderer)renderer).initDoneListeners.size(); i++)
		{
			((InitListener)((AGlesRenderer)renderer).initDoneListeners.elementAt(i)).onInit();
		}
	}	
}
