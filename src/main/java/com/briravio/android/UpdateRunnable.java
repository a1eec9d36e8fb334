/*
 * Runs the download or update step before launching. Without a pending update it tries a full
 * download up to five times; otherwise it runs a single update. The result picks one of three
 * endings: start the player through startLauncher, invoke the launcher's killMethod on the
 * ActivityManager with its package name, or show an error and kill this process. Progress text
 * goes to the launcher's dialog through message 3 of LauncherHandler.
 */
package com.briravio.android;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.briravio.net.download.ContentUpdater;

import java.lang.reflect.InvocationTargetException;

final class UpdateRunnable implements Runnable {
	final APlayerLauncher launcher;
	private final ContentUpdater downloader;
	
    UpdateRunnable(final APlayerLauncher launcher, final ContentUpdater downloader) {
    	this.launcher = launcher;
        this.downloader = downloader;
    }
    
	@Override
	public void run() {
		int rc;
		int MAX_RETRIES = 5;
		boolean restart;
		boolean launch;
		if (!downloader.hasPendingUpdate()) {
			launcher.showToastId(launcher.getNoDataYetTextId());
			launcher.handler.sendMessage(Message.obtain(launcher.handler, 3, launcher.getResources().getString(launcher.getDownloadingTextId())));
			rc = -1;
			int attempt = 0;
			while (attempt < MAX_RETRIES) {
				attempt++;
				launcher.showToast(launcher.getResources().getString(launcher.downloadAttemptMessageId(), attempt, MAX_RETRIES));
				rc = downloader.update();
				// results 0, 1 and 2 end the retries
				if (rc == 0 || rc == 2 || rc == 1) {
					break;
				}
				// Any other result is followed by a five-second pause, after the fifth attempt
				// too, and rc keeps the last result.
				launcher.showToast(launcher.getResources().getString(launcher.downloadRetryMessageId(), attempt, MAX_RETRIES));
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					// noop
				}
			}
			// A result of 1 ends the retries but still counts as failure below, after the
			// launcher's download status is reset.
			if (rc == 1) {
				launcher.resetDownloadStatus();
			}
			if (rc != 0) {
				launcher.onDownloadFailed();
				launcher.showToast(launcher.getResources().getString(launcher.getNoDataForAppTextId(), launcher.getAppName(launcher.selected.appName)));
				final ConnectivityManager cm = (ConnectivityManager)launcher.getSystemService("connectivity");
				// With no usable network, the wireless settings screen is opened unless the
				// launcher skips that check.
				if (!launcher.isNetworkUsable(cm, false)) {
					launcher.showToastId(launcher.getNoCxToDownloadTextId());
					if (!launcher.isSkipConnectionCheck()) {
						this.launcher.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
					}
				}
				restart = false;
				launch = false;
			} else {
				restart = false;
				launch = true;
			}
		} else {
			launcher.showToastId(launcher.getCheckForUpdatesTextId());
			launcher.handler.sendMessage(Message.obtain(launcher.handler, 3, "Téléchargement des mises à jour de données"));
			rc = downloader.update();
			// Here 3 and 0 launch, 52 asks for a restart, and every other code still launches
			// after a warning toast.
			if (rc == 3) {
				launcher.showToastId(launcher.getUpToDateTextId());
				restart = false;
				launch = true;
			} else if (rc == 0) {
				launcher.showToastId(launcher.getUpdatedTextId());
				restart = false;
				launch = true;
			} else if (rc == 52) {
				restart = true;
				launch = false;
			}
			else {
				launcher.showToastId(launcher.getCannotUpdateTextId());
				restart = false;
				launch = true;
			}
		}
		
		if (launch) {
			launcher.showToast(launcher.getResources().getString(launcher.getLaunchingAppTextId(), launcher.getAppName(launcher.selected.appName)));
			launcher.startLauncher();
		} else if (restart) {
			launcher.finish();
			  try {
						  			// Reflection errors are only printed, and the launcher is
						  			// finished either way.
						  			launcher.killMethod.invoke((ActivityManager)launcher.getSystemService("activity"), launcher.packageName);
			    }
						         catch (IllegalArgumentException e) { e.printStackTrace();
						        } catch (IllegalAccessException e) { e.printStackTrace();
						        } catch (InvocationTargetException e) { e.printStackTrace();  }
		} else {
			// Reached only when the full download ended with a nonzero result.
			launcher.showToast(launcher.getResources().getString(launcher.getCannotStartAppTextId(), launcher.getAppName(launcher.selected.appName)));
			launcher.moveTaskToBack(true);
			final int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
		}
		launcher.finish();
		return;
	}
}
