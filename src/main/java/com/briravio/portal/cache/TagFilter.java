package com.briravio.portal.cache;

import com.briravio.portal.filter.Region;
import com.briravio.portal.node.type.Metrics;

/**
 * Filter used for region kind 1.
 */
class TagFilter extends MatchFilter {
    /**
     * Creates instance.
     * 
     * @param region
     *            Region.
     */
    TagFilter( Region region ) {
        super( region );
    }

    /** 
     * Tells if nodes with given registered attribute set
     * may appear in result set.
     * 
     * @param attributes
     *            Registered attribute set.
     * @return false If nodes with given set should not appear.
     */
    @Override
    boolean accepts( Metrics attributes ) {
        // Accepts only when the region contains the attributes, the converse of the range check.
        return region.contains( attributes );
    }
}
