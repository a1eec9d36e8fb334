package com.briravio.portal.schema.binding;

/**
 * Handler for the 'qualifiedLink' element.
 */
public class QualifiedLinkHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'qualifiedLink' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		QualifiedLink instance=null;
		if(object==null)
			instance=QualifiedLink.create((c.a.a.a.b_2)context);
		else
			instance=(QualifiedLink)object;

		((c.a.a.a.b_2)context).e(null,"qualifiedLink"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "qualifiedLink" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "qualifiedLink"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"qualifiedLink");
	}
}
