package com.briravio.portal.schema.binding;

/**
 * Handler for the 'fTopic' element.
 */
public class FTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'fTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		FTopic instance=null;
		// A null object makes a new FTopic from the context. Any other object must be an FTopic,
		// or the cast throws.
		if(object==null)
			instance=FTopic.create((c.a.a.a.b_2)context);
		else
			instance=(FTopic)object;

		((c.a.a.a.b_2)context).e(null,"fTopic"); 
		// Fields are written between e and f, and elements between f and h.
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "fTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "fTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"fTopic");
	}


}
