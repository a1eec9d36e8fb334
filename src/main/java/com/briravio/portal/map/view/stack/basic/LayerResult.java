package com.briravio.portal.map.view.stack.basic;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.Descriptor;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;

/**
 * The SVG written for a rule set.
 */
public class LayerResult extends NamedDescriptor implements DescriptorResult {

	public LayerResult(String svg, PortalSource rules) {
		super(svg, rules);
	}

	public Descriptor getDescriptor() {
		return this;
	}
}
