/*
 * Forwards playback events to the owner's hooks: start goes to onStartHook, pause to onStopHook,
 * stop to onReadyHook and end to onEndHook.
 */
package com.briravio.android;

class PlayerCallbacks extends PlaybackBase {
	final APlayer owner;

	PlayerCallbacks(APlayer owner, int i, int j) {
		super(i, j);
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.onStartHook();
	}

	@Override
	public void onPause() {
		owner.onStopHook();
	}

	@Override
	public void onStop() {
		owner.onReadyHook();
	}

	@Override
	public void onEnd() {
		owner.onEndHook();
	}
}
