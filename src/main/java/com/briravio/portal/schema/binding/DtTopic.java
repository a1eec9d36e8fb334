package com.briravio.portal.schema.binding;

/**
 * A 'dtTopic' element of a content document: a topic, its value kept as the text written.
 */
public class DtTopic extends Topic
{
	public static DtTopic create(c.a.a.a.b_2 context)
	{
		return new DtTopic();
	}
}
