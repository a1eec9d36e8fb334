/*
 * Pairs a row with the int key it is stored under.
 */
package com.briravio.portal.nodes;

public interface Segment
{
	public Row getRow();
	
	public int getIndex();
}
