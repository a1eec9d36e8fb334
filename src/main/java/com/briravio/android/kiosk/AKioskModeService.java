package com.briravio.android.kiosk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Base for the kiosk service. The receivers write the three package-visible screen flags directly
 * on this instance, so the flags mirror the last screen event received.
 */
public abstract class AKioskModeService extends Service {
	
	/** Unused flag member. **/
	private boolean unusedFlag = false;

	/**
	 * Flag set to true when the Screen is turned off.
	 * It turned to false when the Screen is turned on.
	 */
	boolean screenOff = false;

	/**
	 * Flag set to true when the Screen is turned on.
	 * It turned to false when the Screen is turned off.
	 */
	boolean screenOn = true;

	/**
	 * Flag set to true when the Screen is un-locked.
	 * It turned to false when the Screen is turned off.
	 */
	boolean userPresent = true;
	
    /** Binder given to clients. */
    private final IBinder binder = new KioskBinder(this);

    /**
	 * Receiver of the screen off event.
	 */
	private BroadcastReceiver screenOffReceiver;

	/**
	 * Receiver of the screen on event.
	 */
	private BroadcastReceiver screenOnReceiver;

	/**
	 * This receiver is only used to see if the user is present
	 * or not.
	 */
	private BroadcastReceiver userPresentReceiver;

	/** Constructs. */
	public AKioskModeService() {
		super();
		// Each receiver keeps a reference to this service, so its events update this instance's
		// flags.
		screenOffReceiver = new ScreenOffReceiver(this);
		screenOnReceiver = new ScreenOnReceiver(this);
		userPresentReceiver = new UserPresentReceiver(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(userPresentReceiver);
		super.onDestroy();
	}

	/**
	 * The pending items.
	 */
	private ArrayList pendingItems = new ArrayList();

}
