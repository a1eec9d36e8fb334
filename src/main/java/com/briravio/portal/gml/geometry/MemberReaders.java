/*
 * Static helpers that fill a Vector with repeated child elements from a b_2 reader. Each method
 * wraps its work in reader.a(vector) and reader.j(), then loops while the reader's check for the
 * next item succeeds. The named-member readers unwrap one wrapper element per pass and read one
 * geometry of a fixed type into a new object. The numbered readers hand each item to whatever
 * reader.a(n) returns. Items are only appended, so a list that already holds entries keeps them.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import java.util.Vector;

//*******************************************************************************

public abstract class MemberReaders {

    /*
     * Create Collection
     */

    public static Vector createList(b_2 reader) {
        // The reader is not used; every call returns a new empty Vector.
        return new Vector();
    }

    /*
     * Read GML Geometries
     */

    public static void readLineStringMembers(Vector vector,
                                             b_2 reader)
            throws g {
        reader.a(vector);

        // When no matching element is present, the Vector is left untouched; each pass consumes
        // one wrapper element so the loop moves on.
        while (reader.a((String) null, "lineStringMember")) {
            reader.f(null, "lineStringMember");
            // Each member gets its own new object, and writeXml, not readContent, is what reads
            // the member here.
            LineString object = LineString.create(reader);
            object.writeXml(reader);
            reader.h(null, "lineStringMember");
            vector.add(object);
        }
        reader.j();
    }

    public static void readPointMembers(Vector vector,
                                        b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a((String) null, "pointMember")) {
            reader.f(null, "pointMember");
            Point object = Point.create(reader);
            object.writeXml(reader);
            reader.h(null, "pointMember");
            vector.add(object);
        }
        reader.j();
    }

    public static void readInnerBoundaryMembers(Vector vector,
                                                b_2 reader)
            throws g {
        reader.a(vector);

        // Each innerBoundaryIs wrapper yields one LinearRing.
        while (reader.a((String) null, "innerBoundaryIs")) {
            reader.f(null, "innerBoundaryIs");
            LinearRing object = LinearRing.create(reader);
            object.writeXml(reader);
            reader.h(null, "innerBoundaryIs");
            vector.add(object);
        }
        reader.j();
    }

    public static void readPolygonMembers(Vector vector,
                                          b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a((String) null, "polygonMember")) {
            reader.f(null, "polygonMember");
            Polygon object = Polygon.create(reader);
            object.writeXml(reader);
            reader.h(null, "polygonMember");
            vector.add(object);
        }
        reader.j();
    }

    public static void readCircleMembers(Vector vector,
                                         b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a((String) null, "circleMember")) {
            reader.f(null, "circleMember");
            // Circle.writeXml itself issues the e, f and h calls for the Circle name, so only the
            // circleMember wrapper is handled in this loop.
            Circle object = Circle.create(reader);
            object.writeXml(reader);
            reader.h(null, "circleMember");
            vector.add(object);
        }
        reader.j();
    }

    public static void readEllipseMembers(Vector vector,
                                          b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a((String) null, "ellipseMember")) {
            reader.f(null, "ellipseMember");
            Ellipse object = Ellipse.create(reader);
            object.writeXml(reader);
            reader.h(null, "ellipseMember");
            vector.add(object);
        }
        reader.j();
    }

    /*
     * Read members through registered unmarshallers
     */

    public static void readGeometryMembers(Vector vector,
                                           b_2 reader)
            throws g {
        reader.a(vector);

        // Index 13 is looked up twice per pass: once for the test, and again for the call with a
        // null context, the same pattern GeometryBinding uses for its candidates.
        while (reader.a(13).a(reader)) {
            vector.add(reader.a(13).a(null, reader));
        }
        reader.j();
    }

    public static void readOptions(Vector vector,
                                   b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a((String) null, "option")) {
            // Each option adds whatever reader.j(null, "option") returns, and there is no f/h
            // wrapper pair around it.
            vector.add(reader.j(null, "option"));
        }
        reader.j();
    }

    public static void readPropertyMembers(Vector vector,
                                           b_2 reader)
            throws g {
        reader.a(vector);

        // The readers that follow differ only in the index, 29, 30, 31 or 34, whose looked-up
        // object tests for and produces each item.
        while (reader.a(29).a(reader)) {
            vector.add(reader.a(29).a(null, reader));
        }
        reader.j();
    }

    public static void readValueMembers(Vector vector,
                                        b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a(30).a(reader)) {
            vector.add(reader.a(30).a(null, reader));
        }
        reader.j();
    }

    public static void readAnyMembers(Vector vector,
                                      b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a(31).a(reader)) {
            vector.add(reader.a(31).a(null, reader));
        }
        reader.j();
    }

    public static void readExtraMembers(Vector vector,
                                        b_2 reader)
            throws g {
        reader.a(vector);

        while (reader.a(34).a(reader)) {
            vector.add(reader.a(34).a(null, reader));
        }
        reader.j();
    }
}
