package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Frame;
import com.briravio.portal.node.type.Table;

//*******************************************************************************

/**
 * A collection of polygons, read from its "polygonMember" elements.
 */
public class MultiPolygon
        extends GeometryCollection
        implements Table {

    //. Constructors

    public MultiPolygon() {
        super();
    }

    public MultiPolygon(String srs,
              String id) {
        super(srs, id);
    }

    /**
     * Returns a new empty collection; the reader argument is not used.
     */
    public static MultiPolygon create(b_2 reader) {
        return new MultiPolygon();
    }

    public final void writeContent(b_2 reader)
            throws g {
        reader.a(this);

        if (components == null) {
            components = MemberReaders.createList(reader);
        }
        MemberReaders.readPolygonMembers(components, reader);

        reader.j();
    }

    @Override
    public Frame getFrame(int i) {
        return (Frame) components.get(i);
    }

    @Override
    public int getKind() {
        return 8;
    }
}
