/*
 * Spatial index contract. Callers insert points with a radius or rectangles, remove entries by
 * document predicate, search with an offset predicate, or query a Region. NODE_TYPE and LEAF_TYPE
 * are shared predicate instances.
 */
package com.briravio.portal.filter;

public interface Index {

	NodeFilter NODE_TYPE = new NodeFilter();
	LeafFilter LEAF_TYPE = new LeafFilter();

	void insert(float x, float y, float r);

	void insertRect(float minX, float minY, float maxX, float maxY);

	void remove(QueryPredicate filter);

	void search(IntPredicate f, boolean nodes);

	boolean query(Region filter);

}
