package com.briravio.collection;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.nodes.Container;

/**
 * Simple item source holding a container.
 */
public class ItemSource implements PortalSource {
	
	private Container source;
	
	public Container getSource() {
		return source;
	}

}
