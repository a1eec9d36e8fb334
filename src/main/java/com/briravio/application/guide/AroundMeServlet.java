/*
 * Lists points of interest near the user's GPS position. handleRequest chooses among three pages:
 * a no-GPS page when the locator handle is absent or inactive, a no-POI page when the radius
 * search finds nothing, and otherwise the PoiListBuilder result for the content item from
 * buildStage. The searched catalog is queried once from the locator source, with a filter built
 * from the ids in catIdsToAvoidInAroundMe, and kept in cachedCatalog for later requests on this
 * instance. The two fallback factories are created on first use.
 */
package com.briravio.application.guide;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import com.briravio.application.quizz.ContentItem;
import com.briravio.application.tour.quizz.NoGpsPage;
import com.briravio.application.tour.quizz.NoPoiAroundPage;
import com.briravio.application.quizz.PoiListBuilder;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.filter.IntArrayFilter;
import com.briravio.portal.filter.Query;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.proximity.NearestSearcher;
import com.briravio.l.LanguageManager;
import com.briravio.collection.ItemCollection;
import com.briravio.list.array.ArrayItemCollection;

import java.io.IOException;
import java.util.StringTokenizer;

public class AroundMeServlet extends AbstractPageServlet
{
	/**
	 * Holds the result of the first successful catalog query; loadCatalog returns it afterwards
	 * without querying again.
	 */
	Container cachedCatalog = null;
	/**
	 * Created the first time the corresponding fallback page is needed, then reused.
	 */
	Factory withGpsHandler = null;
	Factory withoutGpsHandler = null;

	public AroundMeServlet ()
	{
		handler = new PoiListBuilder ();
	}

	/**
	 * Parses the comma-separated setting into ints and registers an IntArrayFilter of them on the
	 * settings query. For example, "3,17" gives {3, 17}. When the setting is absent or empty, the
	 * filter gets null.
	 */
	private Query buildSearchQuery (final PortalContext context)
	{
		final String ids = context.getSetting ("catIdsToAvoidInAroundMe");
		int [] avoidedIds = null;
		if (ids != null && ids.length () > 0)
		{
			final StringTokenizer tokenizer = new StringTokenizer (ids,",");
			// The array is sized from countTokens, so each token fills one slot in order.
			avoidedIds = new int [tokenizer.countTokens ()];
			int idx = 0;
			while (tokenizer.hasMoreTokens ())
				avoidedIds [idx ++] = (Integer.valueOf (tokenizer.nextToken ())).intValue ();
		}
		final Query query = context.getSettings ().getQuery ();
		query.getFilter ().search (new IntArrayFilter (avoidedIds),true);
		return query;
	}

	/**
	 * Returns the cached container when present. Otherwise it queries the locator source with the
	 * filtered query and caches the result. If the query throws, the trace is printed and
	 * cachedCatalog keeps its old value, which is null on a first attempt, so the next call
	 * queries again.
	 */
	private Container loadCatalog (final PortalContext context)
	{
		final Container array;
		if (cachedCatalog != null)
			array = cachedCatalog;
		else
		{
			final LocatorSource provider = context.getLocatorSource ();
			try
			{
				cachedCatalog = provider.query (buildSearchQuery (context));
			}
			catch (final QueryException ex)
			{
				ex.printStackTrace ();
			}
			array = cachedCatalog;
		}
		return array;
	}

	/**
	 * Returns null when GPS is unavailable. Otherwise it combines the searcher stored under
	 * GKD_SERVICE_PROVIDER, the catalog and the locator source in an ArrayItemCollection bounded
	 * by the AroundMeRequestRadius setting.
	 */
	private ItemCollection createRadiusSearch (final Request request,final SessionStore session)
	{
		final PortalConfiguration configuration = (PortalConfiguration) session.get (PortalKeys.PORTAL_CONTEXT);
// radius search, only while the GPS locator is active
		final ItemCollection collection;
		if (configuration.getLocatorHandle () == null || !((GpsLocator) configuration.getLocatorHandle ()).isActive ())
			collection = null;
		else
		{
			// The setting is parsed as a float and later truncated to int, so "1500.9" becomes a
			// radius of 1500.
			final float radius = Float.parseFloat (configuration.getSetting ("AroundMeRequestRadius"));
			final NearestSearcher searcher = (NearestSearcher) session.get ("GKD_SERVICE_PROVIDER");
			collection = new ArrayItemCollection (searcher,loadCatalog (configuration),configuration.getLocatorSource (),(int) radius,true);
		}
		return collection;
	}

	@Override
	public ContentItem buildStage (final Request request,final SessionStore session)
	{
		// The data part is null when GPS is off, but handleRequest tests GPS before calling this,
		// so that case does not reach the list factory.
		return new ContentItem (LanguageManager.translate ("AroundMeStageStyler.Title"),createRadiusSearch (request,session));
	}

	@Override
	protected void handleRequest (final Request request,final Response response) throws IOException
	{
		final SessionStore session = getSessionStore ();
		final TaskQueue queue = (TaskQueue) session.get (PortalKeys.taskQueueKey);
		final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get (PortalKeys.pageRendererKey);
		final PortalConfiguration configuration = (PortalConfiguration) session.get (PortalKeys.PORTAL_CONTEXT);
		try
		{
			queue.begin ();
			try
			{
				final Parameters token = (Parameters) buildArgs (request,session);
				final NamedDescriptor epd;
				// Same GPS test as createRadiusSearch, so the stage is built only when the radius
				// search can run.
				if (configuration.getLocatorHandle () == null || !((GpsLocator) configuration.getLocatorHandle ()).isActive ())
				{
					if (withoutGpsHandler == null) withoutGpsHandler = new NoGpsPage ();
					epd = (NamedDescriptor) withoutGpsHandler.create (null,token);
				}
				else
				{
					final ContentItem stage = buildStage (request,session);
					// An empty result selects the no-POI page instead of an empty list.
					if (stage == null || stage.data.size () == 0)
					{
						if (withGpsHandler == null) withGpsHandler = new NoPoiAroundPage ();
						epd = (NamedDescriptor) withGpsHandler.create (null,token);
					}
					else
						epd = (NamedDescriptor) handler.create (stage,token);
				}
				// A single write for whichever of the three descriptors was chosen.
				renderer.writeStatusOf (response,epd);
			}
			catch (final CodedException ex)
			{
				ex.printStackTrace ();
				renderer.writePageSafely (response,getErrorMessage ());
			}
		}
		finally
		{
			queue.end ();
		}
	}
}
