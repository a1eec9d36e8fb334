package com.briravio.poifinder;

/**
 * Decides whether the POI of the given id may be pushed; a rejected POI is reported as filtered.
 */
public interface PushFilter
{
	public boolean accepts(String id);
}
