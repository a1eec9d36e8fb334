// Stand-in for the trimmed servlet API (javax.servlet.ServletContextListener), obfuscated as b.a.f.
package b.a;

/**
 * Called when the web application starts.
 */
public interface f {
    /** contextInitialized(event). */
    void a(e event);
}
