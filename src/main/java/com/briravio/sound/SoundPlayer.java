package com.briravio.sound;

/**
 * Plays a sound file given by its path.
 */
public interface SoundPlayer {

	void play(String path);

}
