package com.briravio.portal.schema.binding;

/**
 * Handler for the 'venumTopic' element.
 */
public class VETopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'venumTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		VETopic instance=null;
		if(object==null)
			instance=VETopic.create((c.a.a.a.b_2)context);
		else
			instance=(VETopic)object;

		((c.a.a.a.b_2)context).e(null,"venumTopic"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "venumTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "venumTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"venumTopic");
	}
}
