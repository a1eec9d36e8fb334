/*
 * Growable collection of layers that serves as the portal source handed to predicates. Each add
 * builds a new array, larger by one or by the added count, and swaps it in. An array obtained
 * earlier from getLayers therefore keeps its old contents. All empty sets share one zero-length
 * array.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.map.layer.Layer;

public class RuleSet implements PortalSource {
	private static Layer[] EMPTY = new Layer[0];

	private Layer[] elements;

	public RuleSet() {
		this.elements = RuleSet.EMPTY;
	}

	public RuleSet(final Layer aLayer) {
		this.elements = new Layer[1];
		this.elements[0] = aLayer;
	}

	/**
	 * The given array is copied, and null gives an empty set.
	 */
	public RuleSet(final Layer[] someMembers) {
		if (someMembers == null) {
			this.elements = RuleSet.EMPTY;
		}
		else {
			this.elements = new Layer[someMembers.length];
			System.arraycopy(someMembers, 0, this.elements, 0, someMembers.length);
		}
	}

	public void addLayer(final Layer aLayer) {
		final Layer[] merged = new Layer[this.elements.length + 1];
		for (int i = 0; i < this.elements.length; i++) {
			merged[i] = this.elements[i];
		}
		merged[this.elements.length] = aLayer;
		this.elements = merged;
	}

	/**
	 * someMembers must not be null; its entries, nulls included, are appended in order.
	 */
	public void addAll(final Layer[] someMembers) {
		final Layer[] merged = new Layer[this.elements.length
				+ someMembers.length];
		for (int i = 0; i < this.elements.length; i++) {
			merged[i] = this.elements[i];
		}
		for (int i = 0; i < someMembers.length; i++) {
			merged[this.elements.length + i] = someMembers[i];
		}
		this.elements = merged;
	}

	public Layer[] getLayers() {
		return this.elements;
	}

	public void clear() {
		this.elements = RuleSet.EMPTY;
	}
}
