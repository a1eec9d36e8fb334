package com.briravio.portal.content.ifois.gml.binding;

import c.a.a.f;
import c.a.a.g;
import com.briravio.portal.gml.geometry.LineString;

/**
 * Reads the points of a line string or linear ring; all tuples have the size of the first one.
 */
public class ArrayElement extends CoordinatesReader {

    public ArrayElement(String namespace,
                        int index,
                        String elementName) {
        super(namespace, index, elementName);
    }

    @Override
    public Object a(Object target,
                    f context)
            throws g {
        float[][] tuples = readTuples(context);
        int dimension = tuples.length == 0 ? 2 : tuples[0].length;
        float[] values = new float[tuples.length * dimension];
        for (int i = 0; i < tuples.length; i++) {
            if (tuples[i].length != dimension) {
                throw new g("Mixed dimensions in " + elementName);
            }
            System.arraycopy(tuples[i], 0, values, i * dimension, dimension);
        }
        ((LineString) target).setCoordinates(values, dimension);
        return target;
    }
}
