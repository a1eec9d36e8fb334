package com.briravio.portal.lookandfeel.rule.dimension;

/**
 * Size of one map cell in map units at one zoom level; a negative height flips the y axis.
 */
public abstract class Size {

	/**
	 * Index of this size among the zoom levels of its layer.
	 */
	protected int zoomLevel;

	public abstract double getWidth();

	public abstract double getHeight();

	/**
	 * Returns a new size with the same values.
	 */
	public abstract Size copy();

	/**
	 * Takes over the values of the given size.
	 */
	public abstract void set(Size aSize);

	public int getZoomLevel() {
		return this.zoomLevel;
	}
}
