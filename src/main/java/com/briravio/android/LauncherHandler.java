/*
 * Turns numbered messages into changes to the launcher's progress dialog on the handler's thread.
 * Message 0 replaces the dialog and 1 adds progress. Messages 10, 11 and 12 drive a second count
 * bar, 2 removes the dialog, and 3 and 4 set its message and title. Title and message are cached
 * here, so a dialog created later by message 0 gets them too.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that updates the launcher's progress dialog from posted messages.
 *
 */
final class LauncherHandler extends Handler {
    /**
     * Weak so that queued messages do not keep the activity alive; messages that arrive after it
     * is collected are dropped.
     */
    private WeakReference launcherRef;
    public LauncherHandler(final APlayerLauncher launcher) { launcherRef = new WeakReference(launcher); }

    private String title;
	private String message;

    @Override
    public void handleMessage(final Message msg) {
    	final APlayerLauncher launcher = (APlayerLauncher)launcherRef.get();
    if (launcher == null) return;
    	
		  if (msg.what == 1) {
	        	if (launcher.progressDialog != null) {
	              launcher.progressDialog.incrementProgress(msg.arg1, msg.arg2);
	        	}
	        } else if (msg.what == 11) {
	        	if (launcher.progressDialog != null) {
	        		launcher.progressDialog.setCountProgress(msg.arg1);
	        	}
	        } else if (msg.what == 10) {
	            // Resets the count to zero on both sides of setting its maximum to arg1, then
	            // shows the dialog.
	            if (launcher.progressDialog != null) { launcher.progressDialog.setCountProgress(0); }
	            if (launcher.progressDialog != null) { launcher.progressDialog.setCountMax(msg.arg1); }
	            if (launcher.progressDialog != null) { launcher.progressDialog.setCountProgress(0); }
	            if (launcher.progressDialog != null) { launcher.progressDialog.show(); }
	        } else if (msg.what == 0) {
	        	// a new dialog replaces the current one
	        	if (msg.arg1 > 0) {
		        	// An arg1 of zero or less leaves the current dialog untouched; otherwise arg1
		        	// and arg2 become the new dialog's totals.
		        	if (launcher.progressDialog != null) { launcher.progressDialog.dismiss(); }
		            launcher.progressDialog = launcher.createProgressDialog();
		            launcher.progressDialog.setCancelable(false);
		          	if (title != null) launcher.progressDialog.setTitle(title);
		        	if (message != null) launcher.progressDialog.setMessage(message);
		    		launcher.progressDialog.setIndeterminate(false);
		            launcher.progressDialog.setTotal(msg.arg1, msg.arg2);
		            launcher.progressDialog.show();
		        }// if arg > 0
	      } else if (msg.what == 3) {
			  message = (String)msg.obj;
			  if (launcher.progressDialog != null) { launcher.progressDialog.setMessage(message); }          
	      } else if (msg.what == 4) {
			  // Only stored; it takes effect when the next dialog is built.
			  title = (String)msg.obj;
		  } else if (msg.what == 2) {
			  if (launcher.progressDialog != null) { launcher.progressDialog.dismiss(); }
			  launcher.progressDialog = null;
		  } else if (msg.what == 12) {
			  // Fills the count bar by setting its progress to its own maximum.
			  if (launcher.progressDialog != null) { launcher.progressDialog.setCountProgress(launcher.progressDialog.getCountMax()); }
		  }
    }
}
