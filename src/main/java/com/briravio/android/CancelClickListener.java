/*
 * Dialog button listener whose onClick performs no action of its own.
 */
package com.briravio.android;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final APlayer owner;

	CancelClickListener(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
