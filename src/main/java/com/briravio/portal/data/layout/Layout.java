package com.briravio.portal.data.layout;

import com.briravio.portal.model.layout.Cell;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout of one category of the criteria file: its id, its parent category, the slot ids of the
 * page factories that show its documents, its type codes and a grid of cells mapping
 * (row, column) to a node id inside a document of the category.
 */
public class Layout implements Serializable {

	private int id;
	private int parentId;
	private int[] childIds;
	private int[] types;
	private Map cells = new HashMap();

	/**
	 * @param id       Category id.
	 * @param parentId Id of the parent category.
	 * @param childIds Slot ids, or null when the category names none.
	 * @param types    Type codes, or null when the category names none.
	 */
	public Layout(int id, int parentId, int[] childIds, int[] types) {
		this.id = id;
		this.parentId = parentId;
		this.childIds = childIds;
		this.types = types;
	}

	/**
	 * Sets the node id shown in a cell, replacing any earlier one.
	 */
	public void setCell(int row, int col, int nodeId) {
		cells.put(row + "," + col, new Cell(nodeId));
	}

	public int getId() {
		return id;
	}

	public int getParentId() {
		return parentId;
	}

	/**
	 * @return Slot ids; the first one picks the page factory. Null when none are given.
	 */
	public int[] getChildIds() {
		return childIds;
	}

	/**
	 * @return Type codes, or null when none are given.
	 */
	public int[] getTypes() {
		return types;
	}

	/**
	 * @return The cell at (row, col), or null when the layout has none there.
	 */
	public Cell getCell(int row, int col) {
		return (Cell) cells.get(row + "," + col);
	}
}
