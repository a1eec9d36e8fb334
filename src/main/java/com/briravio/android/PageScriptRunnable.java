package com.briravio.android;

import android.webkit.WebView;

/**
 * Runs a "javascript:" URL in the page. The sound bridge runs it on the UI thread, the only one
 * on which WebView methods may be called, from the media player's and the page bridge's threads.
 */
class PageScriptRunnable implements Runnable {
	final WebView webView;
	private final String script;

	PageScriptRunnable(final WebView webView, final String script) {
		this.webView = webView;
		this.script = script;
	}

	@Override
	public void run() {
		webView.loadUrl(script);
	}
}
