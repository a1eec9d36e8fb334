/*
 * Accepts names ending with the owner's versionSuffix, read at each call, for downloadUpdate's
 * scan of conf/update.
 */
package com.briravio.android;

import java.io.File;
import java.io.FilenameFilter;

class VersionFileFilter implements FilenameFilter {


	final UpdateChecker owner;


	VersionFileFilter(UpdateChecker owner) {
		this.owner = owner;
	}


	@Override
	public boolean accept(File arg0, String arg1) {
		return arg1.endsWith(owner.versionSuffix);
	}

}
