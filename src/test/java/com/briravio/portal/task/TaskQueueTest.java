package com.briravio.portal.task;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The background queue: nothing runs before the start-up is finished nor while a page holds the
 * queue; then tasks run by priority, in arrival order within one priority, once per waiting name.
 */
public class TaskQueueTest {

	private static Task record(final Vector done, final String name) {
		return new Task() {
			public String taskName() {
				return name;
			}

			public void run() {
				done.add(name);
			}
		};
	}

	private static void waitFor(Vector done, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (done.size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	@Test
	public void runsByPriorityOnceStartedAndReleased() throws Exception {
		Vector done = new Vector();
		TaskQueue queue = new TaskQueue(5000);
		queue.schedule(record(done, "retry"), 3);
		queue.schedule(record(done, "first"), 1);
		queue.schedule(record(done, "second"), 1);
		queue.schedule(record(done, "first"), 1);
		Thread.sleep(100);
		assertEquals(0, done.size());

		queue.begin();
		queue.finish();
		Thread.sleep(100);
		assertEquals(0, done.size());

		queue.end();
		waitFor(done, 3);
		assertEquals("[first, second, retry]", done.toString());
	}
}
