/*
 * Player host that supplies the shared static page changer from APlayer.
 */
package com.briravio.android;

class PageChangerProvider implements PlayerHost {

	@Override
	public JSPageChanger getChanger() {
		return APlayer.pageChanger;
	}

}
