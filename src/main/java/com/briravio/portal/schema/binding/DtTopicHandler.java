package com.briravio.portal.schema.binding;

/**
 * Handler for the 'dtTopic' element.
 */
public class DtTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'dtTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		DtTopic instance=null;
		// A null object makes a new DtTopic from the context. Any other object must be a DtTopic,
		// or the cast throws.
		if(object==null)
			instance=DtTopic.create((c.a.a.a.b_2)context);
		else
			instance=(DtTopic)object;

		((c.a.a.a.b_2)context).e(null,"dtTopic"); 
		// Fields are written between e and f, and elements between f and h.
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "dtTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "dtTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"dtTopic");
	}


}
