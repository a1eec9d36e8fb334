/*
 * Accepts only file names that start with "cam;FAKE;", which selects the marker files that
 * loadFromCache splits into three tokens.
 */
package com.briravio.android;

import java.io.File;
import java.io.FilenameFilter;

class FakeGpsFileFilter implements FilenameFilter {


	final LocationServiceImpl owner;


	FakeGpsFileFilter(LocationServiceImpl owner) {
		this.owner = owner;
	}


	@Override
	public boolean accept(File arg0, String arg1) {
		return arg1.startsWith("cam;FAKE;");
	}

}
