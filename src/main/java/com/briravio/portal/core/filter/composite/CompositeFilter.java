/*
 * Combines two optional QueryPredicate instances with logical AND. A null predicate is ignored,
 * and when both are null every item passes.
 */
package com.briravio.portal.core.filter.composite;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.filter.QueryPredicate;

public class CompositeFilter implements QueryPredicate
{
	private QueryPredicate first;
	private QueryPredicate second;
	
	public CompositeFilter(QueryPredicate first,QueryPredicate second)
	{
		this.first=first;
		this.second=second;
	}
	
	@Override
	public boolean test(DocumentInfo item)
	{
		// The default of true covers the case where both are null. With both present, second is
		// tested only when first accepts, because && short-circuits.
		boolean isVisible=true;
		
		if(first==null&&second==null)
		{
		}
		else
		{
			if(first!=null&&second!=null)
			{
				isVisible=(first.test(item)&&second.test(item));
			}
			else if(first!=null)
			{
				isVisible=first.test(item);
			}
			else
			{
				isVisible=second.test(item);
			}
		}
		return isVisible;	
	}
}
