package com.briravio.android.kiosk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

 /**
  * Screen off event receiver.
  */
 final class ScreenOffReceiver extends BroadcastReceiver {
 
 	/** Reference on the {@link AKioskModeService service}. */
 	final AKioskModeService service;
 	
 	/** Constructor. */
 	ScreenOffReceiver(AKioskModeService service) {
 		super();
 		this.service = service;
 	}

 	/** Screen off receiver. */
 	@Override
 	public void onReceive(Context context, Intent intent) {
 		// Turning the screen off also clears userPresent. It stays false until UserPresentReceiver
 		// sets it again.
 		service.screenOff = true;
 		service.screenOn = false;
 		service.userPresent = false;
 		
 		Log.d("SCREEN", "SCREEN_OFF");
 	}
 };
