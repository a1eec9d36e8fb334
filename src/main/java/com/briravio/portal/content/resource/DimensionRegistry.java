package com.briravio.portal.content.resource;

import com.briravio.portal.content.resource.dimension.DimensionInfo;
import com.briravio.portal.content.resource.dimension.DimensionParser;

/**
 * Gives the play settings written in the parameter string of an element.
 */
public class DimensionRegistry {

	/**
	 * Returns the settings, or null when the string holds no parameter.
	 */
	public static DimensionInfo lookup(String path) {
		DimensionParser parser = new DimensionParser();
		parser.parse(path);
		if (parser.getSource() == null) {
			return null;
		}
		return new DimensionInfo(parser.isAutoPlay(), parser.getDelay());
	}
}
