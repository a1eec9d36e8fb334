// Stand-in for the trimmed servlet API (javax.servlet.ServletContextEvent), obfuscated as b.a.e.
package b.a;

/**
 * Tells a context listener which context has started.
 */
public class e implements host.context.ContextEvent {
    private d context;

    public e(d context) {
	this.context = context;
    }

    /** getServletContext(). */
    public d a() {
	return context;
    }

    /** getServletContext(), as the listeners name it. */
    public web.server.SessionStore getStore() {
	return (web.server.SessionStore) context;
    }
}
