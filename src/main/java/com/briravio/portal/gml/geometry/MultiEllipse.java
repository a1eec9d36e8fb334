package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;

//*******************************************************************************

/**
 * A collection of ellipses, read from its "ellipseMember" elements.
 */
public class MultiEllipse
        extends GeometryCollection {

    //. Constructors

    public MultiEllipse() {
        super();
    }

    public MultiEllipse(String srs,
              String id) {
        super(srs, id);
    }

    /**
     * Returns a new empty collection; the reader argument is not used.
     */
    public static MultiEllipse create(b_2 reader) {
        return new MultiEllipse();
    }

    public final void writeContent(b_2 reader)
            throws g {
        reader.a(this);

        if (components == null) {
            components = MemberReaders.createList(reader);
        }
        MemberReaders.readEllipseMembers(components, reader);

        reader.j();
    }

    @Override
    public int getKind() {
        return 12;
    }
}
