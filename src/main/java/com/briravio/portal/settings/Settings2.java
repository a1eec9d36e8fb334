package com.briravio.portal.settings;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loader of the assets of a look and feel or of the content, by relative path.
 */
public interface Settings2 {

	/**
	 * Opens the asset for reading.
	 */
	InputStream openResource(String path) throws IOException;
}
