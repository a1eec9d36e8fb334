package com.briravio.portal.schema.binding;

/**
 * A 'mTopic' element of a content document: a topic, its value kept as the text written.
 */
public class MTopic extends Topic
{
	public static MTopic create(c.a.a.a.b_2 context)
	{
		return new MTopic();
	}
}
