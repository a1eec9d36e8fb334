/*
 * Accepts names that start with the app's name, matched case-sensitively, and end in .crc in any
 * case, so demo_v2.CRC matches for app demo.
 */
package com.briravio.android;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

class CrcFileFilter implements FilenameFilter {
	final AppLaunchInfo info;
	CrcFileFilter(final AppLaunchInfo info) {
		this.info = info;
	}
	@Override
	public boolean accept(final File dir, final String filename) {
		return filename.startsWith(info.appName)
		&& filename.toLowerCase(Locale.US).endsWith(".crc");
	}
}
