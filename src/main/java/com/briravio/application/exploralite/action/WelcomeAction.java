/*
 * Builds and writes the welcome page, and may switch the session locale first. Between the task
 * queue's begin and end it configures the locale when a language value is present. It then queries
 * the locator source with the filter from the session's POI search, narrowed by
 * WelcomeStatusListener, reads the first matching entry and wraps its identifier in a
 * WelcomeMessage. The renderer turns that model into a NamedDescriptor, which the session's
 * ErrorPageRenderer writes to the response. A missing entry still yields a page with an empty
 * message.
 */
package com.briravio.application.exploralite.action;

import com.briravio.application.BaseBriravioPage;
import com.briravio.application.exploralite.itinerary.WelcomePageRenderer;
import com.briravio.poi.PoiSearch;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.Query;
import com.briravio.portal.node.Document;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.launch.ConfiguredPortalBootstrap;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;
import java.util.Locale;

public class WelcomeAction extends BaseBriravioPage {

    /**
     * Defaults to WelcomePageRenderer; whatever Factory is set here must return a NamedDescriptor
     * from create, given the cast below.
     */
    protected Factory renderer = new WelcomePageRenderer();

    @Override
    protected void handleRequest(web.server.http.Request getRequest, web.server.http.Response getResponse) throws IOException {
        web.server.SessionStore session = this.getSessionStore();
        ErrorPageRenderer writer = (ErrorPageRenderer)session.a(PortalKeys.pageRendererKey);
        TaskQueue queue = (TaskQueue)session.a(PortalKeys.taskQueueKey);
        PortalContext context = (PortalContext)session.a(PortalKeys.PORTAL_CONTEXT);
        ResourceProvider mgr = (ResourceProvider)context.getAttribute(PortalKeys.resourcesKey);

        String id = null;
        try {
            queue.begin();

            String locale = getRequest.b("language");

            // The config paths are used only when a locale value is present, to give
            // configureLocale the configuration directory.
            ConfigPaths paths = (ConfigPaths)context.getAttribute(PortalKeys.CONFIG_PATHS);
            // Example: "fr" gives new Locale("fr"). With no language value the current locale
            // is kept.
            if (locale != null) {
                ConfiguredPortalBootstrap.configureLocale(session, new Locale(locale), paths.getConfDir());
            }

            try {
                PoiSearch isp = (PoiSearch)session.a("POI_ISP");
                Settings2 settings = isp.getFilter();

                IntPredicate name = new WelcomeStatusListener(this);

                Query q = settings.getQuery();
                q.getFilter().search(name == null ? Index.NODE_TYPE : name, true);

                Container matches = context.getLocatorSource().query(q);
                if (matches != null) {
                    // Only the first match's name is taken; a QueryException from the query leaves
                    // id null.
                    id = matches.iterator().nextItem().getName();
                }
                else
                    id = null;
            }
            catch (QueryException pp) {
            }

            WelcomeMessage msg = null;

            if (id == null || id.length() == 0) {
                msg = new WelcomeMessage(this, "");
            }
            else {
                try {
                    Document doc = context.getLocatorSource().readEntry(id);
                    msg = new WelcomeMessage(this, doc.getIdentifier());
                }
                catch (QueryException pp) {
                    // If the entry can't be read, the renderer receives a null model.
                    msg = null;
                    pp.printStackTrace();
                }
            }

            // WelcomePageRenderer reads the ResourceProvider back from these parameters; the
            // context is passed alongside it.
            ParameterList args = new ParameterList(new Object[] { mgr, context });
            try {
                NamedDescriptor result = (NamedDescriptor)this.renderer.create(msg, args);
                writer.writeStatusOf(getResponse, result);
            }
            catch (CodedException pp) {
                pp.printStackTrace();
                // A CodedException from the renderer is printed and replaced by a fixed text page.
                writer.writePageSafely(getResponse, "cannot get welcome page !");
            }
        } finally {
            queue.end();
        }
    }
}
