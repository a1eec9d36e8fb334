package com.briravio.container;

/**
 * A mechanism for executing commands.
 */
public interface TaskExecutor {

    /**
     * Execute the given command. The command may execute in a new thread, in a
     * pooled thread, or in the calling thread, at the discretion of the
     * implementation.
     * 
     * @param command
     *            the runnable task
     */
    boolean execute(Runnable command);
}
