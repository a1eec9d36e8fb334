/*
 * Builds a POI search over one data source. The given settings are filtered through a
 * CategoryFilter that reads the static topCategoryIds. A "pois" source is created from the
 * factory, or from DefaultSourceFactory when none is given, and wrapped in a TimedPositionTracker.
 * createQuery combines that tracker's engine with the filter's query and an optional list of
 * restricted ids.
 */
package com.briravio.poi;

import com.briravio.portal.ConfigPaths;
import com.briravio.portal.filter.IntArrayFilter;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.settings.SettingsManager;
import com.briravio.portal.data.source.ConfiguredSource;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.RequestLanguage;
import com.briravio.portal.data.source.SourceFactory;
import com.briravio.portal.data.source.impl.basic.DefaultSourceFactory;
import com.briravio.portal.search.Descriptor;
import com.briravio.portal.service.PortalService;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.transport.tracking.TimedPositionTracker;

import java.util.Locale;

/**
 * The proper way to get prominent POIs around given location.
 */
public class PoiSearch
{

    /** The filter shared between the SearchBroker and the Query. */
    Settings2 filter;

    /** Search broker used to query databroker for POIs. */
    private PortalService provider;

    /**
     * Defines the only category that matter for this search.
     */
    public static int[] topCategoryIds = null;

    public PoiSearch(final ConfigPaths pConfigPaths, final Settings2 pFilter,
            final Locale pLocale, final SourceFactory pBrokerFactory,
            final TaskQueue pTaskQueue, int pMaxDataItems,
            int pReloadThreshold)
    {
        SettingsManager loader = SettingsManager.getInstance();
        // CategoryFilter reads topCategoryIds each time accept runs, so it uses whatever PoiLoader
        // stored before the search.
        filter = loader.createFiltered(pFilter, new CategoryFilter(pFilter),
                PoiConstants.defaultValue);

        SourceFactory loadUpdateManager = pBrokerFactory == null ? 
                new DefaultSourceFactory() : pBrokerFactory;
            
        ConfiguredSource dataBroker = loadUpdateManager.create("pois",
                pConfigPaths.getInternalDir(), pConfigPaths.getConfDir(), filter,
                new RequestLanguage(pLocale.getLanguage().toUpperCase(
                        Locale.US)));

        // PoiLoader passes 20 as the maximum number of items and 5 as the reload threshold.
        provider = new TimedPositionTracker(dataBroker, pTaskQueue, pMaxDataItems,
                pReloadThreshold);
    }

    public Descriptor createQuery(final float pRadius,
            final int pMaxNumberOfItems, final int[] pRestrictedIds)
    {
        // pRestrictedIds may be null, as when catIdsToAvoidInAroundMe is unset.
        return new Descriptor("poi.type", pRadius, pMaxNumberOfItems,
                getSearchBroker(), filter.getQuery(), new IntArrayFilter(
                        pRestrictedIds));
    }

    public Settings2 getFilter()
    {
        return filter;
    }

    public LocatorSource getSearchBroker()
    {
        // Asks the tracker for its engine on each call.
        return provider.getEngine();
    }
}
