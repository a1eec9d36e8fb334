/*
 * Row backed by a Vector that serves as its own Appender. append adds at the end and returns true
 * every time, so get(i) returns items in insertion order; an index out of range throws from
 * Vector.
 */
package com.briravio.portal.nodes.impl;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.nodes.Appender;
import com.briravio.portal.nodes.Row;

import java.io.Serializable;
import java.util.Vector;

class VectorRow implements Row,Appender, Serializable
{
	Vector values=new Vector();
	
	@Override
	public int size()
	{
		return values.size();
	}
	
	@Override
	public DocumentInfo get(int index)
	{
		return (DocumentInfo) values.get(index);
	}
	
	@Override
	public boolean append(DocumentInfo node)
	{
		values.add(node);
		return true;
	}
	
	@Override
	public Appender asAppender()
	{
		return this;
	}
}
