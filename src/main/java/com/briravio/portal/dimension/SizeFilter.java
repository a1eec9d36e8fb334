/*
 * Holds a width and height read from a parameter map under configurable keys, with a second name
 * tried for each default key. parseSize changes the pair only when both values parse, getRoot and
 * getMetrics read it back, and isValid hands out a copy.
 */
package com.briravio.portal.dimension;

import com.briravio.portal.engine.dimension.SizeParams;
import com.briravio.portal.engine.dimension.SizeSpec;
import com.briravio.portal.engine.dimension.SizeTarget;
import java.util.Map;

public class SizeFilter extends FilterBase implements SizeSpec {
	SizeTarget source = null;
	int width;
	int height;
	String widthKey;
	String heightKey;

	public SizeFilter() {
		// Width and height stay -1 until parseSize succeeds.
		this(-1, -1, null, null, null);
	}

	public SizeFilter(int width, int height, SizeTarget source, String widthKey,
			String heightKey) {
		settings = "WidthAndHeight";
		enabled = false;
		this.width = width;
		this.height = height;
		this.source = source;
		this.widthKey = (widthKey == null) ? "cw" : widthKey;
		this.heightKey = (heightKey == null) ? "ch" : heightKey;
		// custom keys become part of the filter name
		if (this.widthKey != "cw")
			settings = new StringBuilder(String.valueOf(settings)).append(
					widthKey).toString();
		// With keys "w" and "h" the name becomes "WidthAndHeightwh"; null keys leave
		// "WidthAndHeight".
		if (this.heightKey != "ch")
			settings = new StringBuilder(String.valueOf(settings)).append(
					heightKey).toString();
	}

	public SizeFilter(SizeTarget source, String widthKey, String heightKey) {
		this(-1, -1, source, widthKey, heightKey);
	}

	@Override
	public boolean findByName(String name) {
		return false;
	}

	@Override
	public boolean parseSize(Map filterParams) {
		boolean result = false;
		String strWidth = (String) filterParams.get(widthKey);
		// The second name is tried only for the default key, so a missing custom key yields no
		// value.
		if (strWidth == null && "cw".equals(widthKey)) {
			strWidth = (String) filterParams.get("briravioWidth");
		}
		String strHeight = (String) filterParams.get(heightKey);
		if (strHeight == null && "ch".equals(heightKey)) {
			strHeight = (String) filterParams.get("briravioHeight");
		}
		// Both strings must be non-empty; a non-String map value has already thrown
		// ClassCastException above, which is not caught.
		if (strHeight != null && strHeight.length() != 0 && strWidth != null
				&& strWidth.length() != 0) {
			try {
				int w = strWidth != null ? Integer.valueOf(strWidth) : 0;
				int h = strHeight != null ? Integer.valueOf(strHeight) : 0;
				result = true;
				// Fields change only after both parse, so {cw=640, ch=x} keeps the old size and
				// returns false, while {cw=640, ch=480} sets 640 by 480.
				width = w;
				height = h;
			} catch (NumberFormatException e) {
				// not a number: size stays unchanged
			} catch (NullPointerException e) {
				// missing value: size stays unchanged
			}
		}

		return result;
	}

	@Override
	public SizeParams isValid() {
		// The copy goes through the full constructor, so its settings name is rebuilt and enabled
		// starts false.
		return new SizeFilter(width, height, source, widthKey, heightKey);

	}

	@Override
	public int getRoot() {
		return width;
	}

	@Override
	public int getMetrics() {
		return height;
	}
}
