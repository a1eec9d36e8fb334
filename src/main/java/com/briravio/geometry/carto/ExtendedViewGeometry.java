package com.briravio.geometry.carto;

public class ExtendedViewGeometry extends ViewGeometry {

	/**
	 * Built when the context is ready.
	 */
	public ExtendedViewGeometry(int width, int height, int top, int left, int refreshInterval, int viewWidth, int viewHeight) {
		super(width, height, top, left, refreshInterval, viewWidth, viewHeight);
	}

}
