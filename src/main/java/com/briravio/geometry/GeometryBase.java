/*
 * Holds a resolved layout: map size and offset, a refresh interval where -1 means unset, and the
 * original view size, all stored as given.
 */
package com.briravio.geometry;

public abstract class GeometryBase implements Geometry {

	protected int refreshInterval = -1;
	protected int height;
	protected int width;
	protected int top;
	protected int left;
	protected int viewWidth;
	protected int viewHeight;
	
	protected GeometryBase(int width, int height, int top, int left, int refreshInterval, int viewWidth, int viewHeight) {
		this.height = height;
		this.width = width;
		this.top = top;
		this.left = left;
		this.refreshInterval = refreshInterval;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}

}
