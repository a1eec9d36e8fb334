/*
 * Ignores the message content: on any message it tells the renderer its GL surface is destroyed,
 * then reports the renderer ready to _icloser.
 */
package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;

class GlesRendererHandler extends Handler {
	
	final AGlesRenderer renderer;
	
	GlesRendererHandler(AGlesRenderer renderer) {
		this.renderer = renderer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		renderer.gLSurfaceIsDestroyed();
		renderer._icloser.onRendererReady(renderer);
	}
}
