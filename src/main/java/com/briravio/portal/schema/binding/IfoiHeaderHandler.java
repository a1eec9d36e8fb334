package com.briravio.portal.schema.binding;

/**
 * Handler for the 'ifoiHeader' element, the header of a content document.
 */
public class IfoiHeaderHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'ifoiHeader' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		IfoiHeader instance=null;
		if(object==null)
			instance=IfoiHeader.create((c.a.a.a.b_2)context);
		else
			instance=(IfoiHeader)object;

		((c.a.a.a.b_2)context).e(null,"ifoiHeader"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "ifoiHeader" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "ifoiHeader"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"ifoiHeader");
	}
}
