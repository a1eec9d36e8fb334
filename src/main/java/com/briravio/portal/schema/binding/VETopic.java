package com.briravio.portal.schema.binding;

/**
 * A 'venumTopic' element of a content document: a topic, its value kept as the text written.
 */
public class VETopic extends Topic
{
	public static VETopic create(c.a.a.a.b_2 context)
	{
		return new VETopic();
	}
}
