/*
 * Describes a view of columns by rows cells of a given size, centered on an origin. recalculate
 * derives the visible extent and the coefficients that project uses to map world coordinates into
 * cell units. After a change to the origin or the size, setOrigin or resize must run so the cached
 * extent and coefficients stay current. A zero column or row count removes the bound on that axis
 * for intersects, and makes contains accept every point.
 */
package com.briravio.portal.lookandfeel.rule;

import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.map.center.Center;
import com.briravio.portal.lookandfeel.rule.dimension.Size;

public final class ViewTransform implements Token {
	private boolean visible;

	private Center origin;

	private Size dimensions;

	private double[] matrix;

	private int rows;

	private int columns;

	private double minX;

	private double maxX;

	private double minY;

	private double maxY;

	public ViewTransform(final Center anOrigin, final Size aDimension, final int aColumns,
			final int aRows, final boolean aVisible) {
		this.visible = true;
		this.matrix = new double[4];
		this.origin = anOrigin;
		this.dimensions = aDimension.copy();
		this.rows = aRows;
		this.columns = aColumns;
		this.visible = aVisible;

		this.recalculate();
	}

	// Updates the visible extent and the coefficients of project().
	private void recalculate() {
		// The half cell size times the count gives the extent; origin (100,50), cell 10 by 20, 4
		// columns and 2 rows give x 80 to 120 and y 30 to 70.
		final double width = this.dimensions.getWidth() / 2.0D;
		final double height = this.dimensions.getHeight() / 2.0D;
		final double x = this.origin.getCenterX();
		final double y = this.origin.getCenterY();

		this.minX = x - width * this.columns;
		this.maxX = x + width * this.columns;
		this.maxY = y + height * this.rows;
		this.minY = y - height * this.rows;

		// project maps x to (x - centerX) / width + columns / 2 and y to (centerY - y) / height +
		// rows / 2. This sends minX to 0, maxX to columns and the top edge maxY to 0; with the
		// numbers above, (120,30) projects to (4,2).
		this.matrix[0] = 1.0D / this.dimensions.getWidth();
		this.matrix[1] = this.columns / 2.0D - x / this.dimensions.getWidth();
		this.matrix[2] = -1.0D / this.dimensions.getHeight();
		this.matrix[3] = this.rows / 2.0D + y / this.dimensions.getHeight();
	}

	public Center getOrigin() {
		return this.origin;
	}

	/**
	 * The origin is kept by reference, so changing it in place without calling this leaves the
	 * extent and the projection stale.
	 */
	public void setOrigin(final Center anOrigin) {
		this.origin = anOrigin;
		this.recalculate();
	}

	public boolean contains(final double anX, final double anY) {
		// Either count being zero makes every point contained; otherwise both coordinates must lie
		// within the extent, edges included.
		return (this.columns == 0 || this.rows == 0)
				|| ((anX <= this.maxX) && (anX >= this.minX))
				&& ((anY <= this.maxY) && (anY >= this.minY));
	}

	// A zero column or row count leaves that axis unrestricted.
	public boolean intersects(final Metrics aBoundingRect) {
		final boolean columnsZero = this.columns == 0;
		final boolean rowsZero = this.rows == 0;

		if (columnsZero && rowsZero) {
			return true;
		}

		final double left = aBoundingRect.getLeft();
		final double lower = aBoundingRect.getBottom();
		final double right = aBoundingRect.getRight();
		final double upper = aBoundingRect.getTop();
		// An axis fails when neither view edge lies in the rectangle's range and neither rectangle
		// edge lies in the view's range. The result is true unless a non-zero axis fails, so
		// touching edges count as overlapping.
		return !((!rowsZero && !((lower <= this.maxY) && (this.maxY <= upper))
				&& !((lower <= this.minY) && (this.minY <= upper))
				&& !((this.minY <= upper) && (upper <= this.maxY))
				&& !((this.minY <= lower) && (lower <= this.maxY)))
				|| (!columnsZero && !((left <= this.minX) && (this.minX <= right))
						&& !((left <= this.maxX) && (this.maxX <= right))
						&& !((this.minX <= left) && (left <= this.maxX))
						&& !((this.minX <= right) && (right <= this.maxX))));
	}

	public void resize(final Size aDimension, final boolean aCenterFlag) {
		if (aCenterFlag) {
			this.recalculate();
		}

		// The size changes in place, so references obtained from getZoom see the new value.
		this.dimensions.set(aDimension);
		this.recalculate();
	}

	public Size getZoom() {
		return this.dimensions;
	}

	public double[] project(final double anX, final double anY) {
		return new double[] { this.matrix[0] * anX + this.matrix[1],
				this.matrix[2] * anY + this.matrix[3] };
	}

	public int getColumns() {
		return this.columns;
	}

	public int getRows() {
		return this.rows;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isEmpty() {
		// True only when both counts are zero, although one zero count already makes contains
		// accept every point.
		return this.rows == 0 && this.columns == 0;
	}
}
