/*
 * Creates QueuedRequests that prepend the stored prefix to each url and are submitted at once to
 * this factory's ThreadPool(4), which all of its requests share. Building a factory also makes it
 * the RequestFactory.getInstance() singleton through the base constructor.
 */
package com.briravio.android.gles;

import com.briravio.android.ListenerRegistry2;
import com.briravio.container.TaskExecutor2;
import com.briravio.container.ThreadPool;

/**
 * A factory creating requests that are run in a pool of threads
 */
public class ThreadedRequestFactory extends RequestFactory
{
	private ListenerRegistry2 registry;
	private String urlPrefix;
	private TaskExecutor2 executor = new ThreadPool(4);
	
	public ThreadedRequestFactory(ListenerRegistry2 client, String urlPrefix) { registry = client; this.urlPrefix = urlPrefix; }

	@Override
	public Request createRequest(String url, StringCallback callback)
	{
		QueuedRequest request = new QueuedRequest(
				registry,
				executor,
				urlPrefix + url,
				callback);
		return request;
	}
}
