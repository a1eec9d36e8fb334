// Stand-in for the trimmed servlet API's HttpServletResponse (b.a.a.c_2) under the readable name and
// member names the pages import.
package web.server.http;

import b.a.a.c_2;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A response as pages see it: b.a.a.c_2 with its readable member names.
 */
public interface Response extends c_2 {
    /** setContentType(type). */
    default void setContentType(String type) {
	a(type);
    }

    /** getWriter(). */
    default PrintWriter getWriter() throws IOException {
	return b();
    }
}
