package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

//*******************************************************************************

public class PolygonBinding
        implements c_2, e {

    @Override
    public final Object a(Object context,
                          f reader)
            throws g {
        Polygon result = (Polygon) context;

        if (context == null) {
            result = Polygon.create((b_2) reader);
        }

        ((b_2) reader).e(null, "Polygon");
        result.readContent((b_2) reader);
        ((b_2) reader).f(null, "Polygon");
        result.writeContent((b_2) reader);
        ((b_2) reader).h(null, "Polygon");

        return result;
    }

    @Override
    public final boolean a(f scanner)
            throws g {

        return scanner.a((String) null, "Polygon");
    }
}
