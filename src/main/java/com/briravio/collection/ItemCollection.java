/*
 * Indexed access to a sized set of items, usable as a portal source.
 */
package com.briravio.collection;

import com.briravio.portal.data.PortalSource;

public interface ItemCollection extends PortalSource {
	
	public int size();
	
	public Object get(int i);

}
