package com.briravio.portal.map.view.stack.basic;

import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;
import com.briravio.portal.lookandfeel.rule.Evaluator;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.render.map.handler.BaseHandler;

import java.util.Collection;
import java.util.Vector;

/**
 * Writes a map view as one SVG document: each layer of the rule set, in order, is written by the
 * handlers that accept it, in the order they were added.
 */
public class LayerQueue {

	private Vector handlers = new Vector();

	private boolean exclusive;

	private Evaluator evaluator;

	private boolean strict;

	/**
	 * @param exclusive whether a layer is written only by the first handler that accepts it
	 * @param evaluator the evaluator given to every handler added, or null to keep theirs
	 * @param strict whether a layer that no handler accepts is an error
	 */
	public LayerQueue(boolean exclusive, Evaluator evaluator, boolean strict) {
		this.exclusive = exclusive;
		this.evaluator = evaluator;
		this.strict = strict;
	}

	public void add(BaseHandler handler) {
		if (evaluator != null) {
			handler.setEvaluator(evaluator);
		}
		handlers.add(handler);
	}

	/**
	 * The handlers, in the order they were added.
	 */
	public Collection getLayers() {
		return handlers;
	}

	/**
	 * Writes the SVG document of the view.
	 */
	public DescriptorResult describe(RuleSet rules, ViewTransform transform, Parameters params)
			throws CodedException {
		StringBuffer out = new StringBuffer(4096);
		out.append("<svg>");
		Layer[] layers = rules.getLayers();
		for (int i = 0; i < layers.length; i++) {
			if (layers[i] == null) {
				continue;
			}
			boolean written = false;
			for (int j = 0; j < handlers.size() && !(written && exclusive); j++) {
				BaseHandler handler = (BaseHandler) handlers.get(j);
				if (handler.accepts(layers[i], transform, params)) {
					handler.writeLayer(out, layers[i], rules, transform, params);
					written = true;
				}
			}
			if (!written && strict) {
				throw new CodedException(3, "no handler for layer " + layers[i].getLayerType());
			}
		}
		out.append("</svg>");
		return new LayerResult(out.toString(), rules);
	}
}
