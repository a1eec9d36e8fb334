// Stand-in for the trimmed servlet API (javax.servlet.ServletConfig), obfuscated as b.a.c_2.
package b.a;

/**
 * Configuration handed to a servlet at init.
 */
public interface c_2 {
    /** getServletContext(). */
    d a_();

    /** getServletName(). */
    String b_();
}
