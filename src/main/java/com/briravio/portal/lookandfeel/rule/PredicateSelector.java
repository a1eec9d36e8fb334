/*
 * Factory that also tests layers against a transform and builds a descriptor result for a rule
 * set.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.map.layer.Layer;

public interface PredicateSelector extends Factory {
	public boolean accepts(Layer aLayer, ViewTransform aTransform,
			Parameters parameters);

	public DescriptorResult buildResult(RuleSet aRuleSet, ViewTransform aTransform,
			Parameters aParameter);
}
