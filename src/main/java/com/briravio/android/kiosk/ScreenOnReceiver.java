package com.briravio.android.kiosk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Screen on event receiver.
 */
final class ScreenOnReceiver extends BroadcastReceiver {

	/** Reference on the {@link AKioskModeService service}. */
	final AKioskModeService service;
	
	/** Constructor. */
	ScreenOnReceiver(AKioskModeService service) {
		super();
		this.service = service;
	}

	/** Screen on receiver. */
	@Override
	public void onReceive(Context context, Intent intent) {
		// userPresent is left unchanged here. After a screen off, only UserPresentReceiver sets it
		// back to true.
		service.screenOn = true;
		service.screenOff = false;
		
		Log.d("SCREEN", "SCREEN_ON");
	}
};
