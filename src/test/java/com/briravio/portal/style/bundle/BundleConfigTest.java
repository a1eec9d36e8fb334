package com.briravio.portal.style.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.config.Icon;
import com.briravio.portal.style.icons.IconLocator;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The map symbols defined in conf/cartoConf.properties, found in the icons folder.
 */
public class BundleConfigTest {

	@Test
	public void categoryIconIsFoundInIconsFolder() throws Exception {
		Properties configuration = new Properties();
		FileInputStream in = new FileInputStream("content/conf/cartoConf.properties");
		configuration.load(in);
		in.close();
		BundleConfig styles = new BundleConfig(new IconLocator("content/icons", true), configuration);
		Icon icon = styles.getIcon("cat.4");
		assertEquals(24, icon.getWidth());
		assertTrue(new File(icon.getPath(false)).isFile());
		assertNull(styles.getIcon("cat.99"));
	}
}
