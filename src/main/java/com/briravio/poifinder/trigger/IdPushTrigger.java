package com.briravio.poifinder.trigger;

import com.briravio.poifinder.event.EventRouter;
import com.briravio.portal.geometry.Region;

/**
 * A push trigger for the POI of the given id.
 */
public class IdPushTrigger extends PushTrigger
{
	private String id;

	public IdPushTrigger(String id, EventRouter router, Region area)
	{
		super(router, area);
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
