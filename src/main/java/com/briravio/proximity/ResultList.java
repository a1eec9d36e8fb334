/*
 * Fixed-size Container of DistancedItem backed by an array; size is the array length and iteration
 * goes through ResultIterator.
 */
package com.briravio.proximity;

import com.briravio.portal.nodes.AbstractRowCollector;
import com.briravio.portal.nodes.ItemIterator;

public class ResultList extends AbstractRowCollector {

    DistancedItem[] items;
    
    /**
     * Slots stay null until code in this package fills the items array.
     */
    public ResultList(int rowCount) {
        items=new DistancedItem[rowCount];
    }
    
    /**
     * Keeps the given array itself, so later writes to that array show in this list.
     */
    public ResultList(DistancedItem[] items) {
        this.items=items;
    }

    public DistancedItem getItem(int i) {
        return items[i];
    }

    @Override
    public ItemIterator iterator() {
        return new ResultIterator(this);
    }

    @Override
    public int size() {
        return items.length;
    }



}
