package com.briravio.portal.filter;

/**
 * Engine portal.
 * This class store an radius filter to perform criteria selection.
 * It is used in cartesian context
 */
public class SpatialFilter implements Region {

	/**
	 * Set up in the constructor with the same centre and radius; intersects treats a distanceTo
	 * result of -1f as a point outside the circle.
	 */
	com.briravio.portal.geometry.CircleProximityMetric index=new com.briravio.portal.geometry.CircleProximityMetric();

	final float centerX;
	final float centerY;
	final float radius;

	/**
	 * <p>
	 * Identify region
	 * </p>
	 * 
	 * @param x
	 *            center x
	 * @param y
	 *            center y
	 * @param r
	 *            radius
	 */
	public SpatialFilter(final float x, final float y, final float r) {
		this.centerX = x;
		this.centerY = y;
		this.radius = r;
		index.configure(x, y, r);

		// Bounding square of the circle, for example centre (10, 10) and radius 5 give 5..15 on
		// both axes. Quick rejection uses it, and contains and isContainedBy test only this
		// square, not the circle.
		minX = centerX - r;
		minY = centerY - r;
		maxX = centerX + r;
		maxY = centerY + r;

		kind = 0;
	}
	
	public final float getRadius(){
		return this.radius;
	}

	/**
	 * Checks if the rectangular area of the specified meta descriptor
	 * intersects with the circular selection area.
	 * 
	 * @see Metrics
	 * @param metrics
	 *                geometry data, null always intersects
	 * @return true if both intersect
	 */
	@Override
	public boolean intersects(final com.briravio.portal.node.type.Metrics metrics) {

		// A null metrics counts as intersecting.
		boolean ok = true;
		if (metrics != null) {
			ok = false;
			final float l = metrics.getLeft();
			// Rejects boxes outside the bounding square before any distance call. Top is compared
			// with maxY and bottom with minY, so y grows downward and top is not greater than
			// bottom.
			if (l <= maxX) {
				final float r = metrics.getRight();
				if (r >= minX) {
					final float t = metrics.getTop();
					if (t <= maxY) {
						final float bt = metrics.getBottom();
						if (bt >= minY) {
							if (((maxY <= bt) || (t <= minY) || (bt <= maxY) || (minY <= t))
									&& ((l <= minX) || (maxX <= r) || (minX <= l) || (r <= maxX))) {
								
								// a corner of the area lies within the circle
								ok = index.distanceTo(l, t) != -1f;
								// Corners are tried in turn and the first one inside the circle
								// ends the search.
								if (!ok) {
									ok = index.distanceTo(r, t) != -1f;
								}

								if (!ok) {
									ok = index.distanceTo(r, bt) != -1f;
								}
								if (!ok) {
									ok = index.distanceTo(l, bt) != -1f;
								}
								// With no corner in the circle, the shapes still meet if the
								// centre lies in the box or beside an edge within one radius.
								if (!ok) {

									// check if inside
									if (l <= centerX && centerX <= r && t <= centerY && centerY <= bt) {
										ok = true;
									} else {
										// A centre diagonally past a corner cannot reach the box
										// once that corner is outside the circle.
										ok = !((centerX <= l && centerY >= bt)
												|| (centerX <= l && centerY <= t) || (centerX >= r && centerY <= t) || (centerX >= r && centerY >= bt));
										if (ok) {
											// center beside an edge: compare the edge distance to the radius
											if (l < centerX && centerX < r && centerY > bt) {
												// For example centre y 20, bottom 17 and radius 5
												// give 3 <= 5, so the box and circle meet.
												ok = (centerY - bt) <= radius;
											} else if (l < centerX && centerX < r && centerY < t) {
												ok = (t - centerY) <= radius;
											} else if (t < centerY && centerY < bt && centerX < l) {
												ok = (l - centerX) <= radius;
											} else if (t < centerY && centerY < bt && centerX > r) {
												ok = (centerX - r) <= radius;
											}
										}
									}
								}

							}

						}
					}
				}
			}
		}

		return ok;
	}

	final float minX;
	final float minY;

	final float maxX;
	final float maxY;

	private int kind;
	
	@Override
	public int getKind() {
		return this.kind;
	}

	/**
	 * Checks if the rectangular area of the specified meta
	 * descriptor is contained by the rectangular selection area.
	 * 
	 * @see Metrics
	 * @param metrics
	 *                geometry data
	 * @return true if the area is contained
	 */
	@Override
	public boolean contains(final com.briravio.portal.node.type.Metrics metrics) {

		boolean ok = false;
		// check if metrics contained in provided filter
		if (metrics != null) {
			// Tests the bounding square, so a box in its corners counts as contained though
			// outside the circle. Null gives false.
			if (minX <= metrics.getLeft() && maxX >= metrics.getRight() && minY <= metrics.getTop()
					&& maxY >= metrics.getBottom())
				ok = true;
		}

		return ok;
	}

	/**
	 * Checks if the rectangular selection area is contained by the
	 * rectangular area of the specified meta data.
	 * 
	 * @see Metrics
	 * @param metrics
	 *                geometry data
	 * @return true if the selection area is contained
	 */
	@Override
	public boolean isContainedBy(final com.briravio.portal.node.type.Metrics metrics) {

		boolean ok = false;
		// check if provided filter contained in metrics
		if (metrics != null) {
			// A null metrics gives false.
			if (minX >= metrics.getLeft() && maxX <= metrics.getRight() && minY >= metrics.getTop()
					&& maxY <= metrics.getBottom())
				ok = true;
		}

		return ok;
	}


}
