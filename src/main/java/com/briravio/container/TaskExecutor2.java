/*
 * Runs a task and may block, throwing InterruptedException if interrupted while waiting.
 */
package com.briravio.container;

public interface TaskExecutor2 {

	void execute(Runnable task) throws InterruptedException;
}
