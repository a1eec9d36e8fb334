package com.briravio.portal.data.source.filter.simple;

/**
 * Tells which categories and which document ids a FilteredDataSource lets through.
 */
public interface DataFilter {
	boolean accepts(int category);

	boolean accepts(String id);
}
