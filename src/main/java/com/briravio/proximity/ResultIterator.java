/*
 * Walks a ResultList's array front to back. nextItem and next both return the current slot and
 * advance, so calling either once hasNext is false throws ArrayIndexOutOfBoundsException.
 */
package com.briravio.proximity;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.nodes.ItemIterator;

class ResultIterator implements ItemIterator {

    ResultList results;
    int nextItem;
    
    ResultIterator(ResultList results) {
        this.results=results;
        nextItem=0;
    }
    
    @Override
    public DocumentInfo nextItem() {
        return results.items[nextItem++];
    }

    @Override
    public boolean hasNext() {
        if (nextItem<results.items.length) return true;
        else return false;
    }

    @Override
    public Object next() {
        return results.items[nextItem++];
    }

    @Override
    public void remove() {
        
    }

}
