package web.server.http;

import b.a.a.a_2;
import b.a.a.b_2;
import b.a.a.c_2;
import b.a.g;

import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.history.UrlHistoryHelper;

import java.io.IOException;

import web.server.SessionStore;

/**
 * Base of the pages: every request goes through process, which hands it to handleRequest. Gives
 * the pages the application store, its URL history and the page's own names.
 */
public abstract class PageHandler extends a_2 {

    /**
     * GET and POST both arrive here. The container's requests and responses are the readable
     * types the pages take.
     */
    @Override
    protected void b(b_2 request, c_2 response) throws g, IOException {
        process((Request) request, (Response) response);
    }

    /**
     * Runs the page. Subclasses wrap handleRequest here, e.g. to turn a failure into an error page.
     */
    protected void process(Request request, Response response) throws IOException {
        handleRequest(request, response);
    }

    protected abstract void handleRequest(Request request, Response response) throws IOException;

    /**
     * The store of the web application this page belongs to.
     */
    public SessionStore getSessionStore() {
        return (SessionStore) a_();
    }

    /**
     * The URL history kept in the store, where the container records each requested URL.
     */
    public UrlHistory getUrlHistory() {
        return UrlHistoryHelper.getUrlHistory(getSessionStore());
    }

    /**
     * The URL of the request being served: the newest entry of the URL history.
     */
    public String getCurrentUrl() {
        return getUrlHistory().getDescription();
    }

    /**
     * The page's id, its servlet name, which is also the path it is mapped under (e.g.
     * "getHomePage").
     */
    public String getPageId() {
        return b_();
    }

    /**
     * Message of the error page shown when this page cannot be built.
     */
    public String getErrorMessage() {
        return "Impossible d'afficher la page " + getPageId();
    }
}
