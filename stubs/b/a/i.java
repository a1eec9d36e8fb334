// Stand-in for the trimmed servlet API (javax.servlet.ServletRequest), obfuscated as b.a.i.
package b.a;

import java.util.Enumeration;

/**
 * A request: its attributes and its parameters.
 */
public interface i {
    /** getAttribute(name). */
    Object a(String name);

    /** getAttributeNames(). */
    Enumeration a();

    /** getParameter(name). */
    String b(String name);

    /** getParameterNames(). */
    Enumeration b();
}
