/*
 * Mutable holder of a layer's name, id, locator criteria and request provider; each field starts
 * null.
 */
package com.briravio.portal;

import com.briravio.portal.transport.PostRequest;
import com.briravio.portal.userlocator.LocatorCriteria;

public class LayerEntry {
	public String name = null;

	public String id = null;

	public LocatorCriteria criteria = null;

	public PostRequest provider = null;
}
