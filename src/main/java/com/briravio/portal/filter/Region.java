/*
 * Geometric selection shape tested against Metrics; RectRegion and SpatialFilter implement it.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.type.Metrics;

public interface Region {
	
	boolean intersects(Metrics metrics);
	
	int getKind();
	
	boolean contains(Metrics metrics);
	
	boolean isContainedBy(Metrics metrics);
	

}
