package com.briravio.portal.schema.binding;

/**
 * A 'enumTopic' element of a content document: a topic, its value kept as the text written.
 */
public class EnumTopic extends Topic
{
	public static EnumTopic create(c.a.a.a.b_2 context)
	{
		return new EnumTopic();
	}
}
