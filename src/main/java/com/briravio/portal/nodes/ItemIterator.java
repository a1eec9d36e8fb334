/*
 * Raw Iterator extended with nextItem, which returns the next element typed as DocumentInfo.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;

import java.util.Iterator;

public interface ItemIterator extends Iterator
{
	public DocumentInfo nextItem();
}
