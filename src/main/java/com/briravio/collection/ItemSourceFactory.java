package com.briravio.collection;

import com.briravio.portal.nodes.Container;

/**
 * Objects implementing this class are used to generate ItemSource objects.
 * They are built from a container and a map view.
 *
 */
public interface ItemSourceFactory {
	
	public ItemSource create(Container dc, MapView view);

}
