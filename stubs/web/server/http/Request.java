// Stand-in for the trimmed servlet API's HttpServletRequest (b.a.a.b_2) under the readable name and
// member names the pages import.
package web.server.http;

import b.a.a.b_2;

import java.util.Enumeration;

/**
 * A request as pages see it: b.a.a.b_2 with its readable member names.
 */
public interface Request extends b_2 {
    /** getParameter(name). */
    default String getParameter(String name) {
	return b(name);
    }

    /** getParameterNames(). */
    default Enumeration getParameterNames() {
	return b();
    }

    /** getAttribute(name). */
    default Object getAttribute(String name) {
	return a(name);
    }

    /** getAttributeNames(). */
    default Enumeration getAttributeNames() {
	return a();
    }
}
