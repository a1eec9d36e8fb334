package com.briravio.portal.userlocator;

/**
 * Marks what records the positions of the user.
 */
public interface UserTracker {
}
