/*
 * Accepts file names that begin with "cam;FAKE;", whatever the directory or the rest of the name.
 */
package com.briravio.portal;

import java.io.File;
import java.io.FilenameFilter;

public class FakeFileFilter
implements FilenameFilter
{

	protected FakeFileFilter()
	{}

	@Override
	public boolean accept(File directoryPath, String fileName)
	{
		return fileName.startsWith("cam;FAKE;");
	}
}
