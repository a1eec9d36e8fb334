package com.briravio.portal.schema.binding;

/**
 * A 'iTopic' element of a content document: a topic, its value kept as the text written.
 */
public class ITopic extends Topic
{
	public static ITopic create(c.a.a.a.b_2 context)
	{
		return new ITopic();
	}
}
