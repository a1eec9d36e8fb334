package com.briravio.application.exploralite.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.application.exploralite.itinerary.ItineraryStartPage;
import com.briravio.locale.html.HomePageHandler;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.assets.local.ItemLocation;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.data.resource.filter.ImageListFilter;
import com.briravio.portal.engine.dimension.SizeSpec;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/**
 * The sample look-and-feel bundle (content/lf) loaded into ExploraliteApp the way the portal
 * start-up loads it: base and Params properties, the lf folder as asset loader, the languages of
 * the application.
 */
public class LookAndFeelLoadTest {

	private ExploraliteApp bundle = new ExploraliteApp();

	private String dataHome = new File("content").getAbsolutePath();

	@Before
	public void load() throws Exception {
		String name = bundle.getBundleName();
		bundle.load(new FileInputStream("content/lf/" + name + ".properties"),
				new FileInputStream("content/lf/" + name + "Params.properties"),
				new ItemLocation(dataHome + "/lf/" + name + "/", true, dataHome.length()),
				Arrays.asList(new Locale[] { Locale.FRENCH, Locale.ENGLISH }));
	}

	@Test
	public void bundleGivesSlotsTextsAndAssets() {
		assertTrue(bundle.getSlot(30) instanceof HomePageHandler);
		assertTrue(bundle.getSlot(43) instanceof ItineraryStartPage);
		assertNull(bundle.getSlot(12));

		assertEquals("Commencer la visite", bundle.localize("welcome.accept", Locale.FRENCH));
		assertEquals("Start the visit", bundle.localize("welcome.accept", Locale.ENGLISH));
		assertEquals("no.such.key", bundle.localize("no.such.key", Locale.FRENCH));

		AssetResolver loader = (AssetResolver) bundle.getLoader();
		assertEquals("file://" + dataHome + "/lf/exploralite/js/button.min.js",
				loader.resolve("js/button.min.js", true));
		assertEquals("/lf/exploralite/screen.min.css", loader.resolve("/screen.min.css", false));
		assertNull(loader.resolve("fb_files/missing.png", true));

		String sound = ((ItemLocation) bundle.getLoader()).getSoundPath(bundle.getName());
		assertTrue(new File(sound).isFile());
		assertEquals(24, bundle.getConfig().getIcon("icon.routes.start").getWidth());
	}

	@Test
	public void mediaResourceIsDecodedFromElementParameters() {
		Resource slideshow = bundle.findResource("diaporama.swf");
		assertTrue(slideshow.decode("imageFlash=images/a.png,images/b.png&nPauseImage=3"
				+ "&backgroundColor=#FFFFFF&nFlash_width=240&nFlash_height=180"));
		assertEquals(2, ((ImageListFilter) slideshow.getProperty("imageFlash")).size());
		assertFalse(bundle.findResource("diaporama").decode("imageFlash=images/a.png"));

		Resource panorama = bundle.findResource("panoramique");
		assertTrue(panorama.decode("imageFlash=images/p.png&backgroundColor=#000000&nFlash_width=600&nFlash_height=200"));
		assertEquals(600, ((SizeSpec) panorama.getProperty("WidthAndHeightnFlash_widthnFlash_height")).getRoot());
		assertNull(bundle.findResource("video"));
	}

	@Test
	public void paramsOverrideTheGeneralSettings() {
		bundle.load(new ByteArrayInputStream("fullscreen.width=320\nfirstPoiIsNotRouteStart=false".getBytes()),
				new ByteArrayInputStream("fullscreen.width=480".getBytes()), null, Arrays.asList(new Locale[0]));
		assertEquals("480", bundle.getProperty("fullscreen.width"));
		assertEquals("false", bundle.getProperty("firstPoiIsNotRouteStart"));
	}
}
