package com.briravio.portal.model.layout;

import java.io.Serializable;

/**
 * One cell of a category layout: the id of the document node that holds the cell's value.
 */
public class Cell implements Serializable {

	private int nodeId;

	/**
	 * @param nodeId Id of the node, inside a document of the category, that fills this cell.
	 */
	public Cell(int nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return Id to pass to Document.getNode.
	 */
	public int getNodeId() {
		return nodeId;
	}
}
