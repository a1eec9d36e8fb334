package com.briravio.portal.content.resource.dimension;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads the play settings of a sound or video element from its parameter string
 * "autoPlay=true&amp;delay=3": whether it starts by itself, and after what delay (seconds under
 * 1000, milliseconds from 1000).
 */
public class DimensionParser {

	private Map source;

	private boolean autoPlay;

	private int delay;

	public void parse(String params) {
		source = null;
		autoPlay = false;
		delay = 0;
		StringTokenizer st = new StringTokenizer(params, "&");
		while (st.hasMoreTokens()) {
			String pair = st.nextToken();
			int equals = pair.indexOf('=');
			if (equals > 0) {
				if (source == null) {
					source = new HashMap();
				}
				source.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
			}
		}
		if (source != null) {
			autoPlay = "true".equalsIgnoreCase((String) source.get("autoPlay"));
			String value = (String) source.get("delay");
			if (value != null) {
				try {
					delay = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					delay = 0;
				}
			}
		}
	}

	/**
	 * The parameters read, or null when the string held none.
	 */
	public Object getSource() {
		return source;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public int getDelay() {
		return delay;
	}
}
