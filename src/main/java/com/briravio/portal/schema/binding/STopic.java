package com.briravio.portal.schema.binding;

/**
 * A 'sTopic' element of a content document: a topic, its value kept as the text written.
 */
public class STopic extends Topic
{
	public static STopic create(c.a.a.a.b_2 context)
	{
		return new STopic();
	}
}
