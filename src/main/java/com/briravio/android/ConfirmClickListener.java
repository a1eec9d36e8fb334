/*
 * Dialog button listener that exits the application through the owning player when clicked,
 * whatever button it is.
 */
package com.briravio.android;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final APlayer owner;

	ConfirmClickListener(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.exitApp();
	}
}
