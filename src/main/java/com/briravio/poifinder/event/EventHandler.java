package com.briravio.poifinder.event;

/**
 * Receives the position events an EventRouter routes to it. This base handler ignores them;
 * push triggers override handle.
 */
public class EventHandler
{
	public void handle(PositionEvent event)
	{
	}
}
