package com.briravio.portal.schema.binding;

/**
 * Handler for the 'featureMember' element.
 */
public class FeatureMemberHandler implements c.a.a.c_2, c.a.a.e
{
	/**
	 * Processes the 'featureMember' element for the given instance, creating one if none is given.
	 */
	@Override
	public final Object a(Object object, c.a.a.f context)
	throws c.a.a.g
	{
		FeatureMember instance=null;
		if(object==null)
			instance=FeatureMember.create((c.a.a.a.b_2)context);
		else
			instance=(FeatureMember)object;

		((c.a.a.a.b_2)context).e(null,"featureMember"); 
		instance.writeFields((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).f(null, "featureMember" ); 
		instance.writeElements((c.a.a.a.b_2)context);
		((c.a.a.a.b_2)context).h(null, "featureMember"); 
		return instance;
	}

	@Override
	public final boolean a(c.a.a.f context)
	throws c.a.a.g
	{
		return context.a((String)null,"featureMember");
	}
}
