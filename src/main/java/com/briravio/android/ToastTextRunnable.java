package com.briravio.android;

import android.widget.Toast;

class ToastTextRunnable implements Runnable {
	final APlayerLauncher launcher;
    private final String text;
    ToastTextRunnable(final APlayerLauncher launcher, final String text) {
    	this.launcher = launcher;
        this.text = text;
    }
    @Override
    public void run() {
    	// Must be posted to a thread with a Looper, such as the UI thread.
    	Toast.makeText(launcher, text, Toast.LENGTH_LONG).show();
    }
}
