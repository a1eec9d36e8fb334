package com.briravio.poifinder.event;

/**
 * A position of the user, in map coordinates, posted by the POI finder on each located round.
 */
public class PositionEvent
{
	private float x;

	private float y;

	public PositionEvent(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
}
