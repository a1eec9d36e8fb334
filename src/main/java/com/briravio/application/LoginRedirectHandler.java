/*
 * Logs a user into the portal and redirects the browser. Credentials come from the portal
 * settings, not from the request. They are hashed and resolved through the user store; on success
 * the handler logs the user in, optionally sets up tracking, a registration check and a ready
 * notice, then starts the portal. redirectTo then picks a target from goto. When no user can be
 * resolved, an empty HTML page is written instead.
 */
package com.briravio.application;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;
import com.briravio.l.LanguageManager;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.digest.HashUtil;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.launch.ConfiguredPortalBootstrap;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.launch.ReadyNotifier;
import com.briravio.portal.registration.RegistrationCheckTask;
import com.briravio.portal.store.UserStore;
import com.briravio.portal.transport.PostRequest;
import com.briravio.portal.userlocator.LocatorCriteria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Locale;

public class LoginRedirectHandler extends BaseBriravioPage {

    /**
     * Placeholder that redirectTo swaps for the escaped target URL in the "./" branch.
     */
    private static String urlTagPlaceholder = "#URL_TAG#";
    private static final String gotoScriptFragment = 
        "<script "+
        "language='javascript' type=\"text/javascript\">"  +
        "function gotoURL() {"+
        " self.location.href = \""+LoginRedirectHandler.urlTagPlaceholder+"\";"+
        "}</script>";
    
    /**
     * The page body is empty; the onload handler calls gotoURL, so the browser navigates on its
     * own.
     */
    private static String pageTemplate = 
        "<HTML><HEAD>" + gotoScriptFragment +"</HEAD>" +
        "<BODY BGCOLOR='#FFFFFF' onload='javascript: gotoURL();'>" +
        "<DIV/>" +
        "</BODY></HTML>"; 
    
    @Override
    protected void handleRequest(Request request, Response response)
        throws IOException {

        SessionStore clientSessionStore = getSessionStore();
        PortalContext portalContext = (PortalContext)clientSessionStore.get(PortalKeys.PORTAL_CONTEXT);
        ErrorPageRenderer errorRenderer =
            (ErrorPageRenderer)clientSessionStore.get(PortalKeys.pageRendererKey);
        ConfigPaths configPaths = (ConfigPaths)portalContext.getAttribute(PortalKeys.CONFIG_PATHS);

        // Always yields {login, password, null} from the portal settings; the request is not read.
        String[] login = readCredentials(clientSessionStore, request);

        // A goto parameter takes precedence over a gotoPage request attribute.
        String gotoPage = request.getParameter("goto");
        if(gotoPage == null) {
            gotoPage = (String)request.getAttribute("gotoPage");
        }
        String locale = request.getParameter("language");

        // The locale is configured only when language is non-empty and LanguageManager.getIndex()
        // returns -1.
        if(locale != null && locale.length() != 0&&
           LanguageManager.getIndex() == -1) {
            ConfiguredPortalBootstrap.configureLocale(clientSessionStore,
                                                      new Locale(locale),
                                                      configPaths.getConfDir());
        }
        
        UserStore userStore = portalContext.getSessionStore();
        
        // Null when either the login or the password setting is missing.
        String[] user = resolveCredentials(login, userStore);
        // user[0] is null when the user store lookup yields null, which also leads to the empty
        // error page.
        if(user != null && user[0]!=null) {
            if(isTrackingEnabled(portalContext) &&
               portalContext.getTracker() != null) {

                portalContext.getTracker().trackUser(user[0]);
            }
            
            LocatorCriteria userLocator = 
                (portalContext.getLocator() != null)?
                portalContext.getLocator().locate(user[0]) : 
                null;
            portalContext.login(user[0], user[1], userLocator);

            Messenger messenger = (Messenger)portalContext.getAttribute(PortalKeys.MESSENGER);

            // A registration check is set up only when the portal context returns a request for
            // this user.
            PostRequest dbPostRequest = portalContext.createRequest(user[0], user[1]);
            if(dbPostRequest != null) {
                UserStore posSourceProvider =
                    portalContext.getPositionSourceProvider();
                new RegistrationCheckTask(dbPostRequest, portalContext.getTaskQueue(),
                                          user[0], user[1],
                                          posSourceProvider.lookup(user[0]), 
                                          userStore.getTracker(user[0]),
                                          messenger);
            }
            // The portal starts only after the login and the optional registration setup are done.
            portalContext.start();
            String readyHint = request.getParameter("ready");
            // Any non-empty ready value is enough to create the ready notifier.
            if(readyHint != null && readyHint.length()>0) {
                new ReadyNotifier(messenger, portalContext.getTaskQueue());
            }

            redirectTo(request, response, clientSessionStore, errorRenderer, configPaths, gotoPage);
        } else {
            errorRenderer.writeHtml(response, "<html/>");
        }
    }

    /**
     * Dispatches on the target's prefix. "/" forwards to a page from the session store; "./"
     * writes the script template; "#" navigates through the Messenger; anything else serves
     * confDir/<name>.html. With no hint the default is AfterLogin, which reaches the file branch
     * and serves AfterLogin.html.
     */
    protected void redirectTo(Request request, Response response, SessionStore clientSessionStore,
                              ErrorPageRenderer errorRenderer, ConfigPaths configPaths, String redirectHint) throws IOException {
        final String fHashParam = UrlHistory.fHashParam;
        // The hint is decoded as UTF-8 first, so ".%2Fmap" becomes "./map" and takes the "./"
        // branch.
        String redirectToPage = (redirectHint != null) ? URLDecoder.decode(redirectHint, "UTF-8") : null;
        if(redirectToPage == null) {
            redirectToPage = "AfterLogin";
        }
        if(redirectToPage.startsWith("/")) {
            clientSessionStore.getPage(redirectToPage).a(request, response);
        } else if(redirectToPage.startsWith("./")) {
            StringBuffer sb = 
                new StringBuffer(LoginRedirectHandler.pageTemplate.length() + redirectToPage.length());
            sb.append(LoginRedirectHandler.pageTemplate);
            int idx = sb.indexOf(LoginRedirectHandler.urlTagPlaceholder);
            String lang2 = LanguageManager.getLanguage();
            // For "./map" with language en this writes "./map?" + fHashParam +
            // "&lang=en&TS=<millis>"; a target that already holds "?" gets "&" instead, and the
            // lang part is dropped when there is no language.
            sb.replace(idx, idx + LoginRedirectHandler.urlTagPlaceholder.length(),
                       TransitionPage.escapeJsString(redirectToPage + ((redirectToPage.indexOf("?") == -1) ? "?" : "&") +
                       fHashParam +
                       ((lang2==null)?"":("&lang="+lang2)) + "&TS=" + (new Date()).getTime()));
            errorRenderer.writeHtml(response, sb.toString());
        } else if(redirectToPage.startsWith("#")) {
            StringBuffer sb = new StringBuffer(redirectToPage);
            PortalContext pContext = (PortalContext)clientSessionStore.get(PortalKeys.PORTAL_CONTEXT);
            Messenger messenger = (Messenger)pContext.getAttribute(PortalKeys.MESSENGER);
            // Strips the leading '#' before passing the name to navigate.
            messenger.navigate(sb.substring(1));
        } else {
            String pageDirStr = configPaths.getConfDir() + File.separator;
            String pageFileStr = pageDirStr + redirectToPage + ".html";
            File pageFile = new File(pageFileStr);
            // Writes nothing when the file is missing or resolves outside confDir, for example a
            // name like "../x".
            if(isWithinDirectory(new File(pageDirStr), pageFile) && pageFile.exists()) {
                // The file length in bytes is used only as the initial buffer size.
                StringBuffer sb = new StringBuffer((int)pageFile.length());
                BufferedReader reader = new BufferedReader(new FileReader(pageFile));
                String line = null;
                // readLine drops line terminators, and each line is re-appended with "\n", so CRLF
                // files come out with LF endings.
                while((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
                
                errorRenderer.writeHtml(response, sb.toString());
            }
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. A separator is
     * appended to the directory path so that /conf2/a does not match /conf.
     */
    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if(!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * True only when userTrackLength parses to a positive int other than 10000: "500" gives true,
     * while "0", "10000", "abc" or an empty value give false.
     */
    protected boolean isTrackingEnabled(PortalContext pContext) {
        String trackAttribute = pContext.getSetting("userTrackLength");
        if(trackAttribute != null && trackAttribute.length() > 0) {
            try {
                int trackMeterLength = Integer.valueOf(trackAttribute).intValue();
                if(trackMeterLength > 0 && trackMeterLength != 10000) {
                    return true;
                } else {
                    return false;
                }
            } catch(NumberFormatException nfe) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The third slot is always null.
     */
    protected String[] readCredentials(SessionStore clientSessionStore,
                                       Request request) {
        PortalContext portalContext =
            (PortalContext)clientSessionStore.get(PortalKeys.PORTAL_CONTEXT);

        String login = portalContext.getSetting("login");
        String password = portalContext.getSetting("password");
        return new String[] {
            login, password, null
        };
    }

    /**
     * The password is hashed with HashUtil.md5Hex over login and password. Without a user store,
     * the login name itself is used as the user.
     */
    protected String[] resolveCredentials(String[] login, UserStore userStore) {
        if(login[0] != null && login[1] != null) {
            String encrypted = HashUtil.md5Hex(login[0], login[1]);
            String user = (userStore!=null)?
                userStore.lookupValue(login[0], encrypted) :
                login[0];
            return new String[] {
                user, encrypted
            };
        } else {
            return null;
        }
    }
}
