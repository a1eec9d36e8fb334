/*
 * Binding for the LinearRing element. It fills a supplied LinearRing, or one from
 * LinearRing.create, through the reader's e, readContent, f, writeContent and h calls.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

//*******************************************************************************

public class LinearRingBinding
        implements c_2, e {

    @Override
    public final Object a(Object context,
                          f reader)
            throws g {
        // A context of another type throws ClassCastException at this cast; null passes and is
        // replaced by a created instance.
        LinearRing result = (LinearRing) context;

        if (context == null) {
            result = LinearRing.create((b_2) reader);
        }

        ((b_2) reader).e(null, "LinearRing");
        result.readContent((b_2) reader);
        ((b_2) reader).f(null, "LinearRing");
        result.writeContent((b_2) reader);
        ((b_2) reader).h(null, "LinearRing");

        return result;
    }

    @Override
    public final boolean a(f scanner)
            throws g {

        // Answers directly with scanner.a for a null first argument and the name LinearRing.
        return scanner.a((String) null, "LinearRing");
    }
}
