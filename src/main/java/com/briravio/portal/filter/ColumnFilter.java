/*
 * Tests one cell of a row document against a typed node predicate. The test method finds the cell
 * by column index when one is set. If no index is set, or the index lookup yields null, it looks
 * the cell up by the fallback name. It then passes the node to predicate. A missing predicate or
 * an unresolved node makes the row fail rather than pass. The static table groups predicate
 * instances by value type and operator for callers to pick from.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.Node;

public class ColumnFilter {
	
	protected Predicate predicate = null;
	
	String name = null;
	int width = 6;
	String fallbackName = null;
	/**
	 * Starts at the noIndex sentinel -2, which makes test skip the index lookup and go straight to
	 * fallbackName.
	 */
	int columnIndex = noIndex;
	int count = 1;
	
	protected ColumnFilter() {
	}
	


	
	public boolean test(Document doc) {
		
		boolean ok = false;
		
		if (predicate != null) {
			
			Node node = null;
			
			if (columnIndex != noIndex)
				node = doc.getNode(columnIndex);
			
			if (node == null && fallbackName != null)
				node = doc.findByName(fallbackName);
			
			if (node != null)
				ok = predicate.test(node);
		}
		
		return ok;
	}


	
	/**
	 * Each row holds six slots in operator order: less, greater, equals, not-equals, contains,
	 * ignore-case equals. A null slot means the row's type lacks that operator. For example, the
	 * first row compares node indexes, supports only the first four slots, and its less and
	 * greater tests are inclusive. Each slot is a single instance shared through this static
	 * array.
	 */
	protected static final Predicate[][] table = {

		{new ShortLessEqualFilter() , new ShortGreaterEqualFilter() , new ShortEqualsFilter() , new ShortNotEqualsFilter(),
	    null,
	    null},
	    
	    {new StringLessFilter() , new StringGreaterFilter() , new StringEqualsFilter() , new StringNotEqualsFilter(),
	    new ContainsFilter(),
	    new StringEqualsIgnoreCaseFilter()},
	    
	    {
	    new StringLessFilter() , new StringGreaterFilter() , new StringEqualsFilter() , new StringNotEqualsFilter(),
	    new ContainsFilter(),
	    new StringEqualsIgnoreCaseFilter()},
	    
	    {new IntLessEqualFilter() , new IntGreaterEqualFilter() , new IntEqualsFilter() , new IntNotEqualsFilter(),
	    null,
	    null},
	    
	    {new GroupLessFilter() , new GroupGreaterFilter() , new GroupEqualsFilter() , new GroupNotEqualsFilter(),
	    null,
	    null},
	    
	    {null,
	    null,
	    new FlagEqualsFilter(),
	    new FlagFilter(),
	    null,
	    null
		},
	    
		{null,
	    null,
	    new StringEqualsAltFilterB(),
	    new StringNotEqualsAltFilterB(),
	    new BooleanAltFilterB(),
	    null
		},
	    
		{new ComparableLessFilter(),
	    new ComparableGreaterFilter(),
	    new ComparableEqualsFilter(),
	    new ComparableNotEqualsFilter(),
	    null,
	    null
		},

	    {new StringLessAltFilter(),
	    new StringGreaterAltFilter(),
	    new StringEqualsAltFilterC(),
	    new StringNotEqualsAltFilterC(),
	    new BooleanAltFilterC(),
	    null
		},
		
		{new StringLessFilter() , new StringGreaterFilter() , new StringEqualsFilter() , new StringNotEqualsFilter(),
	    new ContainsFilter(),
	    new StringEqualsIgnoreCaseFilter()},
	    
		{null,
	    null,
	    new StringEqualsAltFilter(),
	    new StringNotEqualsAltFilter(),
	    new BooleanAltFilter(),
	    null
		},
		
		{null,
	    null,
	    new StringEqualsAltFilterD(),
	    new StringNotEqualsAltFilterD(),
	    new BooleanAltFilterD(),
	    null
		}

	};
	
	private static int noIndex = -2;
	

}
