/*
 * Plays a single video full screen with no title bar. The address comes from the launching
 * intent's "video" extra. A MediaController supplies playback controls, and a CompletionListener
 * built with this activity is attached for the end of playback.
 */
package com.briravio.android.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Lecteur video plein ecran.
 */
public class LectureVideo extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This must run before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The same bits are passed as value and mask, so only these two flags are turned on.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		VideoView videoView = new VideoView(this);
		videoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		MediaController mc = new MediaController(this);
		mc.setAnchorView(videoView);

		// L'adresse de la video est passee dans l'extra "video".
		Bundle extras = getIntent().getExtras();
		String videofn = extras.getString("video");
		Uri video = Uri.parse(videofn);

		videoView.setMediaController(mc);
		videoView.setVideoURI(video);

		videoView
				.setOnCompletionListener(new CompletionListener(this));

		setContentView(videoView);

		videoView.start();
	}

}
