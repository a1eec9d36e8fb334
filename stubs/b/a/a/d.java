// Stand-in for the trimmed servlet API (javax.servlet.http.HttpSession), obfuscated as b.a.a.d.
package b.a.a;

/**
 * A user session.
 */
public interface d {
}
