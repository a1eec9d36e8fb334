package com.briravio.portal.dimension;

import com.briravio.portal.engine.dimension.SizeParams;

import java.util.Map;

/**
 * Base of the values of a media resource: a named value, required or not.
 */
public abstract class FilterBase implements SizeParams {

	/**
	 * The name of the value.
	 */
	protected String settings;

	/**
	 * Whether the value is required.
	 */
	protected boolean enabled;

	public String getName() {
		return settings;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Reads the value found under the name of the filter.
	 */
	public boolean parseSize(Map filterParams) {
		String value = (String) filterParams.get(settings);
		return value != null && value.length() != 0 && findByName(value);
	}
}
