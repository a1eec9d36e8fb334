package com.briravio.portal.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.briravio.container.PortServerOptions;
import com.briravio.container.ServletContextImpl;
import com.briravio.container.conf.WebApp;
import com.briravio.init.StylerInitializer;
import com.briravio.l.media.MediaPlayerBase;
import com.briravio.logging.Logger;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.SlotEntry;
import com.briravio.portal.task.TaskQueue;

import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The portal built at context start by the bootstrap listener on the sample content, found by the
 * pages under their keys, and its registered tasks run by login and start.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalBootstrapTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** The bootstrap as the player's builds it, with the sample look-and-feel and no launcher. */
	static class Bootstrap extends ConfiguredPortalBootstrap {
		Bootstrap() {
			super(null);
		}

		protected AndroidBridge createBridge() {
			return null;
		}

		protected ResourceProvider createLookAndFeel(SessionStore session) {
			return new MediaPlayerBase() {
				public String getBundleName() {
					return "exploralite";
				}

				protected SlotEntry[] loadSlots() {
					return new SlotEntry[0];
				}
			};
		}
	}

	/** A listener of the web app that registers a task run at portal start. */
	static class Recorder implements ContextListener, PortalTask {
		final Vector ran;
		final String name;

		Recorder(Vector ran, String name) {
			this.ran = ran;
			this.name = name;
		}

		public void initialize(ContextEvent event) {
			((PortalContext) event.getStore().get(PortalKeys.PORTAL_CONTEXT)).addTask(this);
		}

		public void run(PortalContext context) {
			ran.add(name);
		}
	}

	private static void copy(File from, File to) throws Exception {
		if (from.isDirectory()) {
			to.mkdirs();
			String[] names = from.list();
			for (int i = 0; i < names.length; i++) {
				copy(new File(from, names[i]), new File(to, names[i]));
			}
		} else {
			Files.copy(from.toPath(), to.toPath());
		}
	}

	@Test
	public void listenersStartPortalAndLoginStartRunsTasksInOrder() throws Exception {
		Logger.setCurrent(new Logger(false, 5, System.err));
		File home = new File(temp.getRoot(), "ssklondike");
		copy(new File("content"), home);
		Properties conf = new Properties();
		conf.load(new FileInputStream(new File(home, "conf/ssklondike.properties")));
		PortServerOptions options = new PortServerOptions();
		options.contextPath = "Cam";
		options.label = home.getPath();
		options.webRoot = home.getPath();
		options.host = "ssklondike";
		options.headers = conf;
		options.logger = new WebApp();
		options.logger.contextParams = new Vector();
		options.logger.listeners = new Vector();
		options.logger.servlets = new Vector();
		options.logger.servletMappings = new Vector();
		Vector ran = new Vector();
		ServletContextImpl store = new ServletContextImpl(options, new b.a.f[] {new Bootstrap(),
				new StylerInitializer(), new Recorder(ran, "appState"), new Recorder(ran, "routes")}, null);

		PortalContext portal = (PortalContext) store.get(PortalKeys.PORTAL_CONTEXT);
		assertNotNull(portal);
		assertTrue(store.get(PortalKeys.taskQueueKey) instanceof TaskQueue);
		assertTrue(store.get(PortalKeys.pageRendererKey) instanceof ErrorPageRenderer);
		assertTrue(store.get(PortalKeys.locatorSource) instanceof LocatorSource);
		assertEquals(home.getPath() + "/conf",
				((ConfigPaths) portal.getAttribute(PortalKeys.CONFIG_PATHS)).getConfDir());

		portal.login("1", "1", null);
		assertEquals("1", portal.getLayerEntries()[0].name);
		portal.start();
		assertEquals("[appState, routes]", ran.toString());
	}
}
