/*
 * Bundles the rule set and view transform used while rendering, plus an optional attribute map.
 * The first constructor builds both from center, size, layers and format values; the second takes
 * them ready-made.
 */
package com.briravio.geometry;

import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.center.Center;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.lookandfeel.rule.dimension.Size;

import java.util.HashMap;
import java.util.Map;

public class RenderContext {

	private RuleSet handler;
	private ViewTransform renderer;
	private Map attributes = null;
	
	public RenderContext(Center center, Size size, Layer[] layers, int factor, int format, boolean embeddedVectorMaps) {
		super();
		handler = new RuleSet(layers);
		renderer = new ViewTransform(center, size, factor, format, embeddedVectorMaps);
	}

	public RenderContext(RuleSet ruleSet, ViewTransform renderer) {
		super();
		this.handler = ruleSet;
		this.renderer = renderer;
	}

	/**
	 * @return Returns the handler.
	 */
	public RuleSet getHandler() {
		return handler;
	}

	/**
	 * Stores an attribute, creating the map on first use.
	 */
	public Object putAttribute(Object key, Object value) {
		// getAttributes returns null until the first putAttribute call creates the map.
		if (attributes == null) {
			attributes = new HashMap();
		}
		// Returns the value previously stored under the key, or null if there was none, as
		// HashMap.put does.
		return attributes.put(key, value);
	}

	/**
	 * @return Returns the renderer.
	 */
	public ViewTransform getRenderer() {
		return renderer;
	}

	/**
	 * @return Returns the attributes.
	 */
	public Map getAttributes() {
		return attributes;
	}
	
	
}
