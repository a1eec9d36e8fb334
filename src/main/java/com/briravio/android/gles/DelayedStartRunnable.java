/*
 * Blocks the thread it runs on, polling every 40 ms while the camera surface is still being
 * created, then sends an empty message 0 to the given handler.
 */
package com.briravio.android.gles;

import android.os.Handler;

class DelayedStartRunnable implements Runnable 
{
	final AugmentedRealityGlView view;
	private final Handler handler;
	DelayedStartRunnable(AugmentedRealityGlView view, Handler handler) 
	{ 
		this.view = view; 
		this.handler = handler;
	}
	
	@Override
	public void run() 
	{
		// Wait while the camera surface is being created
		while (   (view.cameraPreview != null)
			   && view.cameraPreview.holder.isCreating() )
		{
			try { Thread.sleep(40); } // Busy waiting
			catch (InterruptedException e) { };
		}
		
		handler.sendEmptyMessageAtTime(0, 100);
	}
}
