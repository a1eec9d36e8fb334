package com.briravio.portal.engine.dimension;

/**
 * A width and height value of a media resource.
 */
public interface SizeSpec extends SizeParams {

	/**
	 * The width.
	 */
	int getRoot();

	/**
	 * The height.
	 */
	int getMetrics();
}
