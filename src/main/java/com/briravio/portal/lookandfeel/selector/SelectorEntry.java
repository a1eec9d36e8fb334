/*
 * Map-holding token that also records a label and a priority; the same attribute map is stored
 * both here and in the inherited public map field.
 */
package com.briravio.portal.lookandfeel.selector;

import com.briravio.portal.lookandfeel.MapHolder;

import java.util.Map;

public class SelectorEntry extends MapHolder {
	private String label;

	private int priority;

	private Map attributes;

	public SelectorEntry(final String aLabel, final int aPriority, final Map someAttributes) {
		super(someAttributes);
		this.label = aLabel;
		this.priority = aPriority;
		this.attributes = someAttributes;
	}
}
