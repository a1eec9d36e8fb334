package com.briravio.container;

/**
 * A TaskExecutor that executes submitted tasks directly in the calling thread.
 */

public class DirectExecutor implements TaskExecutor {
    final ThreadPool pool;

    protected DirectExecutor(ThreadPool pool) {
	this.pool = pool;
    }

    /**
     * Executes the given command directly in the calling thread. Always returns
     * true after command completes.
     */
    @Override
    public boolean execute(Runnable command) {
	// Runs in the caller's thread, so any exception from the command reaches the caller directly.
	command.run();
	return true;
    }
}
