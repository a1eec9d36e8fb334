package com.briravio.portal.engine.dimension;

import java.util.Map;

/**
 * A value of a media resource, read from the resource parameters.
 */
public interface SizeParams {

	/**
	 * Reads the value from one string; false when it cannot be read from one string.
	 */
	boolean findByName(String value);

	/**
	 * Reads the value from the parameters by name; false when it is missing or invalid.
	 */
	boolean parseSize(Map filterParams);

	/**
	 * Returns a copy holding the current value.
	 */
	SizeParams isValid();
}
