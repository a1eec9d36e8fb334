package com.briravio.application.exploralite.action;

import com.briravio.portal.history.UrlHistory;
import com.briravio.route.web.RouteRequestHandler;

/**
 * Route links go to getInfoFoi with UrlHistory.fHashParam rather than fplmParam, and without
 * the "./" prefix used by the actions.
 */
public class InfoFoiLinkBuilder extends RouteRequestHandler {

    @Override
    protected String buildRouteUrl(String id) {
        return "getInfoFoi?id=" + id + "&" + UrlHistory.fHashParam;
    }
}
