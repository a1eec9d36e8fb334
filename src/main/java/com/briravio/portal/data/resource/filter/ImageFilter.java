package com.briravio.portal.data.resource.filter;

import com.briravio.portal.dimension.FilterBase;
import com.briravio.portal.engine.dimension.SizeParams;

/**
 * The path of one image.
 */
public class ImageFilter extends FilterBase {

	private String path;

	/**
	 * @param name the parameter name
	 * @param required whether the resource needs the value
	 */
	public ImageFilter(String name, boolean required) {
		settings = name;
		enabled = required;
	}

	public boolean findByName(String value) {
		path = value;
		return true;
	}

	public SizeParams isValid() {
		ImageFilter copy = new ImageFilter(settings, enabled);
		copy.path = path;
		return copy;
	}

	/**
	 * The image path, or null when none was read.
	 */
	public String getPath() {
		return path;
	}
}
