package com.briravio.portal.schema.binding;

/**
 * A 'hTopic' element of a content document: a topic, its value kept as the text written.
 */
public class HTopic extends Topic
{
	public static HTopic create(c.a.a.a.b_2 context)
	{
		return new HTopic();
	}
}
