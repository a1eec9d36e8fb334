/*
 * Serves a forwarded request at once in the caller's thread: it builds a RequestTask from the
 * registry and the stored path, then calls run on it directly.
 */
package com.briravio.container;

public class RequestDispatcherImpl implements b.a.b_2 {
    private String path;
    private ServletRegistry mapping;

    public RequestDispatcherImpl(ServletRegistry mapping, String path) {
	this.mapping = mapping;
	this.path = path;
    }

    @Override
    public void a(b.a.i request, b.a.j response) {
	new RequestTask((b.a.a.b_2) request, (b.a.a.c_2) response, mapping,
		path).run();
    }
}
