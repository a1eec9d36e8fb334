package com.briravio.portal.data.source.local.index;

/**
 * Tells which document ids a file-index source loads.
 */
public interface IdFilter {

	/**
	 * @param id Document id "&lt;category&gt;-&lt;name&gt;".
	 */
	boolean accepts(String id);
}
