/*
 * Runs the media manager's blocking waitForReady on a separate thread.
 */
package com.briravio.android;

class InitThread extends Thread {
	final APlayer owner;

	InitThread(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		APlayer.mediaManager.waitForReady();
	}
}
