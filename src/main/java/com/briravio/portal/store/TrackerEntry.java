package com.briravio.portal.store;

/**
 * A user's account as the registration sees it: the user's preferences and role name.
 */
public class TrackerEntry {
	private TrackerRegistry tracker;
	private String id;

	public TrackerEntry(TrackerRegistry tracker, String id) {
		this.tracker = tracker;
		this.id = id;
	}

	/** The user's preferences. */
	public TrackerRegistry getTracker() {
		return tracker;
	}

	/** The role name of the user. */
	public String getId() {
		return id;
	}
}
