package com.briravio.portal.schema.binding;

/**
 * Handler for the 'enumTopic' element.
 */
public class EnumTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'enumTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		EnumTopic instance=null;
		// A null object makes a new EnumTopic from the context. Any other object must be an
		// EnumTopic, or the cast throws.
		if(object==null)
			instance=EnumTopic.create((c.a.a.a.b_2)context);
		else
			instance=(EnumTopic)object;

		((c.a.a.a.b_2)context).e(null,"enumTopic"); 
		// Fields are written between e and f, and elements between f and h.
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "enumTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "enumTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"enumTopic");
	}


}
