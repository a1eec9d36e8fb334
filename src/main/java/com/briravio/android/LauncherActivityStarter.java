/*
 * Adapts the ActivityStarter interface to the launcher activity, so callers can start an Intent
 * without holding the activity itself.
 */
package com.briravio.android;

import android.content.Intent;

class LauncherActivityStarter implements ActivityStarter {
    final APlayerLauncher launcher;
    LauncherActivityStarter(final APlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void startActivity(final Intent intent) {
        launcher.startActivity(intent);
    }
}
