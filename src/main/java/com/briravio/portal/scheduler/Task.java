package com.briravio.portal.scheduler;

/**
 * A job for the background task queue, named after what it does for which user.
 */
public interface Task extends Runnable {
	/** Name of the task, e.g. "registration" followed by the user name. */
	String taskName();
}
