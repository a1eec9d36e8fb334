package com.briravio.portal.data.resource.filter;

import com.briravio.portal.dimension.FilterBase;
import com.briravio.portal.engine.dimension.SizeParams;

/**
 * A whole number value.
 */
public class NumberFilter extends FilterBase {

	private int number;

	/**
	 * @param name the parameter name
	 * @param required whether the resource needs the value
	 */
	public NumberFilter(String name, boolean required) {
		settings = name;
		enabled = required;
	}

	public boolean findByName(String value) {
		try {
			number = Integer.parseInt(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public SizeParams isValid() {
		NumberFilter copy = new NumberFilter(settings, enabled);
		copy.number = number;
		return copy;
	}
}
