// Stand-in for the trimmed servlet API (javax.servlet.ServletException), obfuscated as b.a.g.
package b.a;

/**
 * A servlet failed to handle a request or to start.
 */
public class g extends Exception {
}
