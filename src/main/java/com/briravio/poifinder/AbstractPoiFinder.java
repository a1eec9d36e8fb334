package com.briravio.poifinder;

import com.briravio.poifinder.event.Clock;
import com.briravio.poifinder.event.DefaultEventBus;
import com.briravio.poifinder.event.EventBus;
import com.briravio.poifinder.event.EventHandler;
import com.briravio.poifinder.event.EventRouter;
import com.briravio.poifinder.event.PositionEvent;
import com.briravio.poifinder.trigger.IdPushTrigger;
import com.briravio.poifinder.trigger.PushTrigger;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.Query;
import com.briravio.portal.node.Document;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.nodes.ItemIterator;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.settings.SettingsLoader;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.pois.PoiSource;
import com.briravio.portal.pois.document.DocumentPoiSource;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.portal.userlocator.UserLocator;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.events.ValueChangeEvent;
import com.briravio.events.ValueChangeListener;
import com.briravio.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * This class is an abstract POI finder.
 */

public abstract class AbstractPoiFinder implements ValueChangeListener, PoiFinder
{
	private DataSource query = null;

	private ArrayList filters = new ArrayList();

	/**
	 * Null until the first filter is added; rebuilt on each add or remove so valueChanged loops
	 * over a plain array.
	 */
	private PushFilter[] filterArray = null;

	private Set finders = new HashSet();

	/**
	 * Holds IdPushTrigger objects, not strings, since getPoiMap casts each element; cleared by
	 * setSearchIds.
	 */
	private Set pushedIds = new HashSet();
	
	private GpsLocator gpsLocator = null;

	/** The previous selected POI */
	protected final LinkedList history = new LinkedList();

	private boolean started = false;

	/**
	 * A daemon timer, so it does not keep the JVM running.
	 */
	private final Timer timer = new Timer(true);

	/**
	 * Starts true; pause sets it false, and the run loop locates only while it is false.
	 */
	private boolean active = true;

	protected ArrayList listeners = null;

	public abstract PushTrigger createPoi(PoiSource src);

	private String dataPath;

	private Settings2 criteria;

	private PoiSearchFactory factory;

	private int interval;

	private UserLocator locator;

	/** Stop requested asked. */
	private boolean stopRequested = false;

	/**
	 * The delay time in milliseconds, before starting triggers.
	 */
	private int initialDelay;

	private EventBus eventBus;

	public AbstractPoiFinder(ConfigPaths conf, Settings2 criteria,
			PoiSearchFactory factory, int interval, UserLocator locator,
			float radius, Map megs, int initialDelay)
	{
	
		// E.g. internal dir "/data" gives "/data/pa" on Unix.
		this.dataPath = conf.getInternalDir() + File.separator + "pa";
		
		// If loading fails, criteria stays null and is passed as is to createFinder.
		if (criteria == null) 
		{
			try
			{
				this.criteria = SettingsLoader.getInstance().load(
						conf.getConfDir() + File.separator + "PushLocalCriteria.xml");
			}
			catch (CoreException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else this.criteria = criteria;
		
		this.factory = factory;
		this.interval = interval;
		this.locator = locator;
		if (locator instanceof GpsLocator) 
		{
			gpsLocator = (GpsLocator)locator;
		}

		this.stopRequested = false;
		this.initialDelay = initialDelay;
		
		started = false;

		eventBus = new DefaultEventBus(new EventRouter(), new EventHandler(),
				new Clock(System.currentTimeMillis()));
	}

	/**
	 * Runs the source query of the given data source and collects the ids
	 * of the found nodes.
	 * 
	 * @param query
	 * @return result, or null if the query failed
	 * 
	 */

	public List findPoiIds(DataSource query)
	{
		Query poiQuery = query.getConfig().getQuery();
		// A new query over the source's criteria, narrowed to the node type.
		poiQuery.getFilter().search(Index.NODE_TYPE, true);

		// Stays null on QueryException; an empty container gives an empty list.
		List result = null;
		try
		{
			Container poiResult = query.query(poiQuery);
			ItemIterator poiIter = poiResult.iterator();
			int resSize = poiResult.size();

			result = new ArrayList(resSize);
			while (poiIter.hasNext())
			{
				result.add(poiIter.nextItem().getName());
			}
		}
		catch (QueryException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Create a trigger list to push POI by using the ID list obtaining in
	 * using findPoiIds.
	 * 
	 */

	protected void initPushTriggers()
	{
		List poiIds = findPoiIds(query);
		if (poiIds != null)
		{
			Iterator iter = poiIds.iterator();
			// Advances only when logging is enabled, so it numbers logged lines.
			int counter = 1;

			int poisSize = poiIds.size();
			while (iter.hasNext())
			{
				String poiID = (String) iter.next();
				
				try
				{
					if (Logger.currentLogger().isEnabled())
						Logger
								.currentLogger()
								.logMessage(
										"AbstractPoiFinder > init push trigger ["
												+ (counter++) + "/" + poisSize
												+ "] : " + poiID, 1);

					// A document that fails to load is skipped; the remaining ids still get
					// triggers.
					Document document = query.readEntry(poiID);

					PoiSource poiSource = new DocumentPoiSource(document);

					PushTrigger push = createPoi(poiSource);
					if (push != null)
					{
						push.addPropertyListener(this);
						// A new trigger starts active only if the finder is already paused,
						// matching those activated by pause.
						push.setActive(!isActive());
						finders.add(push);
					}
				}
				catch (QueryException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void valueChanged(ValueChangeEvent evt)
	{
		Object source = evt.getSource();
		Object valueNew = evt.getNewValue();

		if (Logger.currentLogger().isEnabled())
			Logger.currentLogger().logMessage(
					"AbstractPoiFinder > PropertyChangeEvent ["
							+ evt.getPropertyName() + "|" + valueNew + "]", 1);

		if (source instanceof PushTrigger)
		{
			PushTrigger pt = (PushTrigger) source;
			boolean filtered = false;
			// Only id triggers are filtered; other triggers go straight to the raised check.
			if (pt instanceof IdPushTrigger)
			{
				IdPushTrigger ipt = (IdPushTrigger) pt;
				String id = ipt.getId();
				if (filterArray != null)
				{
					if (Logger.currentLogger().isEnabled())
						Logger.currentLogger().logMessage(
								"AbstractPoiFinder > Filtering PropertyChangeEvent",1);
				
					for (int i = 0; i < filterArray.length; i++)
					{						

						// The first rejecting filter ends the loop; a filtered trigger calls
						// onFiltered, and its raised change is not reported.
						filtered = !filterArray[i].accepts(id);

						if (filtered)
						{
							if (Logger.currentLogger().isEnabled())
								Logger.currentLogger().logMessage(
										"AbstractPoiFinder > PropertyChangeEvent not pushable !" , 1);
							break;
						}
					}
				}
			}
			if (filtered)
			{
				if (Logger.currentLogger().isEnabled())
					Logger.currentLogger().logMessage(
							"AbstractPoiFinder > event filtered == true", 1);
				
				onFiltered(pt);
			}
			
			else if ("raised".equals(evt.getPropertyName()))
			{

				// Values other than Boolean true or false are ignored.
				if (Boolean.TRUE.equals(valueNew))
				{
					onRaised(pt);
				}
				else if (Boolean.FALSE.equals(valueNew))
				{
					onLowered(pt);
				}
			}
		}
	}

	/**
	 * An override method for sub class to notify it is raised.
	 * 
	 * @param pushTrigger
	 *            to notify the status is raised.
	 */
	public void onRaised(PushTrigger pushTrigger)
	{
	}

	/**
	 * An add filter method.
	 * 
	 * @param filter
	 * 
	 */
	@Override
	public synchronized void addFilter(PushFilter filter)
	{
		if (filter != null)
		{
			filters.add(filter);
			// A new array replaces the old one, so a loop already running keeps the array it
			// started with.
			filterArray = new PushFilter[filters.size()];
			filters.toArray(filterArray);
		}
	}

	/**
	 * An add listener method.
	 * 
	 * @param poiListener
	 */
	@Override
	public void addListener(PoiListener poiListener)
	{
		if (listeners == null)
		{
			listeners = new ArrayList();
		}
		listeners.add(poiListener);
	}

	/**
	 * Drops the current push triggers, creates a new DataSource, filtered by
	 * the given ids when they are not null, and creates a trigger for each
	 * node found in it with initPushTriggers.
	 * 
	 * @param searchIds
	 *            the ids of the nodes to keep, or null for all nodes.
	 * 
	 */
	@Override
	public synchronized void setSearchIds(List searchIds)
	{
		query = null;

		for (Iterator iterator = finders.iterator(); iterator.hasNext();)
		{
			// Every trigger is cast to IdPushTrigger, so createPoi must return IdPushTrigger
			// instances or this throws ClassCastException.
			IdPushTrigger pushTrigger = (IdPushTrigger) iterator.next();
			pushTrigger.setActive(false);
			pushTrigger.removePropertyListener(this);
		}
		finders.clear();
		pushedIds.clear();

		// Null searchIds means no id filter, so all nodes get triggers.
		if (factory != null)
			query = factory.createFinder(dataPath, criteria,
					(searchIds != null) ? new PoiPushFilter(this, searchIds)
							: null);
		else
		/*
		 * defaults to the factory impl of this package
		 */
		{
			PoiSearchFactory defaultFactory = new DefaultPoiSearchFactory();
			query = defaultFactory.createFinder(dataPath, criteria,
					(searchIds == null) ? null : new PoiPushFilter(this,
							searchIds));
		}

		initPushTriggers();
	}

	/**
	 * A method to check the list contains this Id or not
	 * 
	 * @param id
	 * @return boolean
	 */

	protected boolean containsId(String id)
	{
		return history.contains(id);
	}

	/**
	 * A method to get the last element's id of the history LinkedList,
	 * 
	 * @return id
	 * 
	 */
	@Override
	public String getLastId()
	{
		return history.isEmpty() ? null : (String) history.getLast();
	}

	/**
	 * An override method for sub class to notify the Poi is lowered
	 * 
	 * @param pushTrigger
	 *            tell push trigger the state condition
	 */

	public void onLowered(PushTrigger pushTrigger)
	{
	}

	/**
	 * An remove filter method
	 * 
	 * @param filter
	 */

	@Override
	public synchronized void removeFilter(PushFilter filter)
	{
		if (filter != null)
		{	
			filters.remove(filter);
			filterArray = new PushFilter[filters.size()];
			filters.toArray(filterArray);
		}
	}

	/**
	 * An remove listener method
	 * 
	 * @param poiListener
	 */
	@Override
	public void removeListener(PoiListener poiListener)
	{
		if (listeners != null)
			listeners.remove(poiListener);
	}

	/**
	 * Activates the push triggers and clears the active flag, which lets the
	 * run loop start locating.
	 */
	@Override
	public synchronized void pause()
	{
		// Acts only while active is true; later calls do nothing.
		if (isActive())
		{
			for (Iterator iter = finders.iterator(); iter.hasNext();)
			{
				Object poiFinder = iter.next();
				if (poiFinder instanceof PushTrigger)
				{
					((PushTrigger) poiFinder).setActive(true);
				}
			}
			active = false;
		}
	}

	/**
	 * An override method for sub class to notify it is filtered.
	 * 
	 * @param pushTrigger
	 *            to notify the status is filtered.
	 */
	public void onFiltered(PushTrigger pushTrigger)
	{
	}

	@Override
	public synchronized boolean isActive()
	{
		return active;
	}

	@Override
	public Map getPoiMap()
	{
		// Each id maps to itself.
		Map<String, String> map = new HashMap<String, String>();

		for (Iterator iter = (Iterator) pushedIds.iterator(); iter.hasNext();)
		{
			IdPushTrigger t = (IdPushTrigger) iter.next();
			String id = t.getId();
			map.put(id, id);
		}

		return map;
	}

	/**
	 * The method returns an eventbus instance.
	 * 
	 * @return EventBus returns an eventbus instance.
	 */
	public EventBus getEventBus()
	{
		return eventBus;
	}

	/**
	 * The getter method of timer.
	 * 
	 * @return Timer of the PoiFinder.
	 */
	public Timer getTimer()
	{
		return timer;
	}

	/**
	 * The getter method of pushedIds.
	 * 
	 * @return Set of pushedIds.
	 */
	public Set getPushedIds()
	{
		return pushedIds;
	}

	@Override
	public void run()
	{
		stopRequested = false;
		
		try
		{
			try
			{
				// An interrupt only cuts the initial wait short.
				Thread.sleep(initialDelay);
			}
			catch (InterruptedException ignore)
			{}
			
			if (Logger.currentLogger().isEnabled())
				Logger.currentLogger().logMessage(
						"POI Finder started at " + System.currentTimeMillis(), 1);

			// Activates the triggers and clears active, so the loop below starts locating.
			pause();

			while (stopRequested == false)
			{
				boolean locate  = isActive();
				
				if (locate == false)
				{
					// With a GPS locator, locating waits for a fix; other locators locate every
					// round.
					boolean elapsed = (gpsLocator != null) ? gpsLocator.isFixed() : true;
					
					if (elapsed)
					{
						PositionHistory result 	= locator.getHistory(1);
						// An empty result routes no event.
						if (result.size() > 0)
						{
							IPosition pos = result.getPosition();
							PositionEvent e = new PositionEvent(pos.getCenterX(), pos.getCenterY());
							eventBus.getRouter().route(e);
						}
					}
				}
				
				try
				{
					// Waits interval milliseconds between rounds, also when not locating.
					Thread.sleep(interval);
				}
				catch (InterruptedException ignore)
				{}
			}
		}
		finally
		{
			if (Logger.currentLogger().isEnabled())
				Logger.currentLogger().logMessage(
						"POI Finder finished  at " + System.currentTimeMillis(), 1);
		}

	}
}
