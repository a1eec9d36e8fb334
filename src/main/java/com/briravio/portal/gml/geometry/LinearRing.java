package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import com.briravio.portal.node.type.Shape;

//*******************************************************************************

/**
 * A closed line: a ring of a Polygon.
 */
public class LinearRing
        extends LineString
        implements Shape {

    //. Constructors

    public LinearRing() {
        super();
    }

    public LinearRing(String srs,
                      String id) {
        super(srs, id);
    }

    /**
     * Returns a new ring without points; the reader argument is not used.
     */
    public static LinearRing create(b_2 reader) {
        return new LinearRing();
    }

    @Override
    String getElementName() {
        return "LinearRing";
    }

    @Override
    int getCoordinatesIndex() {
        return 40;
    }

    @Override
    public int getKind() {
        return 2;
    }
}
