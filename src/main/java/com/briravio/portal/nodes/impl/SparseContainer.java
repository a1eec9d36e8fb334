/*
 * Indexed container whose allowed row keys are the ids of a fixed Layout array. Rows exist only
 * for keys that received items, stored as IndexedEntry values in a SlotTable. createRow refuses
 * ids not in the array, so AbstractIndexedSet.mergeInto drops items with such keys. iterator and
 * rowIterator walk only created rows, while segmentIterator walks every descriptor in order.
 */
package com.briravio.portal.nodes.impl;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.nodes.AbstractIndexedSet;
import com.briravio.portal.nodes.ItemIterator;
import com.briravio.portal.nodes.Row;
import com.briravio.portal.nodes.SegmentCursor;
import com.briravio.portal.nodes.SegmentIterator;

import java.io.Serializable;

public class SparseContainer extends AbstractIndexedSet implements Serializable
{
    settings.SlotTable rows = new settings.SlotTable();
    final Layout[] descriptors;

    public SparseContainer(Layout[] descriptors)
    {
        this.descriptors = descriptors;
    }

    /**
     * Linear scan, so each createRow costs time proportional to the number of descriptors.
     */
    private boolean hasDescriptor(int index)
    {
        boolean result = false;

        for (int i = 0; i < this.descriptors.length; i++)
        {
            if (this.descriptors[i].getId() == index)
            {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public ItemIterator iterator()
    {
        return new SegmentIterator(new EnumerationSegmentIterator(rows));
    }

    @Override
    public Row getRow(int key)
    {
        IndexedEntry entry = (IndexedEntry) rows.get(key);
        return (entry == null) ? null : entry.getRow();
    }

    @Override
    public Row createRow(int index)
    {
        VectorRow result;

        // Unknown ids get null. A known id gets a new empty row stored under it. mergeInto calls
        // this only after getRow returned null, so there it never displaces an existing row.
        if (!hasDescriptor(index))
        {
            result = null;
        }
        else
        {
            result = new VectorRow();
            rows.put(index, new IndexedEntry(index, result));
        }

        return result;
    }

    @Override
    public SegmentCursor rowIterator()
    {
        return new EnumerationSegmentIterator(rows);
    }

    @Override
    public SegmentCursor segmentIterator()
    {
        return new SegmentArrayIterator(this);
    }
}
