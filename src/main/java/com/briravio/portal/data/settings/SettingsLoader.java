package com.briravio.portal.data.settings;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.engine.core.CoreBase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a criteria file into a Settings2. The loader built last with current true is the one
 * getInstance returns (the criteria factory of the portal, factory slot 0).
 */
public abstract class SettingsLoader extends CoreBase {
	private static SettingsLoader current = null;

	/**
	 * With current true, this instance becomes the one getInstance returns.
	 */
	public SettingsLoader(String path, boolean current) {
		super(path);
		if (current)
			SettingsLoader.current = this;
	}

	public static SettingsLoader getInstance() {
		return current;
	}

	/**
	 * @param is Criteria file.
	 * @param id Identifier of the loaded settings.
	 */
	public abstract Settings2 load(InputStream is, int id) throws CoreException, IOException;

	/**
	 * Reads the criteria file at path; the path's hash code is the identifier.
	 */
	public Settings2 load(String path) throws CoreException, IOException {
		FileInputStream fis = new FileInputStream(path);
		try {
			return load(fis, path.hashCode());
		} finally {
			fis.close();
		}
	}
}
