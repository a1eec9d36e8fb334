// Stand-in for the trimmed servlet API (javax.servlet.RequestDispatcher), obfuscated as b.a.b_2.
package b.a;

import java.io.IOException;

/**
 * Forwards a request to another path of the same context.
 */
public interface b_2 {
    /** forward(request, response). */
    void a(i request, j response) throws IOException;
}
