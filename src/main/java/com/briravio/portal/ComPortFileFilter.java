/*
 * Accepts only file names that begin with "cam;COM" and end in ".txt", whatever the directory.
 */
package com.briravio.portal;

import java.io.File;
import java.io.FilenameFilter;

public class ComPortFileFilter
implements FilenameFilter
{

	protected ComPortFileFilter()
	{}

	@Override
	public boolean accept(File directoryPath, String fileName)
	{
		return fileName.startsWith("cam;COM")
			&& fileName.endsWith(".txt");
	}
}
