/*
 * Exits the app only when the dialog's text field matches the configured "ac" value exactly.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final APlayer owner;
	private final View view;

	PasswordConfirmListener(APlayer owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = APlayer.mediaManager.resolvePath("ac");
		// An unset value counts as empty, so an empty entry then matches.
		if (password == null) {
			password = "";
		}
		EditText edit = (EditText) view.findViewById(owner.getExitConfirmId());
		if (edit.getText().toString().compareTo(password) == 0) {
			owner.exitApp();
		}
	}
}
