package com.briravio.portal.content.ifois.gml.binding;

import c.a.a.f;
import c.a.a.g;
import com.briravio.portal.node.type.Geometry;

/**
 * Reads the position of a point, circle or ellipse: the first tuple of the element; a missing Y
 * or Z is NaN.
 */
public class ListElement extends CoordinatesReader {

    public ListElement(String namespace,
                       int index,
                       String elementName) {
        super(namespace, index, elementName);
    }

    @Override
    public Object a(Object target,
                    f context)
            throws g {
        float[][] tuples = readTuples(context);
        if (tuples.length == 0) {
            throw new g("No position in " + elementName);
        }
        float[] tuple = tuples[0];
        ((Geometry) target).getBounds().setPosition(tuple[0],
                tuple.length > 1 ? tuple[1] : Float.NaN,
                tuple.length > 2 ? tuple[2] : Float.NaN);
        return target;
    }
}
