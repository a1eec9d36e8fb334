package com.briravio.poifinder.event;

/**
 * Carries the POI finder's position events to the push triggers through its router.
 */
public interface EventBus
{
	public EventRouter getRouter();
}
