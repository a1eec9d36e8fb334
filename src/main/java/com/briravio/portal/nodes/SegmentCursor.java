/*
 * Iterator over segments; nextSegment returns the next one typed as Segment.
 */
package com.briravio.portal.nodes;

import java.util.Iterator;

public interface SegmentCursor extends Iterator
{
	public Segment nextSegment();
}
