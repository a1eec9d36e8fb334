package com.briravio.container;

/**
 * Unbounded FIFO of tasks for ThreadPool. take and poll wait for a task; offer never waits and
 * always accepts.
 */
public class LinkedTaskQueue extends EntryQueue implements BlockingPool {

	public LinkedTaskQueue() {}

	@Override
	public synchronized Object take() throws InterruptedException {
		while (head == null) {
			wait();
		}
		return poll().value;
	}

	/**
	 * Returns null when no task arrives within duration milliseconds; 0 does not wait.
	 */
	@Override
	public synchronized Object poll(long duration) throws InterruptedException {
		long end = System.currentTimeMillis() + duration;
		long left = duration;
		while (head == null && left > 0) {
			wait(left);
			left = end - System.currentTimeMillis();
		}
		Node n = poll();
		return (n != null ? n.value : null);
	}

	@Override
	public synchronized boolean offer(Object resource, long duration) {
		offer(new Node(resource));
		notify();
		return true;
	}
}
