// Stand-in for the trimmed servlet API (javax.servlet.http.HttpServletResponse), obfuscated as b.a.a.c_2.
package b.a.a;

/**
 * An HTTP response.
 */
public interface c_2 extends b.a.j {
    /** setHeader(name, value). */
    void a(String name, String value);
}
