package com.briravio.android.kiosk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * User present event receiver.
 */
final class UserPresentReceiver extends BroadcastReceiver {

	/** Reference on the {@link AKioskModeService service}. */
	final AKioskModeService service;
	
	/** Constructor. */
	UserPresentReceiver(AKioskModeService service) {
		super();
		this.service = service;
	}

	/** User present receiver. */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the presence flag changes. screenOn and screenOff keep the values set by the screen
		// receivers.
		service.userPresent = true;
		
		Log.d("SCREEN", "USER_PRESENT");
	}
};
