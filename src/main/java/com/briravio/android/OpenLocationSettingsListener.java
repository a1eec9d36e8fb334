/*
 * Dialog button listener that opens the system location source settings screen. It is started for
 * a result, so the owning activity is called back when the user returns.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
	final APlayer owner;

	OpenLocationSettingsListener(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		owner.startActivityForResult(intent, 1238755);
	}
}
