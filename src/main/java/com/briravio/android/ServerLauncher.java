/*
 * Holds the ping thread that the start and poll threads share.
 */
package com.briravio.android;

/**
 * Starts the ping server and runs it on background threads.
 */
class ServerLauncher {

	final ControllerBase owner;
	
	ServerPingThread readyChecker;

	private ServerStartThread starter;

	private PollThread poller;

	private boolean started;
	
	ServerLauncher(ControllerBase owner) {
		this.owner = owner;
		this.started = false;
	}
	
	public void launch() {
		starter = new ServerStartThread(this);
		starter.start();
	}

	/**
	 * Needs two calls: the first only sets started and the second starts the poll thread. Polling
	 * therefore waits for both ServerStartThread and onReady.
	 */
	public void poll() {
		if(started) {
			poller = new PollThread(this);
			poller.start();
		} else {
			started = true;
		}
	}

	public void stopPoll() {
		poller.shutdown();
	}

}
