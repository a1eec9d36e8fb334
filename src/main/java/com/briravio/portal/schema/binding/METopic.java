package com.briravio.portal.schema.binding;

/**
 * A 'menumTopic' element of a content document: a topic, its value kept as the text written.
 */
public class METopic extends Topic
{
	public static METopic create(c.a.a.a.b_2 context)
	{
		return new METopic();
	}
}
