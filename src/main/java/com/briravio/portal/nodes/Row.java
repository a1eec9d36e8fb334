/*
 * Indexed read view of one row's items, plus asAppender for adding items.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;

public interface Row
{
	public int size();
	
	public DocumentInfo get(int index);
	
	public Appender asAppender();
}
