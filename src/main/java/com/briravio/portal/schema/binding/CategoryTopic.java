package com.briravio.portal.schema.binding;

/**
 * A 'categoryTopic' element of a content document: a topic, its value kept as the text written.
 */
public class CategoryTopic extends Topic
{
	public static CategoryTopic create(c.a.a.a.b_2 context)
	{
		return new CategoryTopic();
	}
}
