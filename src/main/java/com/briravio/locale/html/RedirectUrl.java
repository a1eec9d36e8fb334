/*
 * Redirect target URL, plus a flag telling the handlers whether to append a TS timestamp
 * parameter.
 */
package com.briravio.locale.html;

import com.briravio.portal.data.PortalSource;

public class RedirectUrl implements PortalSource {
	public String url;
	public boolean appendTimestamp = false;
	public RedirectUrl(String url, boolean appendTimestamp) {
		this.url = url;
		this.appendTimestamp = appendTimestamp;
	}
}
