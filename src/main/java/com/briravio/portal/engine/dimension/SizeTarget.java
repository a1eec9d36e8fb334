package com.briravio.portal.engine.dimension;

/**
 * What a size is given for.
 */
public interface SizeTarget {
}
