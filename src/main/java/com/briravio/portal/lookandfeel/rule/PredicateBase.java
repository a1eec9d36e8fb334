/*
 * Base for rule predicates that also act as factories. create unpacks the token into a view
 * transform and optional parameters, and passes them to buildResult together with the source cast
 * to RuleSet. accepts asks an evaluator to judge the layer, taking the instance's own evaluator
 * first, then the global one, then the subclass default.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.map.layer.Layer;

public abstract class PredicateBase implements PredicateSelector {
	private static Evaluator globalEvaluator = null;

	private Evaluator evaluator = null;

	public abstract Evaluator getEvaluator();

	@Override
	public Result create(final PortalSource aSource, final Token anArgument)
			throws CodedException {
		Result result = null;
		if (anArgument instanceof ViewTransform) {
			// A bare transform is passed on with no parameters.
			result = this.buildResult((RuleSet) aSource,
					(ViewTransform) anArgument, null);
		}
		else if (anArgument instanceof Parameters) {
			final Parameters parameters = (Parameters) anArgument;
			// With parameters, the first value is taken as the transform, and a flagged list gives
			// null; a first value of any other type fails with a ClassCastException.
			result = this.buildResult(
					(RuleSet) aSource, (ViewTransform) parameters.getValue(),
					parameters);
		}
		else {
			// Any other token, null included, fails with code 4.
			throw new CodedException(4);
		}
		return result;
	}

	public void setEvaluator(final Evaluator anEvaluator) {
		this.evaluator = anEvaluator;
	}

	/**
	 * Uses the evaluator set on this instance, else the global one, else the
	 * default of the subclass.
	 */
	@Override
	public boolean accepts(final Layer aLayer,
			final ViewTransform aTransform, final Parameters parameters) {
		boolean result = false;
		if (this.evaluator != null) {
			// The parameters argument is not handed to any evaluator; only the rule, the layer and
			// the transform are.
			result = this.evaluator.evaluate(this, aLayer,
					aTransform);
		}
		else if (PredicateBase.globalEvaluator != null) {
			result = PredicateBase.globalEvaluator.evaluate(this, aLayer,
					aTransform);
		}
		else {
			result = this.getEvaluator().evaluate(this, aLayer,
					aTransform);
		}
		return result;
	}
}
