package com.briravio.portal.map.view.size;

import com.briravio.portal.lookandfeel.rule.dimension.Size;

/**
 * Size given by a width and a height in map units.
 */
public class SimpleSize extends Size {

	private double width;

	private double height;

	/**
	 * Square cell.
	 */
	public SimpleSize(final double aSide) {
		this(aSide, aSide);
	}

	public SimpleSize(final double aWidth, final double aHeight) {
		this(aWidth, aHeight, 0);
	}

	public SimpleSize(final double aWidth, final double aHeight, final int aZoomLevel) {
		this.width = aWidth;
		this.height = aHeight;
		this.zoomLevel = aZoomLevel;
	}

	@Override
	public double getWidth() {
		return this.width;
	}

	@Override
	public double getHeight() {
		return this.height;
	}

	@Override
	public Size copy() {
		return new SimpleSize(this.width, this.height, this.zoomLevel);
	}

	@Override
	public void set(final Size aSize) {
		this.width = aSize.getWidth();
		this.height = aSize.getHeight();
		this.zoomLevel = aSize.getZoomLevel();
	}
}
