package com.briravio.android.gles;

import com.briravio.android.ListenerRegistry2;
import com.briravio.container.TaskExecutor2;

/**
 * Defines a request that is run in a thread pool. It passes the URL to the
 * registry and returns the response to the callback.
 */
public class QueuedRequest implements Request, Runnable {
	private String url = null;
	private ListenerRegistry2 client;
	StringCallback callback = null;
	
	/**
	 * The request queues itself from the constructor, so run() may start before the caller holds
	 * the object. An interrupted submit is dropped, and the callback never fires.
	 */
	public QueuedRequest(ListenerRegistry2 client, TaskExecutor2 pool, String url, StringCallback callback)
	{
		 this.client = client;
	     this.url = url;
	     this.callback = callback;

	     // Start the request by running it in a thread
	     try { pool.execute(this); } catch (InterruptedException e) { }
	}

	@Override
	public void run()
	{
		client.unregister(url, new QueuedRequestCallback(this));
	}
}
