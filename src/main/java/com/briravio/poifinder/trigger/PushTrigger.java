package com.briravio.poifinder.trigger;

import com.briravio.events.ValueChangeListener;
import com.briravio.events.ValueChangeSupport;
import com.briravio.poifinder.event.EventHandler;
import com.briravio.poifinder.event.EventRouter;
import com.briravio.poifinder.event.PositionEvent;
import com.briravio.portal.geometry.Region;

/**
 * Watches the positions routed to it and fires the property "raised": Boolean.TRUE when a position
 * falls inside its area after one outside it, Boolean.FALSE when the user leaves the area. Only an
 * active trigger is on the router; it starts inactive.
 */
public class PushTrigger extends EventHandler
{
	private EventRouter router;

	private Region area;

	private boolean raised = false;

	private ValueChangeSupport support = new ValueChangeSupport(this);

	public PushTrigger(EventRouter router, Region area)
	{
		this.router = router;
		this.area = area;
	}

	public void addPropertyListener(ValueChangeListener listener)
	{
		support.addListener(listener);
	}

	public void removePropertyListener(ValueChangeListener listener)
	{
		support.removeListener(listener);
	}

	/**
	 * Activating puts the trigger on the router; deactivating takes it off and forgets whether it
	 * was raised, without firing.
	 */
	public synchronized void setActive(boolean active)
	{
		if (active)
		{
			router.add(this);
		}
		else
		{
			router.remove(this);
			raised = false;
		}
	}

	@Override
	public void handle(PositionEvent event)
	{
		boolean inside = area.contains(event.getX(), event.getY());
		boolean old;
		synchronized (this)
		{
			old = raised;
			raised = inside;
		}
		support.fireBooleanChange("raised", inside, old);
	}
}
