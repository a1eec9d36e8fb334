package com.briravio.android;

/**
 * Forwards each playback event to the matching APlayer handler. i and j go unchanged to
 * PlaybackBase.
 */
class PlayerCallbacks extends PlaybackBase {
	final APlayer owner;

	PlayerCallbacks(APlayer owner, int i, int j) {
		super(i, j);
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.handlePlaybackStart();
	}

	@Override
	public void onPause() {
		owner.handlePlaybackPause();
	}

	@Override
	public void onStop() {
		owner.handlePlaybackStop();
	}

	@Override
	public void onEnd() {
		owner.handlePlaybackEnd();
	}
}
