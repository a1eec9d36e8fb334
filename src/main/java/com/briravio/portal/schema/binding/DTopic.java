package com.briravio.portal.schema.binding;

/**
 * A 'dTopic' element of a content document: a topic, its value kept as the text written.
 */
public class DTopic extends Topic
{
	public static DTopic create(c.a.a.a.b_2 context)
	{
		return new DTopic();
	}
}
