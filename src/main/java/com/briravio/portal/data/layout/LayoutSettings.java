package com.briravio.portal.data.layout;

/**
 * Table of category layouts, looked up by category id (a document's depth).
 */
public interface LayoutSettings {

	/**
	 * @param id Category id.
	 * @return The layout of that category, or null when none is configured.
	 */
	Layout getLayout(int id);
}
