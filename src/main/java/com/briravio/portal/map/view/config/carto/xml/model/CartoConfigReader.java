package com.briravio.portal.map.view.config.carto.xml.model;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.map.view.size.SimpleSize;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads cartoConf.xml:
 * <pre>
 * &lt;cartoConf&gt;
 *   &lt;layer name="plan"&gt;
 *     &lt;size width="1" height="-1"/&gt;   (one per zoom level, finest first)
 *   &lt;/layer&gt;
 * &lt;/cartoConf&gt;
 * </pre>
 */
public class CartoConfigReader {

	private static CartoConfigReader instance = new CartoConfigReader();

	public static CartoConfigReader getInstance() {
		return instance;
	}

	/**
	 * @param baseDir the folder a relative xmlPath is read from
	 * @param xmlPath the path of cartoConf.xml
	 * @throws IOException when the file cannot be read
	 * @throws CoreException when its content is not a valid configuration
	 */
	public CartoConfig read(String baseDir, String xmlPath) throws IOException, CoreException {
		File file = new File(xmlPath);
		if (!file.isAbsolute()) {
			file = new File(baseDir, xmlPath);
		}
		InputStream in = new FileInputStream(file);
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
			Vector layers = new Vector();
			String name = null;
			Vector sizes = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("layer")) {
					name = parser.getAttributeValue(null, "name");
					sizes = new Vector();
				} else if (event == XmlPullParser.START_TAG && parser.getName().equals("size")) {
					double width = Double.parseDouble(parser.getAttributeValue(null, "width"));
					double height = Double.parseDouble(parser.getAttributeValue(null, "height"));
					sizes.add(new SimpleSize(width, height, sizes.size()));
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("layer")) {
					Size[] levels = new Size[sizes.size()];
					sizes.copyInto(levels);
					layers.add(new LayerConfig(name, levels));
				}
			}
			LayerConfig[] result = new LayerConfig[layers.size()];
			layers.copyInto(result);
			return new CartoConfig(result);
		} catch (XmlPullParserException e) {
			throw new CoreException(e);
		} catch (NumberFormatException e) {
			throw new CoreException(e);
		} catch (NullPointerException e) {
			throw new CoreException(e);
		} finally {
			in.close();
		}
	}
}
