package com.briravio.carto.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.geometry.RenderContext;
import com.briravio.logging.Logger;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.map.view.stack.basic.LayerQueue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The carto start-up on the sample content: zoom levels, layer queues, canvases and map symbols.
 */
public class CartoParametrizerTest {

	/** The web application's store, attributes only. */
	static class Store implements web.server.SessionStore {
		private Map attributes = new HashMap();

		public Object a(String name) {
			return attributes.get(name);
		}

		public void a(String name, Object value) {
			attributes.put(name, value);
		}

		public String b(String name) {
			return null;
		}

		public String c(String path) {
			return null;
		}

		public Enumeration c() {
			return Collections.enumeration(attributes.keySet());
		}

		public b.a.b_2 e(String path) {
			return null;
		}

		public String getRealPath(String path) {
			return null;
		}
	}

	/** Starts the carto listener as the web application does, on the sample content. */
	static Store start() throws Exception {
		Logger.setCurrent(new Logger(false, 5, System.err));
		Map settings = new HashMap();
		settings.put("projectorClassName", "");
		PortalConfiguration context = new PortalConfiguration();
		context.init(settings, null, new FileInputStream("content/conf/LocalCriteria.xml"), "content",
				"content/conf/ssklondike.properties");
		ConfigPaths paths = new ConfigPaths();
		paths.init("", "ssklondike", new File("content").getAbsolutePath(), "FR");
		context.setAttribute(PortalKeys.CONFIG_PATHS, paths);
		Store store = new Store();
		store.setAttribute(PortalKeys.PORTAL_CONTEXT, context);
		new CartoParametrizer().initialize(new b.a.e(store));
		return store;
	}

	@Test
	public void putsQueuesSizesAndCanvasesInTheSession() throws Exception {
		Store store = start();
		Size[] sizes = (Size[]) store.get(PortalKeys.sizesKey);
		assertEquals(4, sizes.length);
		assertEquals(0.00001, sizes[0].getWidth(), 0d);
		assertEquals(1, ((LayerQueue) store.get(PortalKeys.LAYER_QUEUE)).getLayers().size());
		// the sample settings have no GPS locator, so no user queue
		assertNull(store.get(PortalKeys.USER_QUEUE));
		RenderContext map = (RenderContext) ((Map) store.get(PortalKeys.viewMapKey)).get(PortalKeys.defaultMapId);
		assertEquals(480, map.getRenderer().getColumns());
		assertEquals(22, map.getHandler().getLayers().length);
		PortalConfiguration context = (PortalConfiguration) store.get(PortalKeys.PORTAL_CONTEXT);
		assertTrue(((Definitions) context.getAttribute(PortalKeys.STYLES)).getIcon("cat.4") != null);
	}
}
