/*
 * Holds a sound cue made by PageBuilder.createSoundCue; QuizzPage3 reads url, autoPlay and delay,
 * and may clear autoPlay.
 */
package com.briravio.application.quizz;

public class SoundCue {
	
	final PageBuilder owner;
	
	public String url;
	
	public boolean autoPlay;
	
	public int delay;
	
	public SoundCue(PageBuilder owner, String url, boolean autoPlay, int delay) {
		this.owner = owner;
		this.url = url;
		this.autoPlay = autoPlay;
		this.delay = delay;
	}
}
