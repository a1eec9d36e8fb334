/*
 * Plays sound files through one MediaPlayer and reloads only when a different path is requested.
 * The static playSound goes through the same play method as direct callers.
 */
package com.briravio.android;

import android.media.MediaPlayer;
import android.os.Vibrator;

import com.briravio.sound.SoundPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer implements SoundPlayer {
	
	/**
	 * Every constructor overwrites this, so playSound always goes to the most recently built
	 * player.
	 */
	private static SoundPlayer instance = null;
	
	private MediaPlayer mediaPlayer;
	private String currentPath;
	private Vibrator vibrator;
	private int vibrateMillis;

	public AudioPlayer(String s) {
		if(s!=null) {
			try {
				loadFile(s);
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		}
		instance  = this;
	}

	public static synchronized void playSound(String s) {
		instance.play(s);
	}
	

	private String getCurrentPath() {
		return currentPath;
	}

	private void startPlayback() {
		mediaPlayer.start();
		if(vibrator!=null) {
			vibrator.vibrate(vibrateMillis);
		}
	}

	private void loadFile(String fileName) throws IOException  {

		// Cleared first so that if opening or preparing fails, the next play call finds no path
		// and tries loading again.
		currentPath = null;
		if(mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		File file = new File(fileName);

		FileInputStream in = new FileInputStream(file);
		try {
			mediaPlayer.setDataSource(in.getFD());
			mediaPlayer.prepare();
		} finally {
			in.close();
		}
		currentPath = fileName;
	}

	protected void onPlayed() {}
	
	@Override
	public synchronized void play(String s) {
		String path = getCurrentPath();
		// Same path as last time: the player that is already prepared is started again without
		// reopening the file.
		if(path == null || !path.equals(s)) {
			try {
				loadFile(s);
			} catch (IllegalStateException e) {
				// Load failures end the call quietly, with no playback and no onPlayed.
				return;
			} catch (IOException e) {
				return;
			}
		}
		startPlayback();
		onPlayed();
	}
}
