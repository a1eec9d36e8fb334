package com.briravio.portal.render.view;

import com.briravio.portal.filter.Query;

/**
 * A map view: gives the query of the items it shows.
 */
public abstract class AbstractMapView {

	public abstract Query getQuery();
}
