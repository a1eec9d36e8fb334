package com.briravio.portal.schema.binding;

/**
 * Handler for the 'sTopic' element.
 */
public class STopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'sTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		STopic instance=null;
		if(object==null)
			instance=STopic.create((c.a.a.a.b_2)context);
		else
			instance=(STopic)object;

		((c.a.a.a.b_2)context).e(null,"sTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "sTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "sTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"sTopic");
	}
}
