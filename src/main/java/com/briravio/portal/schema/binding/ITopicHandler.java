package com.briravio.portal.schema.binding;

/**
 * Handler for the 'iTopic' element.
 */
public class ITopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'iTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		ITopic instance=null;
		if(object==null)
			instance=ITopic.create((c.a.a.a.b_2)context);
		else
			instance=(ITopic)object;

		((c.a.a.a.b_2)context).e(null,"iTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "iTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "iTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"iTopic");
	}
}
