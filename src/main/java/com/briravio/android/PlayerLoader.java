/*
 * URL listener that opens each loaded URL through the owner's getParameter and ignores the tag and
 * value.
 */
package com.briravio.android;

import com.briravio.android.gles.UrlListener;

public class PlayerLoader implements UrlListener {
	final APlayer owner;

	public PlayerLoader(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onUrlLoaded(String url, String tag, int value) {
		owner.getParameter( url, null, true);
	}

}
