package com.briravio.portal.schema.binding;

/**
 * Handler for the 'bTopic' element.
 */
public class BTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'bTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		BTopic instance=null;
		// A null object makes a new BTopic from the context. Any other object must be a BTopic, or
		// the cast throws.
		if(object==null)
			instance=BTopic.create((c.a.a.a.b_2)context);
		else
			instance=(BTopic)object;

		((c.a.a.a.b_2)context).e(null,"bTopic"); 
		// Fields are written between e and f, and elements between f and h.
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "bTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "bTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"bTopic");
	}


}
