/*
 * Container whose items are grouped into rows, looked up by int key and walked as segments.
 */
package com.briravio.portal.nodes;

public interface IndexedContainer extends Container
{	
	public Row getRow(int key);
	
	public SegmentCursor rowIterator();

	public IndexedResolver indexed();
	
	public SegmentCursor segmentIterator();
}
