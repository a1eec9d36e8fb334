/*
 * Factory that makes a Thread for a given runnable.
 */
package com.briravio.container;

public interface ThreadCreator {

	Thread create(Runnable r);
}
