/*
 * Feeds download progress into the launcher's dialog by mapping PlaybackControl callbacks to
 * LauncherHandler messages. fadeVolume opens a dialog, setVolume starts a count bar, seekTo adds
 * to that bar, seekToAt steps the main bar, release fills the count bar and pause removes the
 * dialog. Status queries read the current dialog and return false when none exists.
 */
package com.briravio.android;

import android.os.Message;

import com.briravio.b.playback.PlaybackControl;
import com.briravio.b.registry.TaskControl;

final class LauncherProgressListener implements PlaybackControl {
    final APlayerLauncher launcher;
    private final TaskControl control;
    
    private int bytesDone;
    private long lastUpdateTime;
LauncherProgressListener(final APlayerLauncher launcher, final TaskControl control) {
        this.launcher = launcher;
        bytesDone = 0;
        lastUpdateTime = -1;
    	this.control = control;
    }
	@Override
	public void pause() {
		launcher.handler.sendMessage(Message.obtain(launcher.handler, 2));
	}
	@Override
	public void setVolume(int vol) {
		bytesDone = 0;
        lastUpdateTime = -1;
		launcher.handler.sendMessage(Message.obtain(launcher.handler, 10, vol, vol));
	}
	@Override
	public void fadeVolume(int from, long to) {
		// to is cast to int, so values beyond the int range wrap.
		launcher.handler.sendMessage(Message.obtain(launcher.handler, 0, from, (int)to));
		
	}
	@Override
	public void setSource(String src) { }
	@Override
	public void seekTo(int pos) {
		// Updates are throttled: seekTo(500) at 0 ms sends 500, seekTo(300) at 50 ms only raises
		// the total to 800, and seekTo(200) at 150 ms sends 1000.
		bytesDone += pos;
        final long currentTimeMillis = System.currentTimeMillis();
        if (lastUpdateTime >= 0 && currentTimeMillis - lastUpdateTime <= 100) {
            // at most one update every 100 ms
        } else {
            lastUpdateTime = currentTimeMillis;
            launcher.handler.sendMessage(Message.obtain(launcher.handler, 11, bytesDone, bytesDone));
        }
	}
	@Override
	public void seekToAt(int pos, long when) {
		launcher.handler.sendMessage(Message.obtain(launcher.handler, 1, pos, (int)when));
		Thread.yield();
	}
	
	@Override
	public boolean isPlaying() {
		return launcher.progressDialog!=null && launcher.progressDialog.isPlaying();
	}
	
	@Override
	public boolean isPaused() {
		return launcher.progressDialog!=null && launcher.progressDialog.isPaused();
	}
	
	@Override
	public boolean isReady() {
		return launcher.progressDialog!=null && launcher.progressDialog.isReady();
	}
	
	@Override
	public boolean isStopped() {
		return false;
	}
	
	@Override
	public void release() {
		// Drops pending count updates so that a queued one cannot run after message 12 and pull
		// the bar back below its maximum.
		launcher.handler.removeMessages(11);
    	lastUpdateTime = -1;
        launcher.handler.sendMessage(Message.obtain(launcher.handler, 12));
	}
}
