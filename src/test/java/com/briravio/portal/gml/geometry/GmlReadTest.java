package com.briravio.portal.gml.geometry;

import static org.junit.Assert.assertEquals;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.nodes.impl.DocumentLoader;

import java.io.StringReader;

import org.junit.Test;

/**
 * GML geometries read through the bindings, set up as SchemaBinding sets them up.
 */
public class GmlReadTest {

	private static Object read(String xml) throws g {
		c.a.a.e[] handlers = new c.a.a.e[42];
		handlers[0] = new GeometryBinding();
		handlers[1] = new PointBinding();
		handlers[2] = new CircleBinding();
		handlers[3] = new EllipseBinding();
		handlers[4] = new LineStringBinding();
		handlers[5] = new LinearRingBinding();
		handlers[6] = new MultiLineStringBinding();
		handlers[7] = new MultiPointBinding();
		handlers[8] = new PolygonBinding();
		handlers[9] = new MultiPolygonBinding();
		handlers[10] = new MultiCircleBinding();
		handlers[11] = new MultiEllipseBinding();
		handlers[12] = new BoxBinding();
		for (int i = 36; i < 39; i++) {
			handlers[i] = new CoordinatesListElement();
		}
		handlers[39] = new CoordinatesArrayElement();
		handlers[40] = new CoordinatesArrayElement();
		handlers[41] = new CoordinatesElement();
		String[] names = { null, "Point", "Circle", "Ellipse", "LineString", "LinearRing", "MultiLineString",
				"MultiPoint", "Polygon", "MultiPolygon", "MultiCircle", "MultiEllipse", "Box" };
		return new b_2(42, handlers, new String[13], names, null).a(new StringReader(xml));
	}

	@Test
	public void samplePoiHeaderHasItsPosition() throws Exception {
		Metrics position = new DocumentLoader().loadFromPath("content/internal/FR/pois/h/4-tour.xml").getStyle();
		assertEquals(2.7012f, position.getLeft(), 0f);
		assertEquals(2.7012f, position.getRight(), 0f);
		assertEquals(48.4068f, position.getTop(), 0f);
	}

	@Test
	public void readsPoisAndRoute() throws Exception {
		MultiPoint pois = (MultiPoint) read("<MultiPoint gid='pois'>"
				+ "<pointMember><Point><coordinates>2.704,48.4031</coordinates></Point></pointMember>"
				+ "<pointMember><Point><coordinates>2.7012,48.4068</coordinates></Point></pointMember>"
				+ "</MultiPoint>");
		assertEquals(2, pois.getCount());
		assertEquals(2.7012f, pois.getGroup(1).getX(), 0f);
		assertEquals(48.4068f, pois.getMetrics().getTop(), 0f);
		assertEquals(48.4031f, pois.getMetrics().getBottom(), 0f);

		LineString route = (LineString) read("<LineString>"
				+ "<coordinates>2.6985,48.405 2.7012,48.4068 2.704,48.4031</coordinates></LineString>");
		assertEquals(1, route.getKind());
		assertEquals(3, route.getPointCount());
		assertEquals(48.4068f, route.getY(1), 0f);
		assertEquals(2.6985f, route.getMetrics().getLeft(), 0f);
	}

	@Test
	public void polygonKeepsOuterRingFirst() throws Exception {
		Polygon zone = (Polygon) read("<Polygon>"
				+ "<outerBoundaryIs><LinearRing><coordinates>0,0 10,0 10,10 0,0</coordinates></LinearRing></outerBoundaryIs>"
				+ "<innerBoundaryIs><LinearRing><coordinates>2,2 3,2 3,3 2,2</coordinates></LinearRing></innerBoundaryIs>"
				+ "</Polygon>");
		assertEquals(2, zone.getCount());
		assertEquals(10f, zone.getFirst().getX(1), 0f);
		assertEquals(3f, zone.getChild(1).getY(2), 0f);
	}

	@Test(expected = g.class)
	public void badCoordinatesFail() throws Exception {
		read("<Point><coordinates>2.7,nord</coordinates></Point>");
	}
}
