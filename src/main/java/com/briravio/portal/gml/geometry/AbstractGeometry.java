/*
 * Base class for the geometry kinds in this package. It holds the two identifier strings, which
 * subclasses either pass to the constructor or read back through readIdentifiers.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Kind;

//*******************************************************************************

public abstract class AbstractGeometry
        implements Kind {

    //. Instance

    protected String gmlId;
    protected String srsName;

    //. Constructors

    AbstractGeometry() {
        super();
    }

    AbstractGeometry(String srs,
                     String id) {
        super();

        gmlId = id;
        srsName = srs;
    }

    public final void readIdentifiers(b_2 reader)
            throws g {
        reader.a(this);

        // Both fields are overwritten with what reader.c returns for the names gid and srsName, so
        // values given to the two-argument constructor do not survive this call.
        gmlId = reader.c(null, "gid", null);
        srsName = reader.c(null, "srsName", null);

        reader.j();
    }
}
