package com.briravio.portal.store;

/**
 * The store of the portal's users: login check, and each user's properties and account.
 */
public interface UserStore {
	/**
	 * Returns key when value is the stored value of that user (the login check), else null.
	 */
	String lookupValue(String key, String value);

	/** The properties of a user accepted by lookupValue, else null. */
	StringStore lookup(String key);

	/** Stores value for key and returns the key it is stored under, or null. */
	String storeValue(String key, String value);

	/** The account of a user accepted by lookupValue, else null. */
	TrackerEntry getTracker(String key);
}
