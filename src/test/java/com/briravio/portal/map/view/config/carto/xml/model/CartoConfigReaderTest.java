package com.briravio.portal.map.view.config.carto.xml.model;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.lookandfeel.rule.dimension.Size;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The map layers and zoom levels of conf/cartoConf.xml.
 */
public class CartoConfigReaderTest {

	@Test
	public void readsSampleLayers() throws Exception {
		CartoConfig config = CartoConfigReader.getInstance().read("content", "conf/cartoConf.xml");
		assertEquals("pois", config.getLayers()[0].getName());
		Size[] sizes = config.getLayer("route").getSizes();
		assertEquals(3, sizes.length);
		assertEquals(0.00002, sizes[1].getWidth(), 0d);
		assertEquals(1, sizes[1].getZoomLevel());
	}

	@Test(expected = CoreException.class)
	public void badFileIsRefused() throws Exception {
		File file = File.createTempFile("cartoConf", ".xml");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("<cartoConf><layer name='pois'><size width='large' height='1'/></layer></cartoConf>");
		writer.close();
		CartoConfigReader.getInstance().read("content", file.getAbsolutePath());
	}
}
