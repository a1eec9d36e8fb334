/*
 * Adds one DocumentInfo to a row. VectorRow's append always returns true.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;

public interface Appender
{
	public boolean append(DocumentInfo node);
}
