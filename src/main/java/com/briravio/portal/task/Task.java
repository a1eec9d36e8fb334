package com.briravio.portal.task;

/**
 * A job for the background task queue. Its name tells which job it is for whom, e.g.
 * "registration" followed by the user name: the queue keeps one waiting task per name.
 */
public interface Task extends Runnable {
	/** The name of the task. */
	String taskName();
}
