package com.briravio.portal.cache;

import com.briravio.portal.filter.Region;
import com.briravio.portal.node.type.Metrics;

/**
 * Filter used for region kind 2.
 */
class RangeFilter extends MatchFilter {
    /**
     * Creates instance.
     * 
     * @param a
     *            Region.
     */
    RangeFilter( Region a ) {
        super( a );
    }

    /** 
     * Tells if nodes with a given registered attribute set
     * may appear in result set.
     * 
     * @param attributes
     *            Registered attribute set.
     * @return true If documents with given attributes may appear in result set.
     */
    @Override
    boolean accepts( Metrics attributes ) {
        // Accepts when the region lies within the given attributes, not the reverse.
        return region.isContainedBy( attributes );
    }
}
