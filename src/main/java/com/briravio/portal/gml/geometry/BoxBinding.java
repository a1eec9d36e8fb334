/*
 * Binding for the Box element. a(Object, f) fills a supplied Box, or a new one, through a fixed
 * sequence of reader calls, and a(f) reports the reader's check for that element name.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

//*******************************************************************************

public class BoxBinding
        implements c_2, e {

    @Override
    public final Object a(Object context,
                          f reader)
            throws g {
        // The cast comes before the null test. Casting null is legal in Java, while a context that
        // is not a Box throws ClassCastException here.
        Box result = (Box) context;

        if (context == null) {
            result = Box.create((b_2) reader);
        }

        ((b_2) reader).e(null, "Box");
        result.readContent((b_2) reader);
        ((b_2) reader).f(null, "Box");
        // readContent runs between reader.e and reader.f, and writeContent runs between reader.f
        // and reader.h. Box must supply both methods, and the five calls keep this order.
        result.writeContent((b_2) reader);
        ((b_2) reader).h(null, "Box");

        return result;
    }

    @Override
    public final boolean a(f scanner)
            throws g {

        return scanner.a((String) null, "Box");
    }
}
