/*
 * Replaces the WebView's script alerts with a native dialog shown over the owning activity.
 */
package com.briravio.android;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertClient extends WebChromeClient {
	final APlayer owner;

	AlertClient(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// The dialog cannot be cancelled, so its button is the only way out, and that button's
		// listener confirms the JsResult so the page's script can continue.
		new AlertDialog.Builder(owner).setTitle("alert").setMessage(message).setPositiveButton(17039370, new AlertConfirmListener(this, result)).setCancelable(false).create().show();
		return true;
	}
}
