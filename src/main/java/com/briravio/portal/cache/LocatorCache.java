package com.briravio.portal.cache;

import com.briravio.portal.core.settings.Settings;
import com.briravio.portal.core.source.Locator;
import com.briravio.portal.core.source.LocatorSource;
import com.briravio.portal.core.source.impl.locator.ParserLocator;

public class LocatorCache extends JarCacheBase implements LocatorSource {
    Locator locator;

    public LocatorCache( String path , String parserPath , Settings c ) {
        super( path , c );
        // The locator is assigned only after the superclass has opened and loaded the jars.
        locator = new ParserLocator( parserPath );
    }
}
