package com.briravio.portal.data.dataset.criteria;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.settings.SettingsLoader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Default criteria parser. The file reads:
 * <pre>
 * &lt;criteria root="0"&gt;
 *   &lt;category id="10" parent="0" slots="30" types="30"&gt;
 *     &lt;cell row="30" col="1" node="2"/&gt;
 *   &lt;/category&gt;
 * &lt;/criteria&gt;
 * </pre>
 * slots and types are comma lists (absent: none); parent defaults to the root.
 */
public class DefaultCriteriaFactory extends SettingsLoader {

	public DefaultCriteriaFactory() {
		super(null, true);
	}

	@Override
	public Settings2 load(InputStream is, int id) throws CoreException, IOException {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(is, "UTF-8");
			int root = 0;
			Vector layouts = new Vector();
			Layout layout = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("criteria".equals(parser.getName())) {
					root = toInt(parser, "root", 0);
				} else if ("category".equals(parser.getName())) {
					layout = new Layout(toInt(parser, "id", 0), toInt(parser, "parent", root),
							toInts(parser.getAttributeValue(null, "slots")),
							toInts(parser.getAttributeValue(null, "types")));
					layouts.addElement(layout);
				} else if ("cell".equals(parser.getName()) && layout != null) {
					layout.setCell(toInt(parser, "row", 0), toInt(parser, "col", 0), toInt(parser, "node", 0));
				}
			}
			Layout[] all = new Layout[layouts.size()];
			layouts.copyInto(all);
			return new Settings2(id, root, all);
		} catch (XmlPullParserException e) {
			throw new CoreException(e);
		} catch (NumberFormatException e) {
			throw new CoreException(e);
		}
	}

	private static int toInt(XmlPullParser parser, String name, int absent) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? absent : Integer.parseInt(value.trim());
	}

	private static int[] toInts(String list) {
		if (list == null) {
			return null;
		}
		StringTokenizer tokens = new StringTokenizer(list, ", ");
		int[] values = new int[tokens.countTokens()];
		for (int i = 0; i < values.length; i++) {
			values[i] = Integer.parseInt(tokens.nextToken());
		}
		return values;
	}
}
