package com.briravio.portal.cache;

import com.briravio.portal.filter.Region;
import com.briravio.portal.node.type.Metrics;

/**
 * Filter used for region kind 0.
 */
class AttributeFilter extends MatchFilter {
    /**
     * Creates instance.
     * 
     * @param a
     *            Region.
     */
    AttributeFilter( Region a ) {
        super(a);
    }

    /**
     * Tells if nodes with a given registered attribute set
     * may appear in result set.
     * 
     * @param attributes Registered attribute set.
     * @return If nodes with given set may appear.
     */
    @Override
    boolean accepts( Metrics attributes ) {
        // Any overlap between region and attributes is enough, a looser test than containment.
        return region.intersects( attributes );
    }
}
