package com.briravio.android;

/** Releases the hold taken by a PlayerHoldTask. */
class PlayerHoldRelease implements Runnable {
	/** The task that took the hold. */
	final PlayerHoldTask owner;
	PlayerHoldRelease(final PlayerHoldTask owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Undoes exactly one increment from PlayerHoldTask.onPlayed, so it must run once per play.
		APlayer.holdCount--;
	}
}
