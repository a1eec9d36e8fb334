/*
 * Binding for the coordinates element that adds nothing of its own; all behaviour comes from
 * ArrayElement as set up by the constructor.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.c_2;
import c.a.a.e;
import com.briravio.portal.content.ifois.gml.binding.ArrayElement;

//*******************************************************************************

public class CoordinatesArrayElement
        extends ArrayElement
        implements c_2, e {

    //. Constructors

    public CoordinatesArrayElement() {
        // Passes a null first value, 0 and the element name coordinates to ArrayElement.
        super(null, 0, "coordinates");
    }
}
