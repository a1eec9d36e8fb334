/*
 * Common parent of the carto geometries, forwarding the seven layout values to AbstractCartoPlugin
 * unchanged.
 */
package com.briravio.geometry.carto;

import com.briravio.carto.base.AbstractCartoPlugin;

public abstract class ViewGeometry extends AbstractCartoPlugin {

	protected ViewGeometry(int width, int height, int top, int left, int refreshInterval, int viewWidth, int viewHeight) {
		super(width, height, top, left, refreshInterval, viewWidth, viewHeight);
	}

}
