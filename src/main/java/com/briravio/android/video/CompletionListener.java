package com.briravio.android.video;

import android.media.MediaPlayer;

/**
 * Closes the video screen once the video has played to its end, which takes the user back to the
 * player.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {

	final LectureVideo owner;

	CompletionListener(LectureVideo owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.finish();
	}
}
