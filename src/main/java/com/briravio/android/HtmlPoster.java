/*
 * Runnable that loads one HTML string into the loader's WebView against the loader's base URL,
 * decoded as UTF-8.
 */
package com.briravio.android;

class HtmlPoster implements Runnable {
	final HtmlLoader owner;
	private final String html;

	HtmlPoster(HtmlLoader owner, String html) {
		this.owner = owner;
		this.html = html;
	}

	@Override
	public void run() {

		owner.webView.loadDataWithBaseURL(owner.baseUrl, html, null, "UTF-8", null);
	}

}
