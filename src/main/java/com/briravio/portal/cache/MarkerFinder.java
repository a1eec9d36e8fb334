package com.briravio.portal.cache;

import java.io.File;

/**
 * Stops walking once a header jar (h.cam or h.jar) is found.
 */
class MarkerFinder extends FileWalker {
    @Override
    public void visit( File f ) {
        // Matches the file name only, at whatever depth the walk reaches.
        if ( "h.cam".equals( f.getName() ) || "h.jar".equals( f.getName() ) ) {
        	found = true;
        }
    }
}
