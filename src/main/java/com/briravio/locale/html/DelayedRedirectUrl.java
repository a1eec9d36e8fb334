/*
 * Redirect target that also carries a message and a delay value.
 */
package com.briravio.locale.html;

public class DelayedRedirectUrl extends RedirectUrl {
	protected DelayedRedirectUrl() {
		super(null, false);
	}
	public String message;
	public int delaySeconds;
}
