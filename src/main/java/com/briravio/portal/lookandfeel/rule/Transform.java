package com.briravio.portal.lookandfeel.rule;

/**
 * Maps one view transform to another.
 */
public interface Transform {
	public ViewTransform transform(ViewTransform aTransform);
}
