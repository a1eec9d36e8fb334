/*
 * Holds one process-wide task provider and tag in static fields; each setter call replaces the
 * previous value.
 */
package com.briravio.b.registry;

public class ProviderRegistry
{
	private static TaskControl provider;
	private static String tag;
	public static void setProvider(TaskControl provider)
	{
		ProviderRegistry.provider = provider;
	}
	public static void setTag(String tag)
	{
		ProviderRegistry.tag = tag;
	}
}
