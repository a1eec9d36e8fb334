package com.briravio.portal.render.map.handler;

import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;
import com.briravio.portal.lookandfeel.rule.KeyedPredicate;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.view.stack.basic.LayerResult;

/**
 * Writes the SVG of the layers whose layer type is the key of this handler.
 */
public abstract class BaseHandler extends KeyedPredicate {

	public BaseHandler(String layerType) {
		super(layerType);
	}

	/**
	 * Appends the SVG of one layer to the buffer.
	 */
	public abstract void writeLayer(StringBuffer outBuffer, Layer layer, RuleSet viewportRules,
			ViewTransform viewTransform, Parameters params);

	/**
	 * Writes every layer of the rule set that this handler accepts, in order.
	 */
	public DescriptorResult buildResult(RuleSet aRuleSet, ViewTransform aTransform, Parameters aParameter) {
		StringBuffer out = new StringBuffer();
		Layer[] layers = aRuleSet.getLayers();
		for (int i = 0; i < layers.length; i++) {
			if (accepts(layers[i], aTransform, aParameter)) {
				writeLayer(out, layers[i], aRuleSet, aTransform, aParameter);
			}
		}
		return new LayerResult(out.toString(), aRuleSet);
	}
}
