package com.briravio.portal.schema.binding;

/**
 * Handler for the 'hTopic' element.
 */
public class HTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'hTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		HTopic instance=null;
		if(object==null)
			instance=HTopic.create((c.a.a.a.b_2)context);
		else
			instance=(HTopic)object;

		((c.a.a.a.b_2)context).e(null,"hTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "hTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "hTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"hTopic");
	}
}
