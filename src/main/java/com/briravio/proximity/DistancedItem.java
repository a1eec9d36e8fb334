/*
 * Wraps a DocumentInfo with a distance. Each overridden DocumentInfo method delegates to the
 * wrapped item, and instances order by ascending distance so that Arrays.sort puts the nearest
 * first.
 */
package com.briravio.proximity;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;

public class DistancedItem implements DocumentInfo,Comparable {

    public DistancedItem(DocumentInfo d, double distance) {
        item=d;
        this.distance=distance;
    }
    
    public double getDistance() {
        return distance;
    }
    
    @Override
    public String getName() {
        return item.getName();
    }

    @Override
    public boolean isEnabled() {
        return item.isEnabled();
    }

    /**
     * Throws ClassCastException for objects that are not DistancedItem.
     */
    @Override
    public int compareTo(Object obj) {
        DistancedItem item=null;
        try {
            item=(DistancedItem)obj;
        }catch(ClassCastException e) {
            throw e;
        }
        // For example, 2.5 against 4.0 gives -1. If either distance is NaN, both tests fail and
        // the result is 1, so NaN items compare as greater in either order.
        if (distance<item.distance) return -1;
        else if (distance==item.distance) return 0;
        else return 1;
    }

    @Override
    public String getDescription() {
        return item.getDescription();
    }

    @Override
    public int getCount() {
        return item.getCount();
    }

    @Override
    public boolean isVisible() {
        return item.isVisible();
    }

    @Override
    public Metrics getStyle() {
        return item.getStyle();
    }

    private DocumentInfo item;
    private double distance;

}
