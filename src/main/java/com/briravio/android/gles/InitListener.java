package com.briravio.android.gles;

/**
 * Called by InitMessageHandler after initDone, once per listener.
 */
public interface InitListener
{
	/**
	 * Called when the renderer has completed its initialization
	 */
	public void onInit();
}
