/*
 * Controls playback of one audio source: source selection, pausing, seeking, volume and fades,
 * state queries and release.
 */
package com.briravio.b.playback;

public interface PlaybackControl
{
	void pause();
	void setVolume(int volume);
	void fadeVolume(int volume, long duration);
	void setSource(String uri);
	void seekTo(int msec);
	void seekToAt(int msec, long fadeDurationMsec);
	boolean isPlaying();
	boolean isPaused();
	boolean isReady();
	boolean isStopped();
	void release();
}
