package com.briravio.portal.filter;

import java.util.Iterator;

/**
 * Engine portal.
 * Iterator that also provides a cursor.
 */
public interface RegionIterator extends Iterator  {

    /**
     * @return the cursor
     */
    Cursor getCursor();

}
