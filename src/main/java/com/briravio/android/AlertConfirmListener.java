/*
 * Dialog button listener that confirms a pending JavaScript alert result, whatever button index is
 * reported.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertConfirmListener implements DialogInterface.OnClickListener {
	final AlertClient owner;
	private final JsResult result;

	AlertConfirmListener(AlertClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unblocks the page script that raised the alert.
		result.confirm();
	}
}
