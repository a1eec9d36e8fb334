package com.briravio.portal.schema.binding;

/**
 * Handler for the 'fragment' element.
 */
public class FragmentHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'fragment' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		Fragment instance=null;
		if(object==null)
			instance=Fragment.create((c.a.a.a.b_2)context);
		else
			instance=(Fragment)object;

		((c.a.a.a.b_2)context).e(null,"fragment"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "fragment" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "fragment"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"fragment");
	}
}
