package com.briravio.portal.schema.binding;

/**
 * Handler for the 'tTopic' element.
 */
public class TTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'tTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		TTopic instance=null;
		if(object==null)
			instance=TTopic.create((c.a.a.a.b_2)context);
		else
			instance=(TTopic)object;

		((c.a.a.a.b_2)context).e(null,"tTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "tTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "tTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"tTopic");
	}
}
