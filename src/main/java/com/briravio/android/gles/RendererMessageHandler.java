package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the UI thread after the map renderer's native object is destroyed: stops the compass
 * updates, so onShowWindow registers the compass again.
 */
class RendererMessageHandler extends Handler
{
	final GlesMapRenderer renderer;
	RendererMessageHandler(GlesMapRenderer r) { renderer = r; }

	@Override
	public void handleMessage(Message msg)
	{
		if (renderer.sensorManager != null)
		{
			renderer.sensorManager.unregisterListener(renderer);
		}
		renderer.sensorManager = null;
		renderer.compassSensor = null;
	}
}
