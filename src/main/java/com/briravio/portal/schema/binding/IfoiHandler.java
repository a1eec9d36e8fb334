package com.briravio.portal.schema.binding;

/**
 * Handler for the 'ifoi' element, a content document.
 */
public class IfoiHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'ifoi' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		Ifoi instance=null;
		if(object==null)
			instance=Ifoi.create((c.a.a.a.b_2)context);
		else
			instance=(Ifoi)object;

		((c.a.a.a.b_2)context).e(null,"ifoi"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "ifoi" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "ifoi"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"ifoi");
	}
}
