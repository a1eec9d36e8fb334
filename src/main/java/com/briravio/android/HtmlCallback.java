/*
 * Callback interface that receives a page's HTML as one string.
 */
package com.briravio.android;

public interface HtmlCallback {
	public void onHtmlReady(String html);
}
