package com.briravio.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileTools {
	/**
	 * Deletes a file, or a folder with everything under it. What cannot be deleted is left.
	 */
	public static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				deleteRecursively(children[i]);
			}
		}
		file.delete();
	}
}
