/*
 * Data source view of another source restricted, through a RouteSegmentSet filter, to the given
 * route's own entries and segments.
 */
package com.briravio.route;

import com.briravio.portal.node.Document;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.filter.simple.FilteredDataSource;

public class RouteWatcherWrapper extends FilteredDataSource {
	
	
	public RouteWatcherWrapper(final Document route, final DataSource source) {
		super(source, new RouteSegmentSet(route, source));
	}
	
}
