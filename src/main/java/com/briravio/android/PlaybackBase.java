package com.briravio.android;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch listener of the player's WebView that reads the touches of a zone at the view's top left
 * corner (the whole view for FILL_PARENT) as playback events: a finger put down in the zone starts,
 * a touch outside the window pauses, a finger lifted stops, a cancelled touch ends. The WebView
 * still handles every touch.
 */
public abstract class PlaybackBase implements View.OnTouchListener {

	private final int width;

	private final int height;

	public PlaybackBase(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public abstract void onStart();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onEnd();

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if ((width == ViewGroup.LayoutParams.FILL_PARENT || event.getX() < width)
					&& (height == ViewGroup.LayoutParams.FILL_PARENT || event.getY() < height)) {
				onStart();
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
			onPause();
			break;
		case MotionEvent.ACTION_UP:
			onStop();
			break;
		case MotionEvent.ACTION_CANCEL:
			onEnd();
			break;
		default:
			break;
		}
		return false;
	}
}
