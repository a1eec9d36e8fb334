/*
 * Maps an integer kind code to a new geometry carrying the given srs name and id, as a TypeFactory
 * built with a null first argument and true.
 */
package com.briravio.portal.gml.geometry;

import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.TypeFactory;

//*******************************************************************************

public class GeometryFactory
        extends TypeFactory {

    //. Constructors

    public GeometryFactory() {
        super(null, true);
    }

    //. Methods

    @Override
    public Kind create(int primary,
                       String srs,
                       String id) {
        // Codes map as 0 Point, 1 LineString, 2 LinearRing, 3 Polygon, 4 Box, 6 MultiPoint, 7
        // MultiLineString, 8 MultiPolygon, 9 Circle, 10 Ellipse, 11 MultiCircle and 12
        // MultiEllipse. 5, negatives and values above 12 return null. The codes are distinct, so
        // the order of the tests does not change the result.
        return primary == 0 ? new Point(srs, id) :
                primary == 4 ? new Box(srs, id) :
                        primary == 9 ? new Circle(srs, id) :
                                primary == 1 ? new LineString(srs, id) :
                                        primary == 2 ? new LinearRing(srs, id) :
                                                primary == 3 ? new Polygon(srs, id) :
                                                        primary == 6 ? new MultiPoint(srs, id) :
                                                                primary == 8 ? new MultiPolygon(srs, id) :
                                                                        primary == 7 ? new MultiLineString(srs, id) :
                                                                                primary == 10 ? new Ellipse(srs, id) :
                                                                                        primary == 11 ? new MultiCircle(srs, id) :
                                                                                                primary == 12 ? new MultiEllipse(srs, id) : null;
    }
}
