/*
 * Holds a ThreadCreator, which defaults to DefaultThreadCreator and is read under the object's
 * lock.
 */
package com.briravio.container;

public class ThreadCreatorHolder {

	protected ThreadCreator threadCreator = new DefaultThreadCreator();

	public synchronized ThreadCreator getThreadCreator() {
		return this.threadCreator;
	}
}
