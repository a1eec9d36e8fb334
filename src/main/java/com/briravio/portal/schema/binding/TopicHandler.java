package com.briravio.portal.schema.binding;

/**
 * Handler for any topic element: it hands the element to the handler of its kind (the handlers
 * from index 14 to 28 of the binding).
 */
public class TopicHandler implements c.a.a.c_2, c.a.a.e
{
	private static final int FIRST=14;
	private static final int LAST=28;

	/**
	 * Reads the next topic element, whatever its kind.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		for(int i=FIRST;i<=LAST;i++)
		{
			if(context.a(i).a(context))
				return context.a(i).a(object,context);
		}
		throw new c.a.a.g("Expected a topic, found "+((c.a.a.a.b_2)context).b());
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		for(int i=FIRST;i<=LAST;i++)
		{
			if(context.a(i).a(context))
				return true;
		}
		return false;
	}
}
