/*
 * Hands out worker threads: reuses the first pooled thread whose loop reports done, otherwise
 * creates, records and starts a new one.
 */
package com.briravio.b.worker;

import java.util.Iterator;
import java.util.LinkedList;

public class ThreadPool
{
	private static LinkedList threads = new LinkedList();
	public synchronized static Runner acquire(Runnable runnable)
	{
		Iterator sections = threads.iterator();
		PooledThread pooledThread;
		while(sections.hasNext())
		{
			pooledThread = (PooledThread)sections.next();
			if(pooledThread.isDone())
			{
				pooledThread.assign(runnable);
				return pooledThread;
			}
		}
		// The new loop waits until release is called.
		pooledThread = new PooledThread(new TaskLoop(runnable));
		threads.add(pooledThread);
		pooledThread.start();
		return pooledThread;
	}
}
