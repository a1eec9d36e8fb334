/*
 * Gets the ping thread from the host's map view, stores it in the launcher, then makes one of the
 * two poll calls.
 */
package com.briravio.android;

import android.os.Looper;

class ServerStartThread extends Thread {

	final ServerLauncher launcher;
	
	ServerStartThread(ServerLauncher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void run() {
		// Gives this thread a Looper, which Android requires before a Handler can be created on
		// it.
		Looper.prepare();
		launcher.readyChecker = launcher.owner.host.getMapView();
		launcher.owner.serverLauncher.poll();
	}

}
