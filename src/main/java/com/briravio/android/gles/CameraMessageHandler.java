/*
 * Starts or stops the camera preview when a message's "p" string begins with "arcamstart" or
 * "arcamstop". Other strings are ignored, nothing happens without a camera preview, and camera
 * exceptions are swallowed.
 */
package com.briravio.android.gles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CameraMessageHandler extends Handler 
{
	final AugmentedRealityGlView view;
	CameraMessageHandler(AugmentedRealityGlView view2) {
		 this.view = view2;
	}
	@Override
	public void handleMessage(Message msg) 
	{
		Bundle l = msg.getData();
		String b = l.getString("p");

		if (b.startsWith("arcamstart"))
		{
			if (view.cameraPreview != null)
				try {
					view.cameraPreview.camera.startPreview();
				}
			catch (Exception e1) {}
		}
		else if (b.startsWith("arcamstop"))
		{
			if (view.cameraPreview != null)
				try {
					view.cameraPreview.camera.stopPreview();
				}
			catch (Exception e1) {}
		}
	}
}
