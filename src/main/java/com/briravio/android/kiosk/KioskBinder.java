package com.briravio.android.kiosk;

import android.os.Binder;

/**
 * Class used for the client Binder.
 */
public class KioskBinder extends Binder {
	
	/** Reference on the {@link AKioskModeService service}. */
	final AKioskModeService service;
    
    /** Constructor. */
    public KioskBinder(AKioskModeService service) {
    	super();
    	// Keeps the service so that bound clients can reach it through this binder.
    	this.service = service;
    }
}
