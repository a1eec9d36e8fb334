package com.briravio.portal.userlocator;

/**
 * Records the positions of the user.
 */
public interface UserTracker {
	/** Records the positions from now on as those of the given user. */
	void trackUser(String user);
}
