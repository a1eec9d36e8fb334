/*
 * Provides the shared request entry point for the portal's pages: process hands each request to
 * the subclass's handleRequest and turns any Throwable into an error page. On failure it prints
 * the stack trace and pulls the ConfigPaths out of the session's PortalContext. When the
 * configured base directory does not exist, it shows a storage message instead of the exception
 * text. collectRequestParams merges request parameters and attributes into one map, which
 * subclasses pass on as template variables.
 */
package com.briravio.application;

import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;

import web.server.SessionStore;
import web.server.http.PageHandler;
import web.server.http.Request;
import web.server.http.Response;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseBriravioPage extends PageHandler {
    
    protected abstract void handleRequest(final Request q,
            final Response r) throws IOException;
    
    /**
     * Attributes are copied after parameters, so for a key present in both, the attribute value
     * wins; e.g. parameter id=7 and attribute id=9 leave id mapped to 9.
     */
    protected Map collectRequestParams(final Request q) {

        final Map parameters = new HashMap();

        final Enumeration params = q.getParameterNames();
        while (params.hasMoreElements()) {
            final String key = (String) params.nextElement();
            parameters.put(key, q.getParameter(key));
        }
        
        final Enumeration attrs = q.getAttributeNames();
        while (attrs.hasMoreElements()) {
            final String key = (String) attrs.nextElement();
            parameters.put(key, q.getAttribute(key));
        }
        
        return parameters;
        
    }//end collectRequestParams

    @Override
    protected void process(final Request q,
            final Response r) {
        try {
            handleRequest(q, r);
        } 
        catch (final Throwable t) {
            t.printStackTrace();
            final SessionStore session = getSessionStore();
            final PortalContext ctx = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);
            final ConfigPaths paths = (ConfigPaths) ctx.getAttribute(PortalKeys.CONFIG_PATHS);
            
            final String dirName = paths.getBaseDir();
            final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
            final File baseDir = new File(dirName);
            // A missing base directory is reported in place of the exception's own message,
            // because it is taken as the likelier cause.
            if (!baseDir.exists()) {
                renderer.writePageSafely(r, 
                        "Can not access the data, please check " +
                        "that the storage device is correctly inserted");
                return;
            }
            
            renderer.writePageSafely(r, t.getMessage());
        }
        
    }//end process
    
}
