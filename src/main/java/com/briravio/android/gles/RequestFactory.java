package com.briravio.android.gles;

/**
 * Defines an Abstract Factory class that can be used to create requests
 */
public abstract class RequestFactory
{
	private static RequestFactory instance = null;
	public static RequestFactory getInstance() { return instance; }
	/**
	 * Each new factory replaces the shared instance, so the latest one wins. getInstance returns
	 * null until one is built.
	 */
	protected RequestFactory() {instance = this;};
	/**
	 * Creates an HTTP request for the specified url and returns the request
	 * results to the provided object.
	 * @param url the URL of the query
	 * @param callback a StringCallback object to receive the request results
	 * @return a Request object
	 */
	abstract public Request createRequest(String url, StringCallback callback);
};
