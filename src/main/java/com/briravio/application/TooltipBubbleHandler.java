/*
 * Writes SVG defs for a tooltip bubble about the node named by the id parameter. It reads the
 * node's heading from the locator source and measures it with SvgShapes. It then emits a cam:tt
 * element sized to the text, holding a polygon outline and the text. The element gets an onclick
 * link built from the URLToShowIFoi setting, with the node id placed where "#ID" stood. The link's
 * base and fragment are cached per instance. All work is bracketed by taskQueue.begin and end.
 */
package com.briravio.application;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;
import com.briravio.carto.render.SvgShapes;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.node.Document;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;
import java.io.PrintWriter;

public class TooltipBubbleHandler extends BaseBriravioPage {

    /**
     * Performs a literal, non-regex replacement. It returns the same String instance when f does
     * not occur; for example, replaceAll("a&b&", "&", "&amp;") gives "a&amp;b&amp;".
     */
    private static String replaceAll(String sourceString,
                                     String f, // for string to find
                                     String r // for string to replace
        ) {
        boolean found = false;
        int next = 0, idx = -1;
        StringBuffer sb = new StringBuffer();
        int flen = f.length();
		
        do {
            idx = sourceString.indexOf(f, next);
            if(idx == -1) {
                if(found == true) {
                    sb.append(sourceString.substring(next));
                    return sb.toString();
                } else {
                    // avoid stringbuffer unecessary copy
                    return sourceString;
                }
            } 
            found = true;
            sb.append(sourceString.substring(next, idx));
            next = idx + flen;
            sb.append(r);            
        } while(true);
    }

    /**
     * getCachedBaseUrl must run before cachedFragment is read, since it is the call that sets the
     * fragment. With setting "show?k=1&id=#ID&v=2" and id 42, the result is
     * "show?k=1&amp;id=42&amp;v=2".
     */
    protected String buildTooltipLink(SessionStore clientSessionStore,
                                      PortalContext portalContext,
                                      String nodeID) {
        StringBuilder url = new StringBuilder();
        url.append(getCachedBaseUrl(portalContext));
        url.append(nodeID);
        if(cachedFragment != null) {
            url.append(cachedFragment);
        }
        return url.toString();
    }

    protected String getUrlToShow(PortalContext portalContext) {
        return portalContext.getSetting("URLToShowIFoi");
    }

    protected String getNodeTitle(Document node,
                                  SessionStore sessionStore) {

        return node.getHeading();
    }


    private String cachedBaseUrl = null;
    private String cachedFragment = null;

    /**
     * Computed on the first call only; later calls return the same base even if the setting
     * changes.
     */
    protected String getCachedBaseUrl(PortalContext portalContext) {
        if(cachedBaseUrl != null) {
            return cachedBaseUrl;
        }
        String urlToShow = getUrlToShow(portalContext);
        
        // "&" is escaped before the split, so both the base and the fragment carry "&amp;".
        urlToShow =  replaceAll(urlToShow, "&", "&amp;");
        int idx = urlToShow.indexOf("#ID");
        if(idx == -1) {
            cachedBaseUrl = urlToShow;
            return cachedBaseUrl;
        } 
        cachedBaseUrl = urlToShow.substring(0, idx);
        // A fragment is kept only when text follows "#ID"; a setting that ends in "#ID" leaves it
        // null.
        if(urlToShow.length() > cachedBaseUrl.length() + "#ID".length()) {
            cachedFragment = 
                urlToShow.substring(idx + "#ID".length(), urlToShow.length());
        } else {
            cachedFragment = null;
        }
        return cachedBaseUrl;
    }

    @Override
    protected void handleRequest(Request request, Response response)
        throws IOException {
        
        SessionStore sstore = getSessionStore();
        TaskQueue taskQueue = (TaskQueue)sstore.get(PortalKeys.taskQueueKey);
        LocatorSource locatorSource =
            (LocatorSource)sstore.get(PortalKeys.locatorSource);
        PortalContext pContext = 
            (PortalContext)sstore.get(PortalKeys.PORTAL_CONTEXT);
        try {
            taskQueue.begin();
        
            String nodeID = request.getParameter("id");

            Document node =null;
            if(nodeID != null) {
                /* only the part before the first colon identifies the node */
                int sIdx = nodeID.indexOf(':');
                if(sIdx != -1) {
                    nodeID = nodeID.substring(0, sIdx);
                }
                try {
                    // A QueryException leaves node null, so the title falls back to "...".
                    node = locatorSource.readEntry(nodeID);
                } catch(QueryException qe) {
                }
            } 

            String srcCount = "...";
            if(node != null) {
                srcCount = getNodeTitle(node, sstore);    
            }

            String title = srcCount;
            /* text size: width in the low 16 bits, height in the high bits */
            int wh = SvgShapes.appendText(null, title, 24, null, 8, false);
            int width = wh & 0xFFFF;
            // For example, wh = 0x00180064 gives a width of 100 and a height of 24.
            int height = wh >> 16;

            response.setContentType("text/html");
            PrintWriter writer = response.getWriter();
        
            StringBuffer sb = new StringBuffer(2048);

            // Uses only the part of the id before the colon, as trimmed above.
            String onClick = buildTooltipLink(sstore, pContext, nodeID);
            sb.append("<svg><defs>"+
                      "<cam:tt id='bubble0' cam:delay='5000'");
                      if(onClick != null) {
                          sb.append(" onclick='");
                          // Quotes are escaped so that the link stays inside the single-quoted
                          // onclick attribute.
                          sb.append(replaceAll(replaceAll(onClick, "'", "&#39;"), "\"", "&quot;"));
                          sb.append("'");
                      }
            sb.append(
                      ">"+
                      "<rect width='"); sb.append(width);
            sb.append("' height='"); sb.append(height);
                                 sb.append("'>");
            sb.append("<polygon "+
                      "style='fill:white;stroke:black;stroke-width:2' points='");
            SvgShapes.appendCircle(sb, width, height, 20);            
            sb.append("'/>");
            SvgShapes.appendText(sb, title, 24, null, 8, false);
            sb.append("</rect>")
               .append("</cam:tt>")
               .append("<g id='bubble1'>"+
                       "<polygon style='fill:white;stroke:none' points='16,0 0,24 32,0'/>"+
                       "<polyline style='fill:none;stroke:black;stroke-width:2'"+
                       " points='16,0 0,24 32,0'/>"+
                       "</g>")
                .append("</defs></svg>");
            
            writer.println(sb.toString());
            writer.close();
        } finally {
            // Runs in finally, so the queue is ended even when the lookup or the writing throws.
            taskQueue.end();
        }
    }
}
