/*
 * Read-only summary of a loaded item, returned by ContentLoader and Document.getRoot.
 */
package com.briravio.portal.node;

import com.briravio.portal.node.type.Metrics;

public interface DocumentInfo {
	String getName();

	int getCount();

	boolean isEnabled();

	boolean isVisible();

	Metrics getStyle();

	String getDescription();
}
