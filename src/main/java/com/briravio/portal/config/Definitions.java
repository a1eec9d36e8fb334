package com.briravio.portal.config;

/**
 * Table of the icons of a look and feel or of the map, by key ("default", "cat.&lt;n&gt;", ...).
 */
public interface Definitions {

	/**
	 * Returns the icon defined under the key, or null.
	 */
	Icon getIcon(String key);
}
