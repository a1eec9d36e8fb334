package com.briravio.portal.assets.local;

import com.briravio.portal.asset.AssetResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resolves assets against a folder of the content. The URL of an asset is its "file://" URL; its
 * path is the part of the file path after the data home prefix, as the web application serves it.
 */
public class ItemLocation implements AssetResolver {

	protected String rootDir;

	protected boolean existingOnly;

	protected int prefixLength;

	/**
	 * @param rootDir the folder the asset paths are relative to
	 * @param existingOnly whether assets whose file does not exist resolve to null
	 * @param prefixLength the length of the data home path, cut from resolved paths
	 */
	public ItemLocation(String rootDir, boolean existingOnly, int prefixLength) {
		this.rootDir = rootDir;
		this.existingOnly = existingOnly;
		this.prefixLength = prefixLength;
	}

	/**
	 * The file of an asset; a leading separator of the path is ignored.
	 */
	protected File getFile(String path) {
		while (path.startsWith("/") || path.startsWith("\\")) {
			path = path.substring(1);
		}
		return new File(rootDir, path);
	}

	public String resolve(String path, boolean flag) {
		File file = getFile(path);
		if (existingOnly && !file.exists()) {
			return null;
		}
		if (flag) {
			return "file://" + file.getAbsolutePath();
		}
		String filePath = file.getPath();
		return filePath.length() > prefixLength ? filePath.substring(prefixLength) : filePath;
	}

	public InputStream openResource(String path) throws IOException {
		return new FileInputStream(getFile(path));
	}

	/**
	 * Returns the local file path of a sound, as the audio player reads it.
	 */
	public String getSoundPath(String name) {
		return getFile(name).getPath();
	}
}
