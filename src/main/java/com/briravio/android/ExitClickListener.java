/*
 * Dialog button handler that ends the app: it finishes the launcher activity, sends its task to
 * the background and then kills the current process.
 */
package com.briravio.android;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final APlayerLauncher launcher;
	ExitClickListener(final APlayerLauncher launcher) {
		this.launcher = launcher;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		launcher.finish();
		launcher.moveTaskToBack(true);
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}
}
