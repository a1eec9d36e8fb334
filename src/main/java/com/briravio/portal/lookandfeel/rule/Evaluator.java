/*
 * Decides whether a rule accepts a layer under a view transform.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.map.layer.Layer;

public interface Evaluator {
	public boolean evaluate(PredicateSelector aRule, Layer aLayer,
			ViewTransform aTransform);
}
