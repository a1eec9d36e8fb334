/*
 * TaskControl bound to the launcher; it only stores the launcher and declares no methods of its
 * own.
 */
package com.briravio.android;

import com.briravio.b.registry.TaskControl;

final class LauncherTaskControl implements TaskControl {
	final APlayerLauncher launcher;
	LauncherTaskControl(final APlayerLauncher launcher) {
		this.launcher = launcher;
	}
}
