package com.briravio.portal.data.resource;

/**
 * A media widget of the look and feel (slideshow, panorama, image with clickable areas). A copy
 * is decoded from the parameter string of a document element; its values are then read by name.
 */
public interface Resource {

	/**
	 * Returns a new resource of the same type, with its own values.
	 */
	Resource copy();

	/**
	 * Reads the values from a parameter string "name=value&amp;name=value"; false when a required
	 * value is missing or invalid.
	 */
	boolean decode(String params);

	/**
	 * Returns the holder of the named value, or null when the resource has no such value.
	 */
	Object getProperty(String name);

	String getType();
}
