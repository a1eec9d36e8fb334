/*
 * Makes a plain new Thread around the runnable without starting it.
 */
package com.briravio.container;

public class DefaultThreadCreator implements ThreadCreator {

	protected DefaultThreadCreator() {}

	@Override
	public Thread create(Runnable runnable) {
		return new Thread(runnable);
	}

}
