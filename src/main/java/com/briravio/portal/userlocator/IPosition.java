package com.briravio.portal.userlocator;

import java.util.Date;

/**
 * One position of the user, in map coordinates (already projected).
 */
public interface IPosition {

	public float getCenterX();

	public float getCenterY();

	/**
	 * Horizontal dilution of precision; NaN when unknown.
	 */
	public float getAccuracy();

	public Date getDate();
}
