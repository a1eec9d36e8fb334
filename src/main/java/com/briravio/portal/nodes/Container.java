/*
 * Minimal item collection: iteration, item count, and building a Metrics object from the items.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.type.Metrics;

public interface Container extends PortalSource
{
	public ItemIterator iterator();	
	
	public int size();
	
	public Metrics buildContainer();
}
