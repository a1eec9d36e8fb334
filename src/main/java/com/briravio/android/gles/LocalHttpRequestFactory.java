package com.briravio.android.gles;

/**
 * Defines a factory that can be used to create HTTP requests to the local host
 */
public class LocalHttpRequestFactory extends RequestFactory
{
	private int port;
	private String urlPrefix;
	
	public LocalHttpRequestFactory(int port, String urlPrefix) { this.port = port; this.urlPrefix = urlPrefix; }

	/**
	 * Creates an HTTP request for the specified url and returns the request
	 * results to the provided object.
	 * @param url the URL of the query
	 * @param callback a StringCallback object to receive the request results
	 * @return a Request object
	 */
	@Override
	public Request createRequest(String url, StringCallback callback)
	{
		// The request starts its own thread in the constructor, so the returned object is only a
		// handle. The prefix and url are joined with no separator.
		SocketHttpRequest request = new SocketHttpRequest(
				port,
				urlPrefix + url,
				callback);
		return request;
	}
};
