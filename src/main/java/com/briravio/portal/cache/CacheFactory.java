package com.briravio.portal.cache;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.ConfiguredSource;
import com.briravio.portal.data.source.Profile;
import com.briravio.portal.data.source.SourceFactory;

import java.io.File;

/**
 * A factory producing data sources from cache directories.
 */
public class CacheFactory implements SourceFactory {
    /**
     * Tells if given path points to a cache.
     * 
     * @param path Presumed directory.
     * @return If given path points to a cache.
     */
    public static boolean isCacheName( String path ) {
        // Looks for a header jar inside a directory tree, not for a single "<path>.cam" file.
        return JarCacheBase.hasCache( path );
    }
    
    /**
     * Creates a data source..
     * 
     * @param sourceName Source name.
     * @param dataContext Data context directory.
     * @param parserDirectory Parser directory.
     * @param settings User settings.
     * @param queryProfile Query profile.
     * @return Configured data source.
     */
    @Override
    public ConfiguredSource create( String sourceName , String dataContext , String parserDirectory , Settings2 settings , Profile queryProfile ) {
        return new ConfiguredCache( buildPath( sourceName , dataContext , queryProfile ) , parserDirectory, settings , queryProfile ); 
    }

    /**
     * Produces relative path.
     * 
     * @param sourceName Source name.
     * @param dataContext Path to profiled data context.
     * @param foo Query profile.
     * @return Relative path.
     */
    protected String buildPath( String sourceName , String dataContext , Profile foo ) {
        // Example: "data" with profile "p1" and source "s" gives "data/p1/s" using the platform
        // separator. A null profile or source omits its segment.
        return dataContext +
        ( foo != null ? File.separator + foo.getName() : "" ) +
        ( sourceName != null ? File.separator + sourceName : "" );
    }
}
