// Stand-in for the trimmed servlet API (javax.servlet.ServletResponse), obfuscated as b.a.j.
package b.a;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A response: its content type and its body, as bytes or as text.
 */
public interface j {
    /** setContentType(type). */
    void a(String type);

    /** getOutputStream(). */
    h a() throws IOException;

    /** getWriter(). */
    PrintWriter b() throws IOException;
}
