package com.briravio.portal.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.core.filter.composite.CompositeFilter;
import com.briravio.portal.engine.node.BooleanNode;
import com.briravio.portal.node.AbstractNode;
import com.briravio.portal.node.AbstractNodeContainer;
import com.briravio.portal.node.DateNode;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.Node;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.node.WeightedNode;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.Metrics;
import java.util.Date;
import org.junit.Test;

/**
 * The typed column filters of ColumnFilter.table, run on the nodes of a small POI document, and
 * the composite of two of them.
 */
public class ColumnFilterTest {

	/** A node of the tree; leaves carry a value of each type. */
	static class TreeNode extends AbstractNode implements WeightedNode, DateNode, BooleanNode {
		int id; String name; String value; float weight; Date date; boolean flag;
		Node[] children = new Node[0];
		TreeNode(int id, String name) { this.id = id; this.name = name; }
		public int getId() { return id; }
		public String getName() { return name; }
		public String getValue() { return value; }
		public int getChildCount() { return children.length; }
		public Node findById(int index) { return children[index]; }
		public float getWeight() { return weight; }
		public Date getDate() { return date; }
		public boolean getTri() { return flag; }
	}

	/** A document holding one node tree. */
	static class Poi extends AbstractNodeContainer implements DocumentInfo {
		Node root;
		Poi(Node root) { this.root = root; }
		public Node getNodeChild(int index) { return root; }
		public int getSize() { return 1; }
		public int getFlags() { return 0; }
		public NodeList getList(int selector) { return null; }
		public NodeList getNodeList(int selector) { return null; }
		public DocumentInfo getRoot() { return this; }
		public ElementInfo getFrame(int index) { return null; }
		public Kind getMetrics() { return null; }
		public boolean isValid() { return true; }
		public String getTitle() { return null; }
		public int getDepth() { return 0; }
		public String getHeading() { return null; }
		public String getIdentifier() { return null; }
		public String getName() { return "poi"; }
		public int getCount() { return 1; }
		public boolean isEnabled() { return true; }
		public boolean isVisible() { return true; }
		public Metrics getStyle() { return null; }
		public String getDescription() { return null; }
	}

	private final Date visit = new Date(1780000000000L);
	private final Poi poi = buildPoi();

	private Poi buildPoi() {
		TreeNode rank = new TreeNode(2, "rank");
		rank.weight = 3;
		TreeNode title = new TreeNode(3, "title");
		title.value = "Tour Eiffel";
		TreeNode date = new TreeNode(4, "visit");
		date.date = visit;
		TreeNode open = new TreeNode(5, "open");
		open.flag = true;
		TreeNode body = new TreeNode(1, "body");
		body.children = new Node[] { rank, title, date, open };
		return new Poi(body);
	}

	/** A filter on the node named nodeName, with the predicate of table[row][column]. */
	private static ColumnFilter column(int row, int column, String nodeName) {
		ColumnFilter filter = new ColumnFilter();
		filter.predicate = ColumnFilter.table[row][column];
		filter.fallbackName = nodeName;
		return filter;
	}

	@Test
	public void intFilterComparesTheNodeWeight() {
		ColumnFilter atLeast = column(3, 1, "rank");
		((IntFilterBase) atLeast.predicate).value = 3;
		assertTrue(atLeast.test(poi));
		((IntFilterBase) atLeast.predicate).value = 4;
		assertFalse(atLeast.test(poi));
	}

	@Test
	public void flagFiltersCompareTheNodeBoolean() {
		ColumnFilter equals = column(5, 2, "open");
		ColumnFilter differs = column(5, 3, "open");
		((BooleanFilterBase) equals.predicate).value = true;
		((BooleanFilterBase) differs.predicate).value = true;
		assertTrue(equals.test(poi));
		assertFalse(differs.test(poi));
	}

	@Test
	public void stringFilterComparesTheNodeText() {
		ColumnFilter equals = column(1, 2, "title");
		((StringFilterBase) equals.predicate).value = "Tour Eiffel";
		assertTrue(equals.test(poi));
		((StringFilterBase) equals.predicate).value = "Louvre";
		assertFalse(equals.test(poi));
	}

	@Test
	public void groupFilterComparesTheNodeDate() {
		ColumnFilter sameDay = column(4, 2, "visit");
		((DateFilterBase) sameDay.predicate).date = new Date(visit.getTime());
		assertTrue(sameDay.test(poi));
		((DateFilterBase) sameDay.predicate).date = new Date(0);
		assertFalse(sameDay.test(poi));
	}

	@Test
	public void missingNodeRejectsTheDocument() {
		ColumnFilter noSuchNode = column(1, 2, "author");
		((StringFilterBase) noSuchNode.predicate).value = "Tour Eiffel";
		assertFalse(noSuchNode.test(poi));
	}

	@Test
	public void compositeAcceptsOnlyWhenBothFiltersDo() {
		final ColumnFilter title = column(1, 2, "title");
		final ColumnFilter open = column(5, 2, "open");
		((StringFilterBase) title.predicate).value = "Tour Eiffel";
		QueryPredicate byTitle = new QueryPredicate() {
			public boolean test(DocumentInfo doc) { return title.test((Poi) doc); }
		};
		QueryPredicate isOpen = new QueryPredicate() {
			public boolean test(DocumentInfo doc) { return open.test((Poi) doc); }
		};
		CompositeFilter both = new CompositeFilter(byTitle, isOpen);
		((BooleanFilterBase) open.predicate).value = true;
		assertTrue(both.test(poi));
		((BooleanFilterBase) open.predicate).value = false;
		assertFalse(both.test(poi));
		assertTrue(new CompositeFilter(byTitle, null).test(poi));
	}
}
