package com.briravio.portal.schema.binding;

/**
 * Handler for the 'mTopic' element.
 */
public class MTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'mTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		MTopic instance=null;
		if(object==null)
			instance=MTopic.create((c.a.a.a.b_2)context);
		else
			instance=(MTopic)object;

		((c.a.a.a.b_2)context).e(null,"mTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "mTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "mTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"mTopic");
	}
}
