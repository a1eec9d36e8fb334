// Stand-in for the trimmed servlet API's ServletContextEvent (b.a.e) under the readable name the
// listeners import; b.a.e implements it.
package host.context;

import web.server.SessionStore;

/**
 * Tells a context listener which store has started.
 */
public interface ContextEvent {
    /** getServletContext(). */
    SessionStore getStore();
}
