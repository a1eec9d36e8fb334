package com.briravio.container;

import java.io.InputStream;

/**
 * A request line as RequestParser reads it: the path, the path with its query, and the query
 * parameters (null when there is no query).
 */
public class HttpRequest {

	public String uri;

	public String url;

	public Headers headers;

	public HttpRequest(String uri, Headers headers, String contentType, String url, InputStream is) {
		this.uri = uri;
		this.headers = headers;
		this.url = url;
	}
}
