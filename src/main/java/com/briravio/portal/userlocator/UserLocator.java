package com.briravio.portal.userlocator;

/**
 * Gives the last positions of a user.
 */
public interface UserLocator {

	/**
	 * The last count positions at most, newest first (see PositionHistory).
	 */
	public PositionHistory getHistory(int count);

	/**
	 * The given user (the one logging in) as a portal source: whose positions this gives.
	 */
	public LocatorCriteria locate(String user);
}
