/*
 * Registers the binding's handlers in arrays tied together by position and hands them to two
 * factory methods. a() builds a c.a.a.a.a_2 from the mapped class names, the handler classes and
 * the namespace URIs. b() builds a c.a.a.a.b_2 from a count, the handler instances, prefixes,
 * local names and defaults. Entry i of handlerClasses, handlers and elementNames describes the
 * same mapping, so all three must be edited together. The b_2 built by b() is the type that
 * element handlers such as BTopicHandler cast their context to before writing their element's
 * start, fields, body and end.
 */
package com.briravio.portal.schema.binding;

/**
 * Binding factory holding the handlers, mapped class names and element names,
 * all kept as parallel arrays indexed by handler.
 */
public class SchemaBinding implements c.a.a.b_2
{
	/**
	 * Holds 42 classes: 13 geometry bindings, then 23 schema handlers, then six coordinate element
	 * classes. A class may repeat, as CoordinatesListElement does at three positions, because each
	 * position pairs with its own entry in elementNames. Keep this order identical to handlers and
	 * elementNames when adding or moving an entry.
	 */
	private Class[] handlerClasses = new Class[]{
		com.briravio.portal.gml.geometry.GeometryBinding.class,
		com.briravio.portal.gml.geometry.PointBinding.class,
		com.briravio.portal.gml.geometry.CircleBinding.class,
		com.briravio.portal.gml.geometry.EllipseBinding.class,
		com.briravio.portal.gml.geometry.LineStringBinding.class,
		com.briravio.portal.gml.geometry.LinearRingBinding.class,
		com.briravio.portal.gml.geometry.MultiLineStringBinding.class,
		com.briravio.portal.gml.geometry.MultiPointBinding.class,
		com.briravio.portal.gml.geometry.PolygonBinding.class,
		com.briravio.portal.gml.geometry.MultiPolygonBinding.class,
		com.briravio.portal.gml.geometry.MultiCircleBinding.class,
		com.briravio.portal.gml.geometry.MultiEllipseBinding.class,
		com.briravio.portal.gml.geometry.BoxBinding.class,
		com.briravio.portal.schema.binding.TopicHandler.class,
		com.briravio.portal.schema.binding.CategoryTopicHandler.class,
		com.briravio.portal.schema.binding.STopicHandler.class,
		com.briravio.portal.schema.binding.TTopicHandler.class,
		com.briravio.portal.schema.binding.HTopicHandler.class,
		com.briravio.portal.schema.binding.MTopicHandler.class,
		com.briravio.portal.schema.binding.DayTopicHandler.class,
		com.briravio.portal.schema.binding.DTopicHandler.class,
		com.briravio.portal.schema.binding.DtTopicHandler.class,
		com.briravio.portal.schema.binding.ITopicHandler.class,
		com.briravio.portal.schema.binding.BTopicHandler.class,
		com.briravio.portal.schema.binding.FTopicHandler.class,
		com.briravio.portal.schema.binding.EnumTopicHandler.class,
		com.briravio.portal.schema.binding.VETopicHandler.class,
		com.briravio.portal.schema.binding.METopicHandler.class,
		com.briravio.portal.schema.binding.MVETopicHandler.class,
		com.briravio.portal.schema.binding.LinkHandler.class,
		com.briravio.portal.schema.binding.QualifiedLinkHandler.class,
		com.briravio.portal.schema.binding.FragmentHandler.class,
		com.briravio.portal.schema.binding.IfoiHandler.class,
		com.briravio.portal.schema.binding.IfoiHeaderHandler.class,
		com.briravio.portal.schema.binding.FeatureMemberHandler.class,
		com.briravio.portal.schema.binding.IfoisHandler.class,
		com.briravio.portal.gml.geometry.CoordinatesListElement.class,
		com.briravio.portal.gml.geometry.CoordinatesListElement.class,
		com.briravio.portal.gml.geometry.CoordinatesListElement.class,
		com.briravio.portal.gml.geometry.CoordinatesArrayElement.class,
		com.briravio.portal.gml.geometry.CoordinatesArrayElement.class,
		com.briravio.portal.gml.geometry.CoordinatesElement.class,
	};
	
	/**
	 * Instances in the same order as handlerClasses, one per position, so the three
	 * CoordinatesListElement positions get three distinct objects. Index 23, for example, is a
	 * BTopicHandler, matching BTopicHandler.class in handlerClasses and the BTopic name in
	 * elementNames.
	 */
	private c.a.a.e[] handlers = new c.a.a.e[]{
		new com.briravio.portal.gml.geometry.GeometryBinding(),
		new com.briravio.portal.gml.geometry.PointBinding(),
		new com.briravio.portal.gml.geometry.CircleBinding(),
		new com.briravio.portal.gml.geometry.EllipseBinding(),
		new com.briravio.portal.gml.geometry.LineStringBinding(),
		new com.briravio.portal.gml.geometry.LinearRingBinding(),
		new com.briravio.portal.gml.geometry.MultiLineStringBinding(),
		new com.briravio.portal.gml.geometry.MultiPointBinding(),
		new com.briravio.portal.gml.geometry.PolygonBinding(),
		new com.briravio.portal.gml.geometry.MultiPolygonBinding(),
		new com.briravio.portal.gml.geometry.MultiCircleBinding(),
		new com.briravio.portal.gml.geometry.MultiEllipseBinding(),
		new com.briravio.portal.gml.geometry.BoxBinding(),
		new com.briravio.portal.schema.binding.TopicHandler(),
		new com.briravio.portal.schema.binding.CategoryTopicHandler(),
		new com.briravio.portal.schema.binding.STopicHandler(),
		new com.briravio.portal.schema.binding.TTopicHandler(),
		new com.briravio.portal.schema.binding.HTopicHandler(),
		new com.briravio.portal.schema.binding.MTopicHandler(),
		new com.briravio.portal.schema.binding.DayTopicHandler(),
		new com.briravio.portal.schema.binding.DTopicHandler(),
		new com.briravio.portal.schema.binding.DtTopicHandler(),
		new com.briravio.portal.schema.binding.ITopicHandler(),
		new com.briravio.portal.schema.binding.BTopicHandler(),
		new com.briravio.portal.schema.binding.FTopicHandler(),
		new com.briravio.portal.schema.binding.EnumTopicHandler(),
		new com.briravio.portal.schema.binding.VETopicHandler(),
		new com.briravio.portal.schema.binding.METopicHandler(),
		new com.briravio.portal.schema.binding.MVETopicHandler(),
		new com.briravio.portal.schema.binding.LinkHandler(),
		new com.briravio.portal.schema.binding.QualifiedLinkHandler(),
		new com.briravio.portal.schema.binding.FragmentHandler(),
		new com.briravio.portal.schema.binding.IfoiHandler(),
		new com.briravio.portal.schema.binding.IfoiHeaderHandler(),
		new com.briravio.portal.schema.binding.FeatureMemberHandler(),
		new com.briravio.portal.schema.binding.IfoisHandler(),
		new com.briravio.portal.gml.geometry.CoordinatesListElement(),
		new com.briravio.portal.gml.geometry.CoordinatesListElement(),
		new com.briravio.portal.gml.geometry.CoordinatesListElement(),
		new com.briravio.portal.gml.geometry.CoordinatesArrayElement(),
		new com.briravio.portal.gml.geometry.CoordinatesArrayElement(),
		new com.briravio.portal.gml.geometry.CoordinatesElement(),
	};
	
	/**
	 * Fully qualified names mapped by position. Entries 0 to 35 follow the handler order. The last
	 * six map the coordinate classes back to Point, Circle and Ellipse (CoordinatesListElement),
	 * LineString and LinearRing (CoordinatesArrayElement) and BBox (CoordinatesElement), so these
	 * geometry names appear twice in the array. Index 25 pairs EnumTopicHandler with the ETopic
	 * name rather than an EnumTopic name.
	 */
	private String[] elementNames = new String[]{
		"com.briravio.portal.content.ifois.gml.memory.Geometry",
		"com.briravio.portal.content.ifois.gml.memory.Point",
		"com.briravio.portal.content.ifois.gml.memory.Circle",
		"com.briravio.portal.content.ifois.gml.memory.Ellipse",
		"com.briravio.portal.content.ifois.gml.memory.LineString",
		"com.briravio.portal.content.ifois.gml.memory.LinearRing",
		"com.briravio.portal.content.ifois.gml.memory.MultiLineString",
		"com.briravio.portal.content.ifois.gml.memory.MultiPoint",
		"com.briravio.portal.content.ifois.gml.memory.Polygon",
		"com.briravio.portal.content.ifois.gml.memory.MultiPolygon",
		"com.briravio.portal.content.ifois.gml.memory.MultiCircle",
		"com.briravio.portal.content.ifois.gml.memory.MultiEllipse",
		"com.briravio.portal.content.ifois.gml.memory.BBox",
		"com.briravio.portal.content.ifois.memory.Topic",
		"com.briravio.portal.content.ifois.memory.CategoryTopic",
		"com.briravio.portal.content.ifois.memory.STopic",
		"com.briravio.portal.content.ifois.memory.TTopic",
		"com.briravio.portal.content.ifois.memory.HTopic",
		"com.briravio.portal.content.ifois.memory.MTopic",
		"com.briravio.portal.content.ifois.memory.DayTopic",
		"com.briravio.portal.content.ifois.memory.DTopic",
		"com.briravio.portal.content.ifois.memory.DtTopic",
		"com.briravio.portal.content.ifois.memory.ITopic",
		"com.briravio.portal.content.ifois.memory.BTopic",
		"com.briravio.portal.content.ifois.memory.FTopic",
		"com.briravio.portal.content.ifois.memory.ETopic",
		"com.briravio.portal.content.ifois.memory.VETopic",
		"com.briravio.portal.content.ifois.memory.METopic",
		"com.briravio.portal.content.ifois.memory.MVETopic",
		"com.briravio.portal.content.ifois.memory.Link",
		"com.briravio.portal.content.ifois.memory.QualifiedLink",
		"com.briravio.portal.content.ifois.memory.Fragment",
		"com.briravio.portal.content.ifois.memory.Ifoi",
		"com.briravio.portal.content.ifois.memory.IfoiHeader",
		"com.briravio.portal.content.ifois.memory.FeatureMember",
		"com.briravio.portal.content.ifois.memory.Ifois",
		"com.briravio.portal.content.ifois.gml.memory.Point",
		"com.briravio.portal.content.ifois.gml.memory.Circle",
		"com.briravio.portal.content.ifois.gml.memory.Ellipse",
		"com.briravio.portal.content.ifois.gml.memory.LineString",
		"com.briravio.portal.content.ifois.gml.memory.LinearRing",
		"com.briravio.portal.content.ifois.gml.memory.BBox",
	};
	
	/**
	 * Two namespace URIs, the empty one and the XML namespace, passed to a_2 in a() together with
	 * the class mappings.
	 */
	private String namespaceUris[] = new String[]{
		"",
		"http://www.w3.org/XML/1998/namespace",
	};
	
	/**
	 * Only 36 entries, covering the 13 geometry bindings and the 23 schema handlers but not the
	 * six coordinate classes at positions 36 to 41. Positions 0 and 13, GeometryBinding and
	 * TopicHandler, have null local names. The others are the element names those handlers match,
	 * such as bTopic at 23, the same string BTopicHandler checks with context.a(null, "bTopic").
	 */
	private String[] localNames = new String[]{
		null,
		"Point",
		"Circle",
		"Ellipse",
		"LineString",
		"LinearRing",
		"MultiLineString",
		"MultiPoint",
		"Polygon",
		"MultiPolygon",
		"MultiCircle",
		"MultiEllipse",
		"Box",
		null,
		"categoryTopic",
		"sTopic",
		"tTopic",
		"hTopic",
		"mTopic",
		"dayTopic",
		"dTopic",
		"dtTopic",
		"iTopic",
		"bTopic",
		"fTopic",
		"enumTopic",
		"venumTopic",
		"menumTopic",
		"mvenumTopic",
		"link",
		"qualifiedLink",
		"fragment",
		"ifoi",
		"ifoiHeader",
		"featureMember",
		"ifois",
	};
	
	/**
	 * One null per local name, 36 in all, so prefixes stays aligned with localNames position for
	 * position.
	 */
	private String prefixes[] = new String[]{
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
	};
	
	/**
	 * Passed as null to b_2 in b(); no defaults array is built here.
	 */
	private String defaults[] = null;
	
	/**
	 * Builds a new a_2 on each call from the element names, the handler classes and the namespace
	 * URIs. This side receives the class and name arrays but not the handler instances.
	 */
	@Override
	public c.a.a.d a()
	{
		return new c.a.a.a.a_2(elementNames, handlerClasses, namespaceUris);
	}

	/**
	 * Builds a new b_2 on each call from the count 42, the handler instances, prefixes, local
	 * names and defaults. The count is a literal that equals the current length of handlers and
	 * handlerClasses, so it must be changed by hand whenever entries are added to or removed from
	 * those arrays.
	 */
	@Override
	public c.a.a.f b()
	{
		return new c.a.a.a.b_2(42, handlers, prefixes, localNames, defaults);
	}

}
