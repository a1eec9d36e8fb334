package com.briravio.portal.task;

import java.util.Vector;

/**
 * Runs background tasks one at a time on its own thread, the lowest priority number first and in
 * arrival order within one priority (tasks use 1, and 3 when they queue themselves again after a
 * failure). A task whose name is already waiting is not queued twice. Page handlers hold the queue
 * between begin and end while they render, so no task runs during a request. Nothing runs before
 * finish marks the end of the application's start-up. The worker thread ends after idleTime ms
 * without work and is started again by the next schedule.
 */
public class TaskQueue
{
	private int idleTime;
	private Vector tasks = new Vector();
	private Vector priorities = new Vector();
	private int holders = 0;
	private boolean running = false;
	private boolean started = false;
	private Thread worker = null;

	/**
	 * @param idleTime how long, in ms, the worker thread waits for a task before it ends
	 */
	public TaskQueue(int idleTime)
	{
		this.idleTime = idleTime;
	}

	/**
	 * Queues the task after every queued task of the same or a lower priority number, unless a
	 * task of the same name is waiting already.
	 */
	public synchronized void schedule(Task task, int priority)
	{
		for (int i = 0; i < this.tasks.size(); i++)
		{
			if (task.taskName().equals(((Task) this.tasks.elementAt(i)).taskName()))
			{
				return;
			}
		}
		int index = 0;
		while ((index < this.priorities.size())
			&& (((Integer) this.priorities.elementAt(index)).intValue() <= priority))
		{
			index++;
		}
		this.tasks.insertElementAt(task, index);
		this.priorities.insertElementAt(Integer.valueOf(priority), index);
		if (this.worker == null)
		{
			this.worker = new Thread(new Worker(), "TaskQueue");
			this.worker.setDaemon(true);
			this.worker.start();
		}
		notifyAll();
	}

	/**
	 * Marks the end of the application's start-up: queued tasks may run from now on.
	 */
	public synchronized void finish()
	{
		this.started = true;
		notifyAll();
	}

	/**
	 * Holds the queue while a page renders; waits for a running task to end first.
	 */
	public synchronized void begin()
	{
		while (this.running)
		{
			try
			{
				wait();
			}
			catch (InterruptedException exception)
			{
				break;
			}
		}
		this.holders++;
	}

	/**
	 * Releases the hold taken by begin.
	 */
	public synchronized void end()
	{
		this.holders--;
		notifyAll();
	}

	/**
	 * Waits until a task may run and takes it; null when the queue stayed empty for idleTime ms.
	 */
	private synchronized Task take()
	{
		long since = System.currentTimeMillis();
		while (!this.started || (this.holders > 0) || this.tasks.isEmpty())
		{
			long left = this.idleTime - (System.currentTimeMillis() - since);
			if (this.tasks.isEmpty() && (left <= 0))
			{
				this.worker = null;
				return null;
			}
			try
			{
				wait(this.tasks.isEmpty() ? left : this.idleTime);
			}
			catch (InterruptedException exception)
			{
				this.worker = null;
				return null;
			}
			if (!this.tasks.isEmpty())
			{
				since = System.currentTimeMillis();
			}
		}
		this.priorities.remove(0);
		this.running = true;
		return (Task) this.tasks.remove(0);
	}

	private synchronized void done()
	{
		this.running = false;
		notifyAll();
	}

	/**
	 * A worker that leaves on a task's exception lets the next schedule start another one.
	 */
	private synchronized void leave()
	{
		if (this.worker == Thread.currentThread())
		{
			this.worker = null;
		}
	}

	/**
	 * The loop of the worker thread.
	 */
	private class Worker implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				Task task = take();
				while (task != null)
				{
					try
					{
						task.run();
					}
					finally
					{
						done();
					}
					task = take();
				}
			}
			finally
			{
				leave();
			}
		}
	}
}
