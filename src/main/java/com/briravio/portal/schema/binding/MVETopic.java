package com.briravio.portal.schema.binding;

/**
 * A 'mvenumTopic' element of a content document: a topic, its value kept as the text written.
 */
public class MVETopic extends Topic
{
	public static MVETopic create(c.a.a.a.b_2 context)
	{
		return new MVETopic();
	}
}
