/*
 * MediaController for a JsSoundPlayer whose controls stay visible during playback.
 */
package com.briravio.android;

import android.content.Context;
import android.widget.MediaController;

class SoundPlayerController extends MediaController {

	final JsSoundPlayer player;

	SoundPlayerController(JsSoundPlayer player, Context context, boolean useFastForward) {
		super(context, useFastForward);
		this.player=player;
	}

	@Override
	public void hide() {
		// hide goes through only when there is no media player or it is not playing; an
		// IllegalStateException from isPlaying leaves the controls shown.
		try {
			if (((player.mediaPlayer==null) || !player.mediaPlayer.isPlaying())) {
				super.hide();
			}
		} catch (IllegalStateException e) {
			//catch to ignore
		}
	}
}
