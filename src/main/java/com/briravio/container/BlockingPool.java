/*
 * Pool contract where take blocks for a resource, and poll and offer wait up to a given duration.
 */
package com.briravio.container;

public interface BlockingPool {

	Object take() throws InterruptedException;

	Object poll(long duration) throws InterruptedException;

	boolean offer(Object resource, long duration) throws InterruptedException;
}
