/*
 * Extends the parent page context with navigation objects taken from the session: the URL history,
 * the route controller stored under RouteKeys.COMPONENT_KEY and the SharedInstances stored under
 * "NAVIGATOR". These three come first in the returned ParameterList, followed by the context the
 * parent's createContext builds from the same arguments.
 */
package com.briravio.application.guide;

import web.server.SessionStore;

import com.briravio.application.IfoiLinkPage;
import com.briravio.shared.SharedInstances;
import com.briravio.portal.PortalContext;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.layout.LayoutSettings;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.history.UrlHistoryHelper;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.route.RouteController;
import com.briravio.route.RouteKeys;

import java.util.Map;

public class NavigatorPageFactory extends IfoiLinkPage
{
	@Override
	protected Parameters createContext (final ResourceProvider rp,final Layout layout, final AssetResolver assetPaths,final LocatorSource queryProvider,final LayoutSettings optionsProvider,final PortalContext c,final Map params,final SessionStore session)
	{
		final UrlHistory urlHistory = UrlHistoryHelper.getUrlHistory (session);
		final RouteController rh = (RouteController) session.get (RouteKeys.COMPONENT_KEY);
		final SharedInstances service = (SharedInstances) session.get ("NAVIGATOR");
		// The parent context is built from the unchanged arguments and passed as the second
		// constructor argument, after the three session objects.
		return (new ParameterList (new Object [] {urlHistory,rh,service},super.createContext (rp,layout,assetPaths,queryProvider,optionsProvider,c,params,session)));
	}
}
