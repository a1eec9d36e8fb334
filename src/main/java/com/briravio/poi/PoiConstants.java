/*
 * Holds one id, taken from SequenceGenerator when the interface initializes.
 */
package com.briravio.poi;

import com.briravio.portal.ids.SequenceGenerator;

public interface PoiConstants
{
    static int defaultValue = SequenceGenerator.nextId();
}
