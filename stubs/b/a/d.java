// Stand-in for the trimmed servlet API (javax.servlet.ServletContext), obfuscated as b.a.d.
package b.a;

import java.util.Enumeration;

/**
 * The web application as its servlets and listeners see it: attributes, context parameters,
 * real paths and dispatchers.
 */
public interface d {
    /** getAttribute(name). */
    Object a(String name);

    /** setAttribute(name, value). */
    void a(String name, Object value);

    /** getInitParameter(name). */
    String b(String name);

    /** getRealPath(path). */
    String c(String path);

    /** getInitParameterNames(). */
    Enumeration c();

    /** getRequestDispatcher(path). */
    b_2 e(String path);
}
