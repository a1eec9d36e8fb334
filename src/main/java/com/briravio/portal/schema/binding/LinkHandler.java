package com.briravio.portal.schema.binding;

/**
 * Handler for the 'link' element.
 */
public class LinkHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'link' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		Link instance=null;
		if(object==null)
			instance=Link.create((c.a.a.a.b_2)context);
		else
			instance=(Link)object;

		((c.a.a.a.b_2)context).e(null,"link"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "link" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "link"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"link");
	}
}
