/*
 * Gives containers a default buildContainer. It creates a Metrics object through TypeFactory and
 * registers the style of every item with its renderer. An empty container yields null rather than
 * an empty Metrics.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Renderer;
import com.briravio.portal.node.type.TypeFactory;

public abstract class AbstractRowCollector implements Container
{
	@Override
	public Metrics buildContainer()
	{
		Metrics result=null;
		ItemIterator iterator=this.iterator();
		
		if(iterator.hasNext())
		{
			result=(Metrics) TypeFactory.getCurrent().create(4, null,null);
			
			Renderer listener=result.getRenderer();
			
			while(iterator.hasNext())
			{
				DocumentInfo nextItem=iterator.nextItem();
				listener.addFloatListener(nextItem.getStyle());
			}
		}
		return result;
	}
}
