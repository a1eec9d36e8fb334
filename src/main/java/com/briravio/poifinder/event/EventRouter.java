package com.briravio.poifinder.event;

import java.util.ArrayList;

/**
 * Hands each routed position event to every handler added to it, in the order they were added.
 */
public class EventRouter
{
	private ArrayList handlers = new ArrayList();

	public synchronized void add(EventHandler handler)
	{
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	public synchronized void remove(EventHandler handler)
	{
		handlers.remove(handler);
	}

	/**
	 * Handlers added or removed while an event is routed take effect from the next event.
	 */
	public void route(PositionEvent event)
	{
		Object[] current;
		synchronized (this)
		{
			current = handlers.toArray();
		}
		for (int i = 0; i < current.length; i++)
		{
			((EventHandler) current[i]).handle(event);
		}
	}
}
