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
	 * The locator of the given user (the one logging in).
	 */
	public UserLocator locate(String user);
}
