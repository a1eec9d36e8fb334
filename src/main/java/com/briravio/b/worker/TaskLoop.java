package com.briravio.b.worker;

public class TaskLoop implements Runnable
{
	private Runnable task;
	private boolean done;
	private boolean waiting;
	private boolean stopped;
	public TaskLoop(Runnable task)
	{
		this.task = task;
		done = false;
		// Starts waiting, so a new thread idles until release is called.
		waiting = true;
		stopped = false;
	}
	public void setTask(Runnable task)
	{
		this.task = task;
		// Taken until the next run ends, so a second acquire picks another thread.
		done = false;
	}
	public boolean isDone()
	{
		// Callers use this to determine if the task is done.
		return done;
	}
	public void release()
	{
		// Lets the waiting loop run its task once.
		done = false;
		waiting = false;
	}
	@Override
	public void run()
	{
		while(!stopped)
		{
			while(waiting)
			{
				try
				{
					Thread.sleep(1);
				}
				catch (InterruptedException exception)
				{
					// An interrupt ends the loop.
					return;
				}
			}
			// Re-armed before running, so each release yields exactly one task run.
			waiting = true;
			task.run();
			// Set only after the task returns, which lets the pool reuse this thread.
			done = true;
		}
	}
}
