package com.briravio.portal.schema.binding;

/**
 * A 'featureMember' element: one content document of a list of documents.
 */
public class FeatureMember
{
	private static final int IFOI=32;

	private Ifoi ifoi;

	public static FeatureMember create(c.a.a.a.b_2 context)
	{
		return new FeatureMember();
	}

	/**
	 * A feature member has no attributes.
	 */
	public void writeFields(c.a.a.a.b_2 context)
	{
	}

	public void writeElements(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		ifoi=(Ifoi)context.a(IFOI).a(null,context);
	}

	/** The document of this member. */
	public Ifoi getIfoi()
	{
		return ifoi;
	}
}
