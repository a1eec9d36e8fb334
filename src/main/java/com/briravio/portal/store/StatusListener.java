package com.briravio.portal.store;

/**
 * Marks what follows the status of the users' positions (the position logger).
 */
public interface StatusListener {
}
