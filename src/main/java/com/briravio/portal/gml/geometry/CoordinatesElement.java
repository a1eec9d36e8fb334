/*
 * Binding for the coordinates element that adds nothing of its own; all behaviour comes from
 * ValueElement as set up by the constructor.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.c_2;
import c.a.a.e;
import com.briravio.portal.content.ifois.gml.binding.ValueElement;

//*******************************************************************************

public class CoordinatesElement
        extends ValueElement
        implements c_2, e {

    //. Constructors

    public CoordinatesElement() {
        // Passes a null first value, 0 and the element name coordinates to ValueElement.
        super(null, 0, "coordinates");
    }
}
