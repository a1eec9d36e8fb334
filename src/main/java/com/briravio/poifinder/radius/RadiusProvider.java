package com.briravio.poifinder.radius;

import com.briravio.poifinder.impl.DefaultPoiFinderBuilder;
import com.briravio.portal.node.type.Metrics;

/**
 * Builds finders in which a POI with an extent (a circle or an area) triggers within its own
 * radius, half the width of its bounds; a point POI triggers within the finder's radius.
 */
public class RadiusProvider extends DefaultPoiFinderBuilder
{
	@Override
	protected float radiusOf(Metrics bounds, float radius)
	{
		float own = (bounds.getRight() - bounds.getLeft()) / 2.0f;
		return own > 0.0f ? own : radius;
	}
}
