package com.briravio.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text encoding helpers.
 */
public class TextEncoder {
	/**
	 * URL-encodes the text as UTF-8, e.g. "a b&c" gives "a+b%26c".
	 */
	public static String encode(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "UTF-8");
	}
}
