package com.briravio.portal.userlocator;

/**
 * A user registered as a portal source: whose position is shown.
 */
public interface LocatorCriteria {

	public UserLocator getLocator();
}
