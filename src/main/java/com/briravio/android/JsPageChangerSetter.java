/*
 * Callback that keeps the page name passed to onResult in pageName, beside the JSPageChanger given
 * at construction.
 */
package com.briravio.android;

final class JsPageChangerSetter implements		StringCallback {
	JsPageChangerSetter(JSPageChanger changer) {
		this.changer=changer;
	}

	@Override
	public void onResult(String pageName) {
		this.pageName=pageName;
	}

	final JSPageChanger changer;
	public String pageName;
}
