package com.briravio.portal.store;

/**
 * Something with a name, such as a user's role.
 */
public interface NameProvider {
	String getName();
}
