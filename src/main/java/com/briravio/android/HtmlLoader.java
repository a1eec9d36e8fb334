/*
 * Turns a downloaded HTML string into a WebView load posted to the view's own thread.
 */
package com.briravio.android;

import android.webkit.WebView;

import com.briravio.logging.ConsoleLogger;

/**
 * Callback that loads the downloaded HTML in the WebView.
 */
public final class HtmlLoader implements StringCallback {
	WebView webView;
	final String baseUrl;

	protected HtmlLoader(String baseUniformResourceLocator, WebView webview) {
		baseUrl = baseUniformResourceLocator;
		webView = webview;
	}

	@Override
	public void onResult(final String html) {
		ConsoleLogger.getInstance().logMessage("cam", "got html " + (html == null ? 0 : html.length()), 1);
		// Strings shorter than two characters are ignored.
		if (html != null && html.length() > 1) {
			if(webView.getHandler()==null) {
				int k=0;
				// Waits up to ten 100 ms sleeps for the view to get a handler. Interrupted sleeps
				// don't count, and the post happens either way.
				while(webView.getHandler()==null && k<10) {
					try {
						Thread.sleep(100);
						k++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			webView.post(new HtmlPoster(this, html));
		}
	}

}
