// Stand-in for the trimmed servlet API's ServletContext (b.a.d) under the readable name and member
// names the pages import; every store of the tree is this one type.
package web.server;

import b.a.b_2;
import b.a.d;

import java.util.Enumeration;

/**
 * The web application's store as pages and listeners see it: b.a.d with its readable member names.
 */
public interface SessionStore extends d {
    /** getAttribute(name). */
    default Object get(String name) {
	return a(name);
    }

    /** setAttribute(name, value). */
    default void setAttribute(String name, Object value) {
	a(name, value);
    }

    /** getInitParameter(name). */
    default String getParameter(String name) {
	return b(name);
    }

    /** getInitParameterNames(). */
    default Enumeration getParameterNames() {
	return c();
    }

    /** getRequestDispatcher(path). */
    default b_2 getPage(String path) {
	return e(path);
    }

    /** Path of a file under the application's data directory. */
    String getRealPath(String path);
}
