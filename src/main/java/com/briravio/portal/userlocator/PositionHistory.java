package com.briravio.portal.userlocator;

import java.util.Vector;

/**
 * The last positions of a locator, a copy taken when asked for.
 * <p>
 * Order: index 0 is the newest position and size() - 1 the oldest; getPosition() is the newest.
 * UserPositionStyler takes get(size() - 1) as the older end of its heading and speed, and
 * HeadingThread takes the third position back the same way.
 */
public class PositionHistory {

	private Vector positions;

	/**
	 * @param positions the positions, newest first; kept as given
	 */
	public PositionHistory(Vector positions) {
		this.positions = positions;
	}

	public int size() {
		return positions.size();
	}

	public IPosition get(int index) {
		return (IPosition) positions.elementAt(index);
	}

	/**
	 * The newest position, or null when there is none.
	 */
	public IPosition getPosition() {
		if (positions.isEmpty()) {
			return null;
		}
		return (IPosition) positions.elementAt(0);
	}
}
