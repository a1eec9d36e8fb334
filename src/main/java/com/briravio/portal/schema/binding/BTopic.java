package com.briravio.portal.schema.binding;

/**
 * A 'bTopic' element of a content document: a topic, its value kept as the text written.
 */
public class BTopic extends Topic
{
	public static BTopic create(c.a.a.a.b_2 context)
	{
		return new BTopic();
	}
}
