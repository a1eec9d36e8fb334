package com.briravio.portal.schema.binding;

/**
 * A 'dayTopic' element of a content document: a topic, its value kept as the text written.
 */
public class DayTopic extends Topic
{
	public static DayTopic create(c.a.a.a.b_2 context)
	{
		return new DayTopic();
	}
}
