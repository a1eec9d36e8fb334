package com.briravio.portal.schema.binding;

/**
 * Handler for the 'dTopic' element.
 */
public class DTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'dTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		DTopic instance=null;
		// A null object makes a new DTopic from the context. Any other object must be a DTopic, or
		// the cast throws.
		if(object==null)
			instance=DTopic.create((c.a.a.a.b_2)context);
		else
			instance=(DTopic)object;

		((c.a.a.a.b_2)context).e(null,"dTopic"); 
		// Fields are written between e and f, and elements between f and h.
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "dTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "dTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"dTopic");
	}


}
