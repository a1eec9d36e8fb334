package com.briravio.portal.asset;

import com.briravio.portal.settings.Settings2;

/**
 * Turns the relative path of an asset into the path or URL where it can be read.
 */
public interface AssetResolver extends Settings2 {

	/**
	 * Returns the URL of the asset when the flag is true, its path otherwise; null when the asset
	 * cannot be found.
	 */
	String resolve(String path, boolean flag);
}
