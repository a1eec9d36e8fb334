package com.briravio.poifinder.event;

/**
 * The time, in milliseconds, an event bus was started at.
 */
public class Clock
{
	private long startMillis;

	public Clock(long startMillis)
	{
		this.startMillis = startMillis;
	}
}
