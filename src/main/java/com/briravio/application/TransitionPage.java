/*
 * Sends an intermediate HTML page that immediately redirects the browser to the previous URL from
 * the session's UrlHistory. handleRequest computes the go-back URL and makes sure it carries the
 * gb marker. writeTransitionPage then assembles the page from three static fragments around the
 * escaped URL and a timestamp. The fragments are built once, on the first call, and reused by
 * every later call from any session.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.history.UrlHistoryHelper;
import com.briravio.portal.task.TaskQueue;
import com.briravio.l.LanguageManager;
import com.briravio.locale.html.IntermediatePageColors;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;
import java.util.Map;

public class TransitionPage extends BaseBriravioPage {

    /**
     * cachedLength doubles as the "fragments built" flag: while it is 0, the fragments are
     * rebuilt.
     */
    private static String transitionHtml = null;
    private static int cachedLength = 0;
    public static String gbParam = "&gb=1";
    private static String htmlHead = null;
    private static String htmlMiddle = null;
    private static String htmlTail = null;

    @Override
    protected void handleRequest(final Request q,
            final Response r) throws IOException {

        final SessionStore session = getSessionStore();
        final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
        final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
        final UrlHistory history = UrlHistoryHelper.getUrlHistory(session);

        final Map variables = collectRequestParams(q);

        try {
            queue.begin();
            
            String url = UrlHistoryHelper.goBackUrl(history, variables);
            // The marker is appended only when absent, so "list?p=2" becomes "list?p=2&gb=1", and
            // a URL already holding "&gb=1" is left alone.
            if (url.indexOf(gbParam) == -1) {
                url = new StringBuilder(url).append(gbParam).toString();
            }
            
            writeTransitionPage(session, r, renderer, history, url);
        }
        finally {
            queue.end();
        }

    }//end handleRequest

    protected void writeTransitionPage(
            final SessionStore session,
            final Response r,
            final ErrorPageRenderer renderer,
            final UrlHistory history,
            final String url) 
    throws IOException {
        
        // Because the fragments are cached statically, the translated message, the colours and the
        // history base URL seen on the first call stay in the page for all later calls.
        if (cachedLength == 0) {
            
            final StringBuffer sb = new StringBuffer();
            final String msg = LanguageManager.translate("TransitionMessage");
            
            // When translate returns the key itself, no message block is added.
            if (!msg.equals("TransitionMessage")) {
                sb.append("<br/><br/><font color='");
                sb.append(IntermediatePageColors.foregroundColor);
                sb.append("'>");
                sb.append(msg);
                sb.append("</font>");
            }
            
            transitionHtml = sb.toString();
            
            htmlHead = new StringBuffer()
            .append("<html><head>")
            .append("<script language='javascript' type=\"text/javascript\">")
            .append("function gotoURL() { self.location.href = \"")
            .toString();

            htmlMiddle = new StringBuffer()
            .append("\";}</script>")
            .append("</head><body onload='javascript: gotoURL();' bgcolor='")
            .append(IntermediatePageColors.backgroundColor)
            .append("'>")
            .append("<h2><center><br/><br/><br/><br/><br/><br/>")
            .append("<a style='color:")
            .append(IntermediatePageColors.foregroundColor)
            .append("; clear:both; display:block;' href='")
            .append(history.getBaseUrl())
            .append(UrlHistoryHelper.homePageSuffix)
            .append("?TS=")
            .toString();

            final StringBuffer sb2 = new StringBuffer();
            sb2.append("'>www.briravio.com</a>");
            if (transitionHtml != null && transitionHtml.length() != 0) {
                sb2.append(transitionHtml);
            }

            htmlTail = sb2.append("</center></h2>").append("</body></html>")
            .toString();

            // The summed length presizes the output buffer; e.g. fragments of 300, 400 and 100
            // characters with a 40-character URL and a 13-digit timestamp give a capacity of 853.
            cachedLength = htmlHead.length() + htmlMiddle.length() + htmlTail.length();
        }

        // The TS value in the home link changes on every page.
        final String ts = String.valueOf(System.currentTimeMillis());
        // The URL is escaped because it lands inside a double-quoted JavaScript string within the
        // script block.
        final String jsUrl = escapeJsString(url);
        
        final StringBuffer sb3 = new StringBuffer(cachedLength + jsUrl.length() + ts.length());

        sb3.append(htmlHead)
        .append(jsUrl)
        .append(htmlMiddle)
        .append(ts)
        .append(htmlTail);

        renderer.writeHtml(r, sb3.toString());
        
    }//end writeTransitionPage

    static String escapeJsString(final String s) {
        final StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }//end escapeJsString

}
