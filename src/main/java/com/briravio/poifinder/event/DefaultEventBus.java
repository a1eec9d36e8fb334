package com.briravio.poifinder.event;

/**
 * An event bus over one router; the handler given at construction is added to the router, so it
 * gets every routed event.
 */
public class DefaultEventBus implements EventBus
{
	private EventRouter router;

	private Clock clock;

	public DefaultEventBus(EventRouter router, EventHandler handler, Clock clock)
	{
		this.router = router;
		this.clock = clock;
		router.add(handler);
	}

	@Override
	public EventRouter getRouter()
	{
		return router;
	}
}
