package com.briravio.portal.data.resource.filter;

import com.briravio.portal.dimension.FilterBase;
import com.briravio.portal.engine.dimension.SizeParams;

/**
 * A colour value, written "#RRGGBB" or "RRGGBB".
 */
public class ColorFilter extends FilterBase {

	private int color = -1;

	/**
	 * @param name the parameter name
	 * @param required whether the resource needs the value
	 */
	public ColorFilter(String name, boolean required) {
		settings = name;
		enabled = required;
	}

	public boolean findByName(String value) {
		String hex = value.startsWith("#") ? value.substring(1) : value;
		if (hex.length() != 6) {
			return false;
		}
		try {
			color = Integer.parseInt(hex, 16);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public SizeParams isValid() {
		ColorFilter copy = new ColorFilter(settings, enabled);
		copy.color = color;
		return copy;
	}
}
