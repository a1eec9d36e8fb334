/*
 * Routes launcher messages to the Android controller given at construction instead of a socket
 * channel. It installs itself as the shared Messenger instance, so later Messenger.getInstance
 * calls return this bridge, and ask picks a handler by message prefix.
 */
package com.briravio.portal.launch;

public class AndroidBridge extends Messenger {
	private com.briravio.android.ControllerBase launcher;

	public AndroidBridge(com.briravio.android.ControllerBase launcher) {
		super(0);
		this.launcher = launcher;
		Messenger.instance = this;
	}
	public void setArMode(int message) {
		launcher.sendProgress(message);
	}

	@Override
	public boolean navigate(String url) {
			launcher.openUrl(url, null, true);
			return true;
	}

	public boolean showMap(String url) {
		launcher.sendMapMessage(url);
		return true;
	}

	public boolean showAr(String url) {
		launcher.sendResource(url);
		return true;
	}

	@Override
	public boolean ask(String message) {
		System.out.println("asking " + message);
		if (message.startsWith("UMAP")) {
			return showMap(message);
		} else if (message.startsWith("UAR")) {
			return showAr(message);
		} else if (message.startsWith("ARMODE")) {
			// The text after ARMODE must be a decimal integer, e.g. ARMODE2 gives mode 2; any
			// other suffix makes parseInt throw NumberFormatException.
			int mode = Integer.parseInt(message.substring("ARMODE".length()));
			setArMode(mode);

		} else if (message.startsWith("PLAY_SOUND")) {
			com.briravio.android.AudioPlayer.playSound(message.substring("PLAY_SOUND".length()));
		}
		return true;
	}

}
