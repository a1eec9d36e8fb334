package com.briravio.android.gles;

/**
 * Called by UrlMessageHandler once per listener; u is always null there.
 */
public interface UrlListener
{
/**
 * Called when an URL is received.
 * @param url The URL that has been received
 * @param u The url path. Passed as null
 * @param id The id of the url
 */
	public void onUrlLoaded(String url, String u, int id);
}
