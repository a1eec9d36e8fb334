package com.briravio.portal.content.ifois.gml.binding;

import c.a.a.f;
import c.a.a.g;
import com.briravio.portal.gml.geometry.Point;
import com.briravio.portal.node.type.Metrics;

/**
 * Reads the corners of a box: the box grows to include every tuple of the element.
 */
public class ValueElement extends CoordinatesReader {

    public ValueElement(String namespace,
                        int index,
                        String elementName) {
        super(namespace, index, elementName);
    }

    @Override
    public Object a(Object target,
                    f context)
            throws g {
        float[][] tuples = readTuples(context);
        Point corner = new Point();
        for (int i = 0; i < tuples.length; i++) {
            corner.setPosition(tuples[i][0], tuples[i].length > 1 ? tuples[i][1] : Float.NaN, Float.NaN);
            ((Metrics) target).getRenderer().addListener(corner);
        }
        return target;
    }
}
