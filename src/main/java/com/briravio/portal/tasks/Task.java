package com.briravio.portal.tasks;

/**
 * A job for the background task queue that tells the launcher a state.
 */
public interface Task extends Runnable {
	/** The state this task reports, e.g. "READY". */
	String getState();
}
