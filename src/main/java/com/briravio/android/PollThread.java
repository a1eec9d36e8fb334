/*
 * Runs the ping thread's accept loop in the background, and shutdown stops its server. Both do
 * nothing while readyChecker is null.
 */
package com.briravio.android;

class PollThread extends Thread {

	final ServerLauncher launcher;
	
	PollThread(ServerLauncher launcher) {
		this.launcher = launcher;
	}
	
	public void shutdown() {
		if(launcher.readyChecker!=null) {
			launcher.readyChecker.stopServer();
		}
	}

	@Override
	public void run() {
		if(launcher.readyChecker != null) {
			launcher.readyChecker.acceptLoop();
		}
	}
}
