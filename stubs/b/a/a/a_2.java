// Stand-in for the trimmed servlet API (javax.servlet.http.HttpServlet with GenericServlet), obfuscated as b.a.a.a_2.
package b.a.a;

import b.a.d;
import b.a.g;
import java.io.IOException;

/**
 * Base of the servlets: keeps the configuration given at init and sends every request to b(...).
 */
public abstract class a_2 implements b.a.c_2 {
    private b.a.c_2 config;

    /** init(config). */
    public void a(b.a.c_2 config) throws g {
	this.config = config;
    }

    /** destroy(). */
    public void b() {
    }

    /** getServletContext(). */
    public d a_() {
	return config.a_();
    }

    /** getServletName(). */
    public String b_() {
	return config.b_();
    }

    /** service(request, response). */
    public void c(b_2 request, c_2 response) throws g, IOException {
	b(request, response);
    }

    /** doGet(request, response): the one verb; GET and POST both arrive here. */
    protected void b(b_2 request, c_2 response) throws g, IOException {
    }
}
