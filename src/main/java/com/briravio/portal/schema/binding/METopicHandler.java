package com.briravio.portal.schema.binding;

/**
 * Handler for the 'menumTopic' element.
 */
public class METopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'menumTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		METopic instance=null;
		if(object==null)
			instance=METopic.create((c.a.a.a.b_2)context);
		else
			instance=(METopic)object;

		((c.a.a.a.b_2)context).e(null,"menumTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "menumTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "menumTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"menumTopic");
	}
}
