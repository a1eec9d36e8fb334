package com.briravio.portal.schema.binding;

import java.util.Vector;

/**
 * An 'ifois' element: a list of content documents, each in a 'featureMember' element.
 */
public class Ifois
{
	private static final int MEMBER=34;

	private Vector documents=new Vector();

	public static Ifois create(c.a.a.a.b_2 context)
	{
		return new Ifois();
	}

	/**
	 * A list has no attributes.
	 */
	public void writeFields(c.a.a.a.b_2 context)
	{
	}

	public void writeElements(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		while(context.a(MEMBER).a(context))
			documents.addElement(((FeatureMember)context.a(MEMBER).a(null,context)).getIfoi());
	}
}
