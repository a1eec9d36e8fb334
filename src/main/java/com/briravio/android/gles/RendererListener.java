package com.briravio.android.gles;

/**
 * Listener interface to receive notifications from the renderer
 */
public interface RendererListener
{
	/**
	 * Method called by the renderer.
	 * @param renderer A reference to the renderer
	 */
	void onRendererReady(AGlesRenderer renderer);
}
