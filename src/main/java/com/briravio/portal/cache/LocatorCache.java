/*
 * Wraps the jar-backed document cache of a directory, which the superclass constructor opens, and
 * pairs it with a ParserLocator built from the parser path.
 */
package com.briravio.portal.cache;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.core.source.Locator;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.core.source.impl.locator.ParserLocator;

public class LocatorCache extends JarCacheBase implements LocatorSource {
    Locator locator;

    public LocatorCache( String path , String parserPath , Settings2 c ) {
        super( path , c );
        locator = new ParserLocator( parserPath );
    }
}
