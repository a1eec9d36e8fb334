package com.briravio.portal.schema.binding;

/**
 * Handler for the 'mvenumTopic' element.
 */
public class MVETopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'mvenumTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		MVETopic instance=null;
		if(object==null)
			instance=MVETopic.create((c.a.a.a.b_2)context);
		else
			instance=(MVETopic)object;

		((c.a.a.a.b_2)context).e(null,"mvenumTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "mvenumTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "mvenumTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"mvenumTopic");
	}
}
