// Stand-in for the trimmed servlet API (javax.servlet.http.HttpServletRequest), obfuscated as b.a.a.b_2.
package b.a.a;

/**
 * An HTTP request.
 */
public interface b_2 extends b.a.i {
}
