/*
 * Default evaluator for keyed predicates; it ignores the transform and uses the rule's own
 * layer-type match.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.map.layer.Layer;

class KeyedEvaluator implements Evaluator {

	/**
	 * @see com.briravio.portal.lookandfeel.rule.Evaluator#evaluate(com.briravio.portal.lookandfeel.rule.PredicateSelector,
	 *      com.briravio.portal.map.layer.Layer,
	 *      com.briravio.portal.lookandfeel.rule.ViewTransform)
	 */
	@Override
	public boolean evaluate(final PredicateSelector aRule, final Layer aLayer,
			final ViewTransform aTransform) {
		// A rule that is not a KeyedPredicate fails here with a ClassCastException.
		return ((KeyedPredicate) aRule).matches(aLayer);
	}

}
