/*
 * Adds createRow for a new row at an index; SparseContainer returns null for ids it does not know.
 */
package com.briravio.portal.nodes;

public interface IndexedResolver extends ContainerConsumer
{
	public Row createRow(int index);
}
