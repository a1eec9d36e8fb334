/*
 * Serves an intermediate page that sends the browser to a URL rebuilt from the request. The URL is
 * the url parameter plus every other parameter, with TS set to the current time. handleRequest
 * wraps the work in taskQueue.begin/end, records the URL history, builds the URL and writes the
 * page through the error renderer. The page tail and a size estimate are built once into static
 * fields and then reused for every request.
 */
package com.briravio.application;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;
import com.briravio.l.LanguageManager;
import com.briravio.locale.html.IntermediatePageColors;
import com.briravio.logging.Logger;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.history.UrlHistoryHelper;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

public class TimestampRedirectHandler extends BaseBriravioPage {

    /**
     * Example: url=/map?a=1 with x=2 and TS=5 gives "/map?a=1&x=2&TS=5", and TS is then replaced
     * with the current time. Parameter order follows getParameterNames. The url parameter must be
     * present, since indexOf is called on it.
     */
    protected String buildTimestampedUrl(Request request) {
        
        String fullUrl = request.getParameter("url");
        boolean partnerTag = false;
        // partnerTag records whether a query string already exists, so the next parameter is
        // joined with "&" rather than "?".
        if(fullUrl.indexOf("?") != -1) {
            partnerTag = true;
        }
        Enumeration pNames = request.getParameterNames();
        int idx = -1;
        int endTS = -1;
        while(pNames.hasMoreElements()) {
            String name = (String)pNames.nextElement();
            if(!"url".equals(name)) {
                fullUrl += ((partnerTag == false)?"?":"&")
                    + name + "=" + request.getParameter(name);
                partnerTag = true;
            }
            // Finds TS in the URL built so far, trying the "&TS=" form before "?TS="; endTS is the
            // next "&" after the value, or the end of the string.
            if("TS".equals(name)) {
                idx = fullUrl.indexOf("&TS=");
                if(idx == -1) {
                    idx = fullUrl.indexOf("?TS=");
                }
                // The offset idx + 4 skips the separator character and "TS=".
                endTS = fullUrl.indexOf("&", idx+"TS=".length()+1);
                if(endTS == -1) {
                    endTS = fullUrl.length();
                }
            }
        }
        // Keeps everything up to and including "TS=" and replaces the old value: "/p?TS=5&x=1"
        // becomes "/p?TS=<now>&x=1".
        if(idx != -1) {
            fullUrl = fullUrl.substring(0,idx+"TS=".length()+1)
                + (new Date()).getTime()
                + fullUrl.substring(endTS);
        } else {
            // With no TS parameter, the timestamp is appended using "?" or "&" as partnerTag
            // decides.
            fullUrl +=  ((partnerTag == false) ?"?":"&")
                + "TS=" + (new Date()).getTime();
        }
        return fullUrl;
    }

    /**
     * Applies the same replace-or-append step to a finished URL string. When no TS is found, the
     * computed endTS is not used, because the append branch runs.
     */
    protected String addTimestamp(String fullUrl) {
        boolean partnerTag = false;
        if(fullUrl.indexOf("?") != -1) {
            partnerTag = true;
        }
        int idx = fullUrl.indexOf("&TS=");
        if(idx == -1) {
            idx = fullUrl.indexOf("?TS=");
        }
        int endTS = fullUrl.indexOf("&", idx+"TS=".length()+1);
        if(endTS == -1) {
            endTS = fullUrl.length();
        }   
       
        if(idx != -1) {
            fullUrl = fullUrl.substring(0,idx+"TS=".length()+1)
                + (new Date()).getTime()
                + fullUrl.substring(endTS);
        } else {
            fullUrl +=  ((partnerTag == false) ?"?":"&")
                + "TS=" + (new Date()).getTime();
        }
        return fullUrl;
    }


    @Override
    protected void handleRequest(Request request, Response response)
        throws IOException {
        
        SessionStore sstore = getSessionStore();
        ErrorPageRenderer errorRenderer =
            (ErrorPageRenderer)sstore.get(PortalKeys.pageRendererKey);
        TaskQueue taskQueue = (TaskQueue)sstore.get(PortalKeys.taskQueueKey);
        try {
            taskQueue.begin();

            /* store the URL history in the session */
            UrlHistoryHelper.setUrlHistory(sstore, getUrlHistory());
        
            String gotoUrl = buildTimestampedUrl(request);
            // An empty or "0" URL skips the refresh and the log. Otherwise the TS already set by
            // buildTimestampedUrl is refreshed to the current time.
            if(gotoUrl != null && gotoUrl.length() != 0 && !"0".equals(gotoUrl)) {
                gotoUrl = addTimestamp(gotoUrl);
                if(Logger.currentLogger().isEnabled()) {
                    Logger.currentLogger().logMessage("going to " + gotoUrl, 1);
                }
            }

            writeRedirectPage(sstore, response, errorRenderer, gotoUrl);

        } finally {
            // Runs in finally, so the queue is ended even when building or writing the page
            // throws.
            taskQueue.end();
        }
    }

    /**
     * These fields are shared by all instances. The transition message translated on the first
     * call stays in the cached tail for later requests.
     */
    private static int cachedPageLength = 0;
    private static String cachedPageTail = null;
    private static String cachedMessageHtml = null;

    protected void writeRedirectPage(SessionStore sstore,
                                     Response response,
                                     ErrorPageRenderer errorRenderer,
                                     String gotoUrl) throws IOException {
        
        // A zero length means the cache has not been built yet.
        if(cachedPageLength == 0) {
            StringBuffer message = new StringBuffer();
            String transitionMessage =
                LanguageManager.translate("TransitionMessage");
            // When translate returns the key unchanged, no message text is added to the page.
            if(!transitionMessage.equals("TransitionMessage")) {
                message.append("<br/><br/>");
                message.append(transitionMessage);
            }
            
            cachedMessageHtml = message.toString();
            cachedPageTail =
                "</head><body onload='javascript: gotoURL();' "+
                "bgcolor='" +
                IntermediatePageColors.backgroundColor +
                "'>" +
                    "<h2><center><br/><br/><br/><br/><br/><br/><font color='"+
                    IntermediatePageColors.foregroundColor +
                    "'>www.mapportal.example"+
                    cachedMessageHtml +
                "</font></center></h2>"+
                "</body>" +
                "</html>";      
            // Sums the fixed head, script and tail lengths; it only sizes the buffer below.
            cachedPageLength =
                "<html>".length() + "<head>".length() + 
                (    
                "<script "+
                "language='javascript' type=\"text/javascript\">"  +
                "function gotoURL() {"+
                " self.location.href = \"").length() +
                "\";}</script>".length()  +  
                cachedPageTail.length();        
        }
        // gotoUrl must be non-null here, since its length is added to the buffer size.
        StringBuffer sb = new StringBuffer(cachedPageLength + gotoUrl.length());
        sb.append("<html><head>");

        // For an empty or "0" URL no script is written, so the page shows only the message and
        // does not redirect.
        if(gotoUrl != null && gotoUrl.length() != 0 && !"0".equals(gotoUrl)) {
            sb.append("<script language='javascript' type=\"text/javascript\">" +
                      "function gotoURL() { self.location.href = \"");
            // Escaped so that quotes in the URL cannot end the JavaScript string literal.
            sb.append(TransitionPage.escapeJsString(gotoUrl));
            sb.append("\";}</script>");
            
        }
        sb.append(cachedPageTail);
        errorRenderer.writeHtml(response, sb.toString());
    }
    
}
