package com.briravio.portal.data.resource.filter;

import com.briravio.portal.dimension.FilterBase;
import com.briravio.portal.engine.dimension.SizeParams;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A list of clickable zones of an image, written separated by semicolons.
 */
public class ZoneListFilter extends FilterBase {

	private Vector zones = new Vector();

	/**
	 * @param name the parameter name
	 * @param required whether the resource needs the value
	 */
	public ZoneListFilter(String name, boolean required) {
		settings = name;
		enabled = required;
	}

	public boolean findByName(String value) {
		zones = new Vector();
		StringTokenizer st = new StringTokenizer(value, ";");
		while (st.hasMoreTokens()) {
			zones.add(st.nextToken().trim());
		}
		return true;
	}

	public SizeParams isValid() {
		ZoneListFilter copy = new ZoneListFilter(settings, enabled);
		copy.zones = new Vector(zones);
		return copy;
	}
}
