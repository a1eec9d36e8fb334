package com.briravio.portal.schema.binding;

/**
 * Handler for the 'ifois' element, a list of content documents.
 */
public class IfoisHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'ifois' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		Ifois instance=null;
		if(object==null)
			instance=Ifois.create((c.a.a.a.b_2)context);
		else
			instance=(Ifois)object;

		((c.a.a.a.b_2)context).e(null,"ifois"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "ifois" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "ifois"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"ifois");
	}
}
