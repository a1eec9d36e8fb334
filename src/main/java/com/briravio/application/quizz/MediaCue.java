/*
 * Holds a media cue made by PageBuilder.createMediaCue: its URL, looping flag, offset and the
 * builder that created it.
 */
package com.briravio.application.quizz;

public class MediaCue {
	
	final PageBuilder owner;
	
	public String url;
	
	public boolean looping;
	
	public int offset;
	
	public MediaCue(PageBuilder owner, String url, boolean looping, int offset) {
		this.owner = owner;
		this.url = url;
		this.looping = looping;
		this.offset = offset;
	}
}
