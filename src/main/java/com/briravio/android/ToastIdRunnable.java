package com.briravio.android;

import android.widget.Toast;

class ToastIdRunnable implements Runnable {
	final APlayerLauncher launcher;
    private final int messageId;
    ToastIdRunnable(final APlayerLauncher launcher, final int messageId) {
    	this.launcher = launcher;
        this.messageId = messageId;
    }
    @Override
    public void run() {
    	// Toast needs a Looper thread; messageId is a string resource id.
    	Toast.makeText(launcher, messageId, Toast.LENGTH_LONG).show();
    }
}
