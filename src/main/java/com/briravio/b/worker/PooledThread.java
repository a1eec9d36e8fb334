/*
 * Worker thread whose body is a TaskLoop; release, assign and isDone all pass straight through to
 * that loop.
 */
package com.briravio.b.worker;

public class PooledThread extends Thread implements Runner
{
	TaskLoop loop;
	public PooledThread(TaskLoop loop)
	{
		super(loop);
		this.loop = loop;
	}
	@Override
	public void release()
	{
		loop.release();
	}
	public void assign(Runnable runnable)
	{
		loop.setTask(runnable);
	}
	@Override
	public boolean isDone()
	{
		return loop.isDone();
	}
}
