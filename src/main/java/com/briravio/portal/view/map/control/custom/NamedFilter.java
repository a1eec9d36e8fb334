package com.briravio.portal.view.map.control.custom;

import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.view.stack.basic.BottomLayer;
import com.briravio.portal.map.view.stack.basic.DefaultLayer;
import com.briravio.portal.map.view.stack.basic.TopLayer;

/**
 * Writes the group markers of one group name only.
 */
public class NamedFilter extends DefaultLayer {

	private String name;

	public NamedFilter(String name) {
		this.name = name;
	}

	public boolean matches(Layer aLayer) {
		String id = aLayer instanceof BottomLayer ? ((BottomLayer) aLayer).getId()
				: aLayer instanceof TopLayer ? ((TopLayer) aLayer).getId() : null;
		return super.matches(aLayer) && name.equals(id);
	}
}
