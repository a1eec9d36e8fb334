package com.briravio.portal.data.resource.filter;

import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.dimension.FilterBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A resource made of named values (filters) read from the parameter string
 * "name=value&amp;name=value". Subclasses set the type and add their filters.
 */
public abstract class FilteredResource implements Resource {

	protected String type;

	protected Vector filters = new Vector();

	protected FilteredResource() {
	}

	/**
	 * Copies the type and a copy of each filter of the other resource.
	 */
	protected FilteredResource(FilteredResource other) {
		type = other.type;
		Iterator it = other.filters.iterator();
		while (it.hasNext()) {
			filters.add(((FilterBase) it.next()).isValid());
		}
	}

	public void addFilter(FilterBase filter) {
		filters.add(filter);
	}

	public String getType() {
		return type;
	}

	public boolean decode(String params) {
		if (params == null) {
			return false;
		}
		Map values = new HashMap();
		StringTokenizer st = new StringTokenizer(params, "&");
		while (st.hasMoreTokens()) {
			String pair = st.nextToken();
			int equals = pair.indexOf('=');
			if (equals > 0) {
				values.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
			}
		}
		boolean result = true;
		Iterator it = filters.iterator();
		while (it.hasNext()) {
			FilterBase filter = (FilterBase) it.next();
			if (!filter.parseSize(values) && filter.isEnabled()) {
				result = false;
			}
		}
		return result;
	}

	public Object getProperty(String name) {
		Iterator it = filters.iterator();
		while (it.hasNext()) {
			FilterBase filter = (FilterBase) it.next();
			if (filter.getName().equals(name)) {
				return filter;
			}
		}
		return null;
	}

	public abstract Resource copy();
}
