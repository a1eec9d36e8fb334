package com.briravio.portal.style.icons;

import com.briravio.portal.asset.AssetResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resolves icon paths against the icons folder of the content.
 */
public class IconLocator implements AssetResolver {

	private String iconsDir;

	private boolean absolute;

	/**
	 * @param iconsDir the icons folder
	 * @param absolute whether resolved paths are made absolute
	 */
	public IconLocator(String iconsDir, boolean absolute) {
		this.iconsDir = iconsDir;
		this.absolute = absolute;
	}

	/**
	 * Returns the file path of the icon, as a "file://" URL when asked.
	 */
	public String resolve(String path, boolean asUrl) {
		File file = new File(iconsDir, path);
		String result = absolute ? file.getAbsolutePath() : file.getPath();
		return asUrl ? "file://" + result : result;
	}

	/**
	 * Opens the icon file.
	 */
	public InputStream openResource(String path) throws IOException {
		return new FileInputStream(new File(iconsDir, path));
	}
}
