/*
 * Adapts a parsed HttpRequest for servlet code. Header lookups and name enumeration come from the
 * request's Headers, and attribute lookups come from a local map. Each returns null or an empty
 * enumeration when its source is absent. The session is whatever the SessionHolder returns for a
 * null id.
 */
package com.briravio.container;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

public class HttpRequest2 implements web.server.http.Request {

	private Map attributes;
	private b.a.a.d session;
	private HttpRequest request;
	private String uri;

	public HttpRequest2(SessionHolder sessions, HttpRequest request, String uri) {
		this.session = sessions.getSession(null);
		this.request = request;

		this.uri = uri;
	}

	@Override
	public Object a(String key) {
		return (attributes == null ? null : attributes.get(key));
	}

	@Override
	public Enumeration a() {
		return (attributes == null ? new EmptyEnumeration() : Collections.enumeration(attributes.keySet()));
	}

	@Override
	public String b(String key) {
		return (request.headers == null ? null : request.headers.getFirst(key));
	}

	@Override
	public Enumeration b() {
		return (request.headers == null ? new EmptyEnumeration() : request.headers.names());
	}
}
