package com.briravio.portal.data.resource.filter;

import com.briravio.portal.dimension.FilterBase;
import com.briravio.portal.engine.dimension.SizeParams;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A list of image paths, written separated by commas.
 */
public class ImageListFilter extends FilterBase {

	private Vector paths = new Vector();

	/**
	 * @param name the parameter name
	 * @param required whether the resource needs the value
	 */
	public ImageListFilter(String name, boolean required) {
		settings = name;
		enabled = required;
	}

	public boolean findByName(String value) {
		paths = new Vector();
		StringTokenizer st = new StringTokenizer(value, ",");
		while (st.hasMoreTokens()) {
			String path = st.nextToken().trim();
			if (path.length() != 0) {
				paths.add(path);
			}
		}
		return true;
	}

	public SizeParams isValid() {
		ImageListFilter copy = new ImageListFilter(settings, enabled);
		copy.paths = new Vector(paths);
		return copy;
	}

	public int size() {
		return paths.size();
	}

	/**
	 * The image paths (String), in the order written.
	 */
	public Iterator iterator() {
		return paths.iterator();
	}
}
