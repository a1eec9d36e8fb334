/*
 * Result that yields a Descriptor.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.lookandfeel.Descriptor;
import com.briravio.portal.lookandfeel.Result;

public interface DescriptorResult extends Result {
	public Descriptor getDescriptor();
}
