package com.briravio.portal.schema.binding;

/**
 * Handler for the 'categoryTopic' element.
 */
public class CategoryTopicHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'categoryTopic' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		CategoryTopic instance=null;
		// A null object creates a new CategoryTopic. Otherwise the object must be a CategoryTopic,
		// or the cast throws.
		if(object==null)
			instance=CategoryTopic.create((c.a.a.a.b_2)context);
		else
			instance=(CategoryTopic)object;

		((c.a.a.a.b_2)context).e(null,"categoryTopic"); 
		// Fields must come between e and f, and elements between f and h.
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "categoryTopic" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "categoryTopic"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"categoryTopic");
	}


}
