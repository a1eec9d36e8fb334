package com.briravio.portal.cache;

import com.briravio.portal.filter.Region;
import com.briravio.portal.node.type.Metrics;

/**
 * Base class for filtering documents according to its metrics.
 */
abstract class MatchFilter {
    /**
     * Set once at construction. Subclasses differ only in how they test it against a document's
     * style.
     */
    final Region region;

    MatchFilter( Region aRegion ) {
        region = aRegion;
    }

    /** 
     * Tells if nodes with a given registered attribute set
     * metrics may appear in result set.
     * 
     * @param set
     *            Registered attribute set.
     * @return true If documents with given attributes may appear in result set.
     */
    abstract boolean accepts( Metrics set );
}
