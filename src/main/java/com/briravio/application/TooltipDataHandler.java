/*
 * Answers with one line "¤text¤x¤y" for the node named by id, for example "¤Station¤12.5¤3.0". The
 * nb parameter picks which group of a grid node supplies the position. An unknown node, a lookup
 * failure or any other kind yields "..." and 0.0, 0.0. The URL history is recorded, and the lookup
 * is bracketed by taskQueue.begin and end.
 */
package com.briravio.application;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.type.Grid;
import com.briravio.portal.node.type.Group;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.history.UrlHistoryHelper;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;
import java.io.PrintWriter;

public class TooltipDataHandler extends BaseBriravioPage {

    protected String getNodeText(Document node, PortalContext pContext) {
        return node.getHeading();
    }
    
    @Override
    protected void handleRequest(Request request, Response response)
        throws IOException {
        
        /* store the URL history in the session */
        SessionStore sstore = getSessionStore();
        UrlHistoryHelper.setUrlHistory(sstore, getUrlHistory());
       
        TaskQueue taskQueue = (TaskQueue)sstore.get(PortalKeys.taskQueueKey);
        LocatorSource locatorSource =
            (LocatorSource)sstore.get(PortalKeys.locatorSource);
        PortalContext pContext =
            (PortalContext)sstore.get(PortalKeys.PORTAL_CONTEXT);
        
        float xPos = 0, yPos = 0;

        // The writer is obtained before taskQueue.begin, outside the try block.
        PrintWriter writer = response.getWriter();
        try {
            taskQueue.begin();
            
            String nodeID = request.getParameter("id");
            String currentNumber = request.getParameter("nb");
            
            // A missing or non-numeric nb leaves 0, because the parse error is caught and ignored.
            int currentNb = 0;
            try {
                currentNb = Integer.parseInt(currentNumber); 
            } catch(Throwable ignored) {
            }
            Document node =null;
            if(nodeID != null) {
                try {
                    // Unlike the bubble handler, the id is used whole, with no trimming at a
                    // colon.
                    node = locatorSource.readEntry(nodeID);
                } catch(QueryException qe) {
                }
            } 

            String srcCount = "...";
            if(node != null) {
                srcCount = getNodeText(node, pContext);    
                if(node.isValid()) {
                    Kind metrics = node.getMetrics();
                    int ktype = metrics.getKind();
                    // Kind 6 is read as a Grid of groups and kind 0 as a single Group; any other
                    // kind keeps the position at 0,0.
                    if(ktype == 6) {
                        Grid grid = (Grid)metrics;
                        // An nb at or beyond the grid count leaves the position at 0,0.
                        if(currentNb < grid.getCount()) {
                            Group curGroup = (Group)grid.getKind(currentNb);
                            xPos = curGroup.getX();
                            yPos = curGroup.getY();
                        }
                    } else if( ktype == 0) {
                        Group curGroup = (Group)metrics;
                        xPos = curGroup.getX();
                        yPos = curGroup.getY();
                    }
                }
            }
        
            StringBuffer sb = new StringBuffer(2048);
            // A float appends as "0.0" when no position was found.
            sb.append("\u00a4");
            sb.append(srcCount);
            sb.append("\u00a4");
            sb.append(xPos);
            sb.append("\u00a4");
            sb.append(yPos);
            
            writer.println(sb.toString());
            writer.close();
        } finally {
            taskQueue.end();
        } 
    }
}
