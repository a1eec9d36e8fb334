/*
 * Predicate that accepts a layer whose layer type equals its key. It uses one KeyedEvaluator
 * shared by all instances unless another evaluator is set.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.map.layer.Layer;

public abstract class KeyedPredicate extends PredicateBase {
	private static KeyedEvaluator defaultEvaluator = new KeyedEvaluator();

	String key;

	public KeyedPredicate(final String aKey) {
		this.key = aKey;
	}

	/**
	 * @see com.briravio.portal.lookandfeel.rule.PredicateBase#getEvaluator()
	 */
	@Override
	public Evaluator getEvaluator() {
		return KeyedPredicate.defaultEvaluator;
	}

	protected final void setKey(final String aKey) {
		this.key = aKey;
	}

	public boolean matches(final Layer aLayer) {
		// A null layer or a null layer type never matches, and so a null key never matches either.
		return aLayer != null && aLayer.getLayerType() != null && aLayer.getLayerType().equals(this.key);
	}
}
