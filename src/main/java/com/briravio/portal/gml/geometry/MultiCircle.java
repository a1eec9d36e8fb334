package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;

//*******************************************************************************

/**
 * A collection of circles, read from its "circleMember" elements.
 */
public class MultiCircle
        extends GeometryCollection {

    //. Constructors

    public MultiCircle() {
        super();
    }

    public MultiCircle(String srs,
              String id) {
        super(srs, id);
    }

    /**
     * Returns a new empty collection; the reader argument is not used.
     */
    public static MultiCircle create(b_2 reader) {
        return new MultiCircle();
    }

    public final void writeContent(b_2 reader)
            throws g {
        reader.a(this);

        if (components == null) {
            components = MemberReaders.createList(reader);
        }
        MemberReaders.readCircleMembers(components, reader);

        reader.j();
    }

    @Override
    public int getKind() {
        return 11;
    }
}
