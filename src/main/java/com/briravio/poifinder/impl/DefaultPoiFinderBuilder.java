package com.briravio.poifinder.impl;

import com.briravio.poifinder.AbstractPoiFinder;
import com.briravio.poifinder.PoiFinder;
import com.briravio.poifinder.PoiFinderBuilder;
import com.briravio.poifinder.PoiListener;
import com.briravio.poifinder.PoiSearchFactory;
import com.briravio.poifinder.trigger.IdPushTrigger;
import com.briravio.poifinder.trigger.PushTrigger;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.geometry.CircleRegion;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.pois.PoiSource;
import com.briravio.portal.userlocator.UserLocator;

import java.util.Map;

/**
 * Builds finders that push each POI once: when the user comes within the radius of the centre
 * of a POI's bounds, the finder tells its listeners and has the messenger open the POI's page.
 */
public class DefaultPoiFinderBuilder implements PoiFinderBuilder
{
	@Override
	public PoiFinder newFinder(ConfigPaths conf, Settings2 criteria, PoiSearchFactory factory, int interval, UserLocator locator,
			float radius, String source, Map megs, int initialDelay, Messenger messenger)
	{
		return new PushFinder(this, conf, criteria, factory, interval, locator, radius, source, megs, initialDelay, messenger);
	}

	/**
	 * The radius of the trigger around a POI of the given bounds: the finder's radius.
	 */
	protected float radiusOf(Metrics bounds, float radius)
	{
		return radius;
	}

	/**
	 * The finder the builder makes; source is the page URL with #ID where the POI id goes.
	 */
	static class PushFinder extends AbstractPoiFinder
	{
		private DefaultPoiFinderBuilder builder;

		private float radius;

		private String source;

		private Messenger messenger;

		PushFinder(DefaultPoiFinderBuilder builder, ConfigPaths conf, Settings2 criteria, PoiSearchFactory factory, int interval,
				UserLocator locator, float radius, String source, Map megs, int initialDelay, Messenger messenger)
		{
			super(conf, criteria, factory, interval, locator, radius, megs, initialDelay);
			this.builder = builder;
			this.radius = radius;
			this.source = source;
			this.messenger = messenger;
		}

		/**
		 * A POI without bounds gets no trigger.
		 */
		@Override
		public PushTrigger createPoi(PoiSource src)
		{
			Metrics bounds = src.getBounds();
			if (bounds == null)
				return null;
			float x = (bounds.getLeft() + bounds.getRight()) / 2.0f;
			float y = (bounds.getTop() + bounds.getBottom()) / 2.0f;
			return new IdPushTrigger(src.getId(), getEventBus().getRouter(),
					new CircleRegion(x, y, builder.radiusOf(bounds, radius), bounds));
		}

		/**
		 * A POI already pushed since the last setSearchIds is not pushed again.
		 */
		@Override
		public void onRaised(PushTrigger pushTrigger)
		{
			IdPushTrigger trigger = (IdPushTrigger) pushTrigger;
			String id = trigger.getId();
			if (getPushedIds().contains(trigger))
				return;
			getPushedIds().add(trigger);
			history.add(id);
			if (listeners != null)
			{
				Object[] current = listeners.toArray();
				for (int i = 0; i < current.length; i++)
				{
					((PoiListener) current[i]).onPoiChanged(id);
				}
			}
			messenger.navigate(source.replace("#ID", id) + "&pushed=true");
		}
	}
}
