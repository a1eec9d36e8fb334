/*
 * Finds items near a point. search measures each item with a ShapeMetric against the stored
 * LocatorSource, keeps those within the radius sorted nearest first, and returns them in a
 * ResultList together with zero-distance items and, optionally, unmeasurable ones. nearest runs
 * search around the locator's latest position using distanceCalculator. That same metric object
 * backs configure and distanceTo, so a call to nearest reconfigures it too.
 */
package com.briravio.proximity;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.nodes.ItemIterator;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.geometry.ProximityMetric;
import com.briravio.portal.geometry.query.ShapeProximityMetric;
import com.briravio.portal.geometry.query.ShapeMetric;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.UserLocator;

import java.util.Arrays;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Finds items within a radius of a point, measured with a shape metric.
 */
public class NearestSearcher implements ProximityMetric {

    /**
     * Builds its own ShapeProximityMetric; p supplies positions for nearest, and d is passed to
     * every distance measurement in search.
     */
    public NearestSearcher(UserLocator p, Metrics metrics, LocatorSource d) {
        positionProvider=p;
        referenceData=d;
        distanceCalculator=new ShapeProximityMetric();
    }
    
    @Override
    public float distanceTo(float x,float y) {
        return distanceCalculator.distanceTo(x,y);
    }

    /**
     * Searches around the position from getHistory(1); search always builds a ResultList, so the
     * cast holds.
     */
    public ResultList nearest(Container items, float distance, int maxResults, boolean returnUnlocalizable) {
        IPosition lastKnownPosition=positionProvider.getHistory(1).getPosition();
        return (ResultList)search(
                lastKnownPosition.getCenterX(),
                lastKnownPosition.getCenterY(),
                items,
                distanceCalculator, 
                distance,
                maxResults,
                returnUnlocalizable);
    }

    /**
     * Returns one array in three groups: zero-distance items (or every item when x or y is NaN),
     * then in-radius items sorted nearest first and capped at results, then orphans filling any
     * slots left under that cap. A results value of -1 means no cap, and the first group is never
     * capped.
     */
    public Container search(float x,float y,Container items,ShapeMetric metric, float distance, int results, boolean returnUnlocalizable) {
        Vector localized=new Vector();
        Vector unlocalized=new Vector();
        boolean unlocalizable=false;
        // A NaN coordinate means there is no position. The metric is left unconfigured and every
        // item goes to unlocalized with distance -1, so the result holds all items and nothing
        // else.
        if (Float.isNaN(x) || Float.isNaN(y)) unlocalizable=true;
        if (!unlocalizable) metric.configure(x,y,distance);
        ItemIterator i=items.iterator();
        // Created only when returnUnlocalizable is set; each later use of orphans is guarded by
        // that flag.
        Vector orphans=null;
        if (returnUnlocalizable) {
            orphans=new Vector();
        }
        while (i.hasNext()) {
            DocumentInfo d = (DocumentInfo)i.nextItem();
            if (unlocalizable) {
                unlocalized.addElement(new DistancedItem(d,-1));
                continue;
            }
            double distanceToD=metric.distance(d,referenceData);
            // A negative distance marks an item that could not be measured. It is kept as an
            // orphan with distance NaN only when requested, and dropped otherwise.
            if (distanceToD>=0) {
                // Items at exactly zero join the unlocalized group, ahead of the sorted results
                // and outside the cap.
                if (distanceToD==0) {
                    unlocalized.addElement(new DistancedItem(d,0));
                    continue;
                }
                // The radius is inclusive; with distance 100, an item at 100 is kept and one at
                // 100.5 is dropped.
                if (distanceToD<=distance) {
                    DistancedItem item=new DistancedItem(d,distanceToD);
                    localized.addElement(item);
                }
            }
            else {
                if (returnUnlocalizable) {
                    orphans.add(new DistancedItem(d,Double.NaN));
                }
            }
        }
        // Sorts a copy with DistancedItem.compareTo, then writes that order back into the vector
        // in place, so later elementAt reads return the nearest first.
        Object[] sortedResults=localized.toArray();
        //order results by distance
        Arrays.sort(sortedResults);
        ListIterator ri=localized.listIterator();
        for (int n=0;n<sortedResults.length;n++) {
            ri.next();
            ri.set(sortedResults[n]);
        }        
        int resultCount=0;
        int unlocalizedCount=0;
        // For example, results 5 with 3 items in range gives resultCount 3.
        if (results!=-1) {
            resultCount=Math.min(results,localized.size());
        }
        else {
            resultCount=localized.size();
        }
        // Orphans only fill slots left under the cap. With results 5, 3 in range and 4 orphans, 2
        // are added; with -1 all 4 are added. The flag is tested before orphans.size(), so a null
        // orphans vector is never read.
        if ((results==-1 || resultCount<results) && returnUnlocalizable && orphans.size()!=0) {
            if (results!=-1) {
                unlocalizedCount=Math.min(results-resultCount,orphans.size());
            }
            else {
                unlocalizedCount=orphans.size();
            }
        }
        // Sized for all three groups; for example, 2 zero-distance, 3 ranged and 2 orphans fill
        // indices 0-1, 2-4 and 5-6.
        DistancedItem[] finalResults=new DistancedItem[resultCount+unlocalizedCount+unlocalized.size()];
        for (int n=0;n<unlocalized.size();n++) {
            finalResults[n]=(DistancedItem)unlocalized.elementAt(n);
        }
        for (int n=0;n<resultCount;n++) {
            DistancedItem item=(DistancedItem)localized.elementAt(n);
            finalResults[n+unlocalized.size()]=item;
        }
        if (returnUnlocalizable && unlocalizedCount!=0) {
            for (int n=0;n<unlocalizedCount;n++) {
                DistancedItem o=(DistancedItem)orphans.elementAt(n);
                finalResults[n+resultCount+unlocalized.size()]=o;
            }
        }        
        return new ResultList(finalResults);
    }
    
    @Override
    public void configure(float x, float y, float r) {
        distanceCalculator.configure(x,y,r);
    }

    protected ShapeMetric distanceCalculator;
    protected UserLocator positionProvider;
    protected LocatorSource referenceData;
    
}
