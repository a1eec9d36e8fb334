/*
 * Runs the delayed start-up on its own thread: it waits five seconds, loads the transformer jars,
 * configures the position source, notifies ready listeners and then starts heading polling.
 */
package com.briravio.android;

final class InitTask implements Runnable {


	final LocationServiceImpl owner;


	InitTask(LocationServiceImpl owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		try {
			Thread.sleep(5000);
		}
		catch (InterruptedException e1) {
			// Ignored
		}
		if (!owner.loadProjectJars()) {
		}
		if (!owner.configureSource()) {
		}
		owner.notifyReady();
		owner.startPolling();
	}

}
