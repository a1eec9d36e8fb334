// Stand-in for the trimmed servlet API's ServletContextListener (b.a.f) under the readable name and
// member name the listeners import.
package host.context;

import b.a.e;
import b.a.f;

/**
 * A listener called when the web application starts: b.a.f with its readable member name.
 */
public interface ContextListener extends f {
    /** contextInitialized(event). */
    void initialize(ContextEvent event);

    /** contextInitialized(event), as the container calls it. */
    default void a(e event) {
	initialize(event);
    }
}
