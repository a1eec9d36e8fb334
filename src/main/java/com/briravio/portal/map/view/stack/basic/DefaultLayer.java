package com.briravio.portal.map.view.stack.basic;

import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.render.map.handler.BaseHandler;

/**
 * Writes the group markers: a BottomLayer opens a group with its id, a TopLayer closes it.
 */
public class DefaultLayer extends BaseHandler {

	public DefaultLayer() {
		super(BottomLayer.MARKER_LAYER_TYPE);
	}

	public void writeLayer(StringBuffer outBuffer, Layer layer, RuleSet viewportRules, ViewTransform viewTransform,
			Parameters params) {
		if (layer instanceof BottomLayer) {
			outBuffer.append("<g id='").append(((BottomLayer) layer).getId()).append("'>");
		} else {
			outBuffer.append("</g>");
		}
	}
}
