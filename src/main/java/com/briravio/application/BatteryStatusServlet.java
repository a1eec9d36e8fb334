package com.briravio.application;

import com.briravio.logging.Logger;
import com.briravio.portal.history.UrlHistoryHelper;

import java.io.IOException;
import java.io.PrintWriter;

import web.server.http.Request;
import web.server.http.Response;

/**
 * Page de communication des parametres de batterie avec l'application.
 * <p>
 * Les valeurs sont recues par URL et stockees dans la session utilisateur.
 * </p>
 */
public class BatteryStatusServlet extends BaseBriravioPage {

   @Override
   protected void handleRequest(Request request, Response response) throws IOException {
      // The URL history is recorded on every call, before any parameter is read.
      UrlHistoryHelper.setUrlHistory(getSessionStore(), getUrlHistory());
      
      // Pourcentage de batterie.
      String bpl = request.getParameter("blp");
      // The value is read from "blp" and stored as raw text, unparsed. Each request overwrites the
      // previous value in the session.
      if (bpl != null) {
         if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage("Battery : " + bpl, 1);
         }
         getSessionStore().setAttribute(ContextKeys.localeKey, bpl);
      }

      // Etat de charge.
      String mode = request.getParameter("ac");
      if (mode != null) {
         if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage("Battery charging : " + mode, 1);
         }
         getSessionStore().setAttribute(ContextKeys.tokenKey, mode);
      }

      // Pas d'utilisation cote serveur. On repond
      // par un SVG vide.

      String nosvg = request.getParameter("nosvg");
      // The empty SVG is written only when nosvg is absent or empty. Any other value leaves the
      // response body empty.
      if (nosvg == null || nosvg.length() == 0) {
         response.setContentType("image/svg+xml");
         PrintWriter svg = response.getWriter();
         svg.println("<svg></svg>");
         svg.close();
      }
   }

}
