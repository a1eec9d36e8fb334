package com.briravio.portal.content.resource.dimension;

/**
 * The play settings of a sound: whether it starts by itself, and after what delay.
 */
public class DimensionInfo {

	public boolean autoPlay;

	public int delay;

	public DimensionInfo(boolean autoPlay, int delay) {
		this.autoPlay = autoPlay;
		this.delay = delay;
	}
}
