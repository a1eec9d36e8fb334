package com.briravio.portal.schema.binding;

/**
 * A 'fTopic' element of a content document: a topic, its value kept as the text written.
 */
public class FTopic extends Topic
{
	public static FTopic create(c.a.a.a.b_2 context)
	{
		return new FTopic();
	}
}
