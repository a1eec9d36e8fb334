package com.briravio.portal.schema.binding;

/**
 * Handler for the 'dayTopic' element.
 */
public class DayTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'dayTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		DayTopic instance=null;
		// A null object makes a new DayTopic from the context. Any other object must be a
		// DayTopic, or the cast throws.
		if(object==null)
			instance=DayTopic.create((c.a.a.a.b_2)context);
		else
			instance=(DayTopic)object;

		((c.a.a.a.b_2)context).e(null,"dayTopic"); 
		// Fields are written between e and f, and elements between f and h.
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "dayTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "dayTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"dayTopic");
	}


}
