/*
 * Sets up POI search in two steps. In initialize, it reads the POIsTopCatIds setting into
 * PoiSearch.topCategoryIds and registers itself as a portal task. When the portal later calls run,
 * it builds a PoiSearch from the settings and stores it in the session under "POI_ISP". It then
 * adds its broker to the locator registry and puts its query first in the query list.
 * createBroker, wrap and configureRequest are hooks that subclasses can override.
 */
package com.briravio.poi;

import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;

import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalException;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.BrokerRegistry;
import com.briravio.portal.data.source.SourceFactory;
import com.briravio.portal.launch.LaunchException;
import com.briravio.portal.launch.Reflector;
import com.briravio.logging.Logger;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class PoiLoader implements ContextListener, PortalTask
{

    @Override
    public void initialize(ContextEvent pModel)
    {
        long t0 = System.currentTimeMillis();

        SessionStore lStore = pModel.getStore();
        PortalContext lContext = (PortalContext)lStore.get(PortalKeys.PORTAL_CONTEXT);

        // The setting is comma-separated, so "3,17" gives {3, 17}. StringTokenizer skips empty
        // tokens, so "3,,17" gives the same array.
        String poiTopCatIds = lContext.getSetting("POIsTopCatIds");

        // When the setting is missing or empty, topCategoryIds keeps its value, which starts as
        // null, and CategoryFilter then accepts every genre.
        if (poiTopCatIds != null && poiTopCatIds.length() > 0)
        {
            StringTokenizer st = new StringTokenizer(poiTopCatIds, ",");
            PoiSearch.topCategoryIds = new int[st.countTokens()];

            int count = 0;
            while (st.hasMoreTokens())
            {
                // A token that is not a plain integer, including one with spaces, makes
                // Integer.valueOf throw NumberFormatException.
                PoiSearch.topCategoryIds[count++] = Integer.valueOf(st.nextToken());
            }
        }

        // Registering the task is what gets run called later.
        lContext.addTask(this);

        if (Logger.currentLogger().isEnabled())
        {
            long t1 = System.currentTimeMillis();
            // The timing is logged at level 2, and only when the logger is enabled.
            Logger.currentLogger().logMessage("POI init in : " + (t1 - t0) + " ms", 2);
        }
    }

    @Override
    public void run(PortalContext pContext) throws PortalException
    {
        long t0 = System.currentTimeMillis();

        try
        {
            SessionStore sessionStore = (SessionStore)pContext.getAttribute(PortalKeys.SESSION_STORE);
            Locale locale = (Locale)sessionStore.get(PortalKeys.LOCALE);
            ConfigPaths lConfigPaths = (ConfigPaths)pContext.getAttribute(PortalKeys.CONFIG_PATHS);
            BrokerRegistry model = (BrokerRegistry)sessionStore.get(PortalKeys.locatorSource);
            // If POIRequestRadius is missing, Float.valueOf throws and run stops.
            float radius = Float.valueOf(pContext.getSetting("POIRequestRadius"));

            // A null factory is allowed, because PoiSearch falls back to DefaultSourceFactory.
            SourceFactory dataBrokerFactory = createBroker(pContext);

            String catIdsToAvoidInAroundMe = pContext.getSetting("catIdsToAvoidInAroundMe");
            int[] restrictedCategories = null;

            // Parsed like the top ids. It stays null when the setting is absent, and the array is
            // passed to the query's id filter.
            if (catIdsToAvoidInAroundMe != null && catIdsToAvoidInAroundMe.length() > 0)
            {
                StringTokenizer st = new StringTokenizer(catIdsToAvoidInAroundMe, ",");
                restrictedCategories = new int[st.countTokens()];

                int count = 0;
                while (st.hasMoreTokens())
                {
                    restrictedCategories[count++] = Integer.valueOf(st.nextToken());
                }
            }

            // The wrap hook here returns the settings unchanged.
            Settings2 clonedSettings = wrap(pContext.getSettings());

            // 20 is the tracker's maximum number of data items and 5 its reload threshold.
            PoiSearch poiSearch = new PoiSearch(lConfigPaths, clonedSettings, locale, dataBrokerFactory,
                    pContext.getTaskQueue(), 20, 5);
            sessionStore.setAttribute("POI_ISP", poiSearch);
            // The search broker must be in the registry for location lookups to reach it.
            model.add(poiSearch.getSearchBroker());

            // An empty hook that runs after the broker is registered and before the query is
            // queued.
            configureRequest(pContext, sessionStore, radius, poiSearch);

            Vector searches = (Vector)pContext.getAttribute(PortalKeys.QUERIES);

            // Index 0 puts the POI query ahead of every other query. It is only queued when a
            // query list exists, with -1 as the item count.
            if (searches != null)
                searches.insertElementAt(poiSearch.createQuery(radius, -1, restrictedCategories), 0);

        }
        catch (LaunchException exc)
        {
            // Only createBroker throws LaunchException here, and it is wrapped so run reports a
            // PortalException.
            throw new PortalException(exc);
        }

        if (Logger.currentLogger().isEnabled())
        {
            long t1 = System.currentTimeMillis();
            Logger.currentLogger().logMessage("POI lastInit in : " + (t1 - t0) + " ms", 2);
        }
    }

    protected void configureRequest(PortalContext pContext, SessionStore pClonedSessionStore, float pRadius,
            PoiSearch pPoiSearch)
    {
    }

    protected SourceFactory createBroker(PortalContext pContext) throws LaunchException
    {
        // Builds the factory by reflection from its class name, and returns null when no name is
        // set.
        String dataBrokerFactoryClassName = pContext.getSetting("POIBrokerFactoryClassName");
        SourceFactory dataBrokerFactory = null;
        if (dataBrokerFactoryClassName != null && dataBrokerFactoryClassName.length() > 0)
        {
            // we can construct a broker
            dataBrokerFactory = (SourceFactory)Reflector.createInstance(dataBrokerFactoryClassName);
        }

        return dataBrokerFactory;
    }

    protected Settings2 wrap(Settings2 pSettings)
    {
        return pSettings;
    }

}
