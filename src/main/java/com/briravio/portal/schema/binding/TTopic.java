package com.briravio.portal.schema.binding;

/**
 * A 'tTopic' element of a content document: a topic, its value kept as the text written.
 */
public class TTopic extends Topic
{
	public static TTopic create(c.a.a.a.b_2 context)
	{
		return new TTopic();
	}
}
