package com.briravio.portal.data.settings;

/**
 * Tells which category ids a filtered criteria view keeps.
 */
public interface IdFilter {

	/**
	 * @param id Category id.
	 * @return If the category is kept.
	 */
	boolean accept(int id);
}
