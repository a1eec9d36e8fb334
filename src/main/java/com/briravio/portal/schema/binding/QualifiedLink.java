package com.briravio.portal.schema.binding;

/**
 * A 'qualifiedLink' element: a link read like the 'link' element.
 */
public class QualifiedLink extends Link
{
	public static QualifiedLink create(c.a.a.a.b_2 context)
	{
		return new QualifiedLink();
	}
}
