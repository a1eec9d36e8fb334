package com.briravio.carto.init;

import static org.junit.Assert.assertTrue;

import com.briravio.application.exploralite.app.ExploraliteApp;
import com.briravio.geometry.RenderContext;
import com.briravio.geometry.carto.TooltipStyle;
import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.catalog.Catalog;
import com.briravio.portal.data.features.ifoi.IfoiFactory;
import com.briravio.portal.data.source.local.index.file.DataSourceImpl;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.nodes.impl.DocumentLoader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

/**
 * The main map view of the sample content, written as SVG by the queue the carto listeners build.
 */
public class MapViewSvgTest {

	@Test
	public void showsPoiSymbolsAndRouteLine() throws Exception {
		CartoParametrizerTest.Store store = CartoParametrizerTest.start();
		PortalConfiguration context = (PortalConfiguration) store.get(PortalKeys.PORTAL_CONTEXT);
		new DocumentLoader();
		new IfoiFactory();
		Catalog data = (Catalog) context.getLocatorSource();
		data.add(new DataSourceImpl("content/internal/FR/pois", data.getConfig(), null));
		ExploraliteApp lookAndFeel = new ExploraliteApp();
		lookAndFeel.load(new ByteArrayInputStream(new byte[0]), new ByteArrayInputStream(new byte[0]), null,
				new ArrayList());
		context.setAttribute(PortalKeys.resourcesKey, lookAndFeel);
		context.setAttribute(PortalKeys.LABEL_DECORATOR, new TooltipStyle());
		new CartoFinalInitializer().initialize(new b.a.e(store));

		RenderContext map = (RenderContext) ((Map) store.get(PortalKeys.viewMapKey)).get(PortalKeys.defaultMapId);
		Size[] sizes = (Size[]) store.get(PortalKeys.sizesKey);
		map.getRenderer().resize(sizes[sizes.length - 1], false);
		Layer[] layers = map.getHandler().getLayers();
		layers[1] = new TextLayer("3-chateau");
		layers[2] = new TextLayer("4-tour");
		layers[3] = new TextLayer("4-chapelle");
		String svg = ((LayerQueue) store.get(PortalKeys.LAYER_QUEUE)).describe(map.getHandler(), map.getRenderer(), null)
				.getDescriptor().describe();

		assertTrue(svg, svg.startsWith("<svg><g id='cf'>") && svg.endsWith("</g></svg>"));
		assertTrue(svg, svg.contains("<g onclick='tt:3-chateau'><polyline fill='none' stroke='#b60000'"));
		assertTrue(svg, svg.contains("xlink:href='#4' onclick='tt:4-tour'/>"));
		assertTrue(svg, svg.contains("xlink:href='#4' onclick='tt:4-chapelle'/>"));
	}
}
