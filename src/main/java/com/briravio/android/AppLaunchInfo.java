/*
 * Describes one launchable app. It turns the launcher's settings into the Intent that starts the
 * player activity, and it reports whether .crc files for the app already sit in its data
 * directory. The launcher supplies the server URL, content key, version and download flags, and
 * the player side reads the same extras back in LauncherConfig.load.
 */
package com.briravio.android;

import android.content.Intent;

import java.io.File;

public class AppLaunchInfo {
    final APlayerLauncher launcher;
    final String appName;
    final String appDataDir;
    String crcName;

    AppLaunchInfo(final APlayerLauncher launcher, final String appName, final String appDataDir) {
        this.launcher = launcher;
        this.appName = appName;
        this.appDataDir = appDataDir;
        crcName = launcher.getDownloadCode();
    }

    /**
     * Extra keys must match those LauncherConfig.load reads; appRemoteData is the update base URL
     * plus the app name, the URL the content is updated from.
     */
    public Intent buildIntent() {
        final APlayerLauncher appClickListener = launcher;
        Intent i = new Intent(appClickListener, appClickListener.getPlayerClass());
        i.putExtra("appName", appName);
        i.putExtra("appData", appDataDir);
        i.putExtra("appRemoteData", launcher.getServerUrl()+appName);
        i.putExtra("baseURLForUpdates", launcher.getServerUrl());
        i.putExtra("version", launcher.versionName);
        i.putExtra("remoteCRCName", launcher.getDefaultContentKey());
        i.putExtra("backgroundDownload", launcher.backgroundDownload);
        i.putExtra("completionVersion", launcher.completionVersion);
        // Passes targetIFOI through only when the launcher was itself started with that extra.
        final Intent it = launcher.getIntent();
        if (it.hasExtra("targetIFOI")) {
        	i.putExtra("targetIFOI", it.getExtras().getString("targetIFOI"));
        }
        return i;
    }

    boolean hasLocalData() {
        String targetCrcName = launcher.getDefaultContentKey();
        if (targetCrcName == null) {
            // fall back to the app name
            targetCrcName = appName;
        }
        // Checks <content key>.crc first, then <appName>.crc, then any file that CrcFileFilter
        // accepts; with a null key and appName "demo", both exact checks look for demo.crc.
        final String crcName = targetCrcName+".crc";
        final File crcF = new File(appDataDir, crcName);
        final File appNameF = new File(appDataDir, appName + ".crc");
        boolean hasAppData = false;
        if (crcF.exists() || appNameF.exists()) {
            hasAppData = true;
        } else {
            String[] crcList = new File(appDataDir).list(new CrcFileFilter(this));
            // list returns null when the directory is missing or unreadable, and that counts as no
            // data.
            if (crcList != null && crcList.length != 0) {
                hasAppData = true;
            }
        }
        return hasAppData;
    }
}
