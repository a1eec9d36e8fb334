package com.briravio.container;

/*
 * QueueWorker runs its first task, then keeps taking tasks from the pool
 * until there is none left.
 */
public class QueueWorker
		implements Runnable{
	final ThreadPool pool;
	protected Runnable task;
	
	protected QueueWorker(ThreadPool pool, Runnable task) {
		this.pool = pool;
		this.task = task;
	}
	

	@Override
	public void run() {
		try {
			Runnable firstTask=this.task;
			// Clearing the field means the first task runs at most once, even if run() is entered
			// again.
			this.task=null;
			if (firstTask!=null)
				firstTask.run();
			while (true) {
				// A null task ends the loop, and so does an interrupt. Either way the worker
				// deregisters in finally.
				Runnable task=pool.takeTask();
				
				if (task == null){
					break;
					}
				task.run();
				}// Go do another task
			}
			catch (InterruptedException ie) {
				// fall through, the worker exits
			}
		finally {
			pool.workerExited(this); // workers must deregister on exit
		}
	}			
	
}
