/*
 * Sends launcher commands over a LauncherClient channel that is created on first use with the id
 * given at construction. A single static instance is shared: getInstance builds a default one with
 * id 0, and a subclass can replace it by assigning instance.
 */
package com.briravio.portal.launch;

public class Messenger {
	protected static Messenger instance = null;
	private com.briravio.container.LauncherClient channel = null;
	private int channelId = 0;

	private Messenger() {
	}
	
	public Messenger(int n) {
		channelId = n;
	}

	public static Messenger getInstance() {
		if (instance == null) {
			instance = new Messenger();
		}
		return instance;
	}

	private com.briravio.container.LauncherClient getChannel() {
		if (channel == null) {
			channel = new com.briravio.container.LauncherClient(channelId);
		}
		return channel;
	}

	public boolean navigate(String url) {
		boolean b = false;
		com.briravio.container.LauncherClient viewer = getChannel();
		if (viewer != null)
			b = viewer.send("NAVIGATE" + url);
		return b;
	}

	public boolean ask(String message) {
		System.out.println("asking " + message);
		boolean b = false;
		com.briravio.container.LauncherClient viewer = getChannel();
		if (viewer != null)
			b = viewer.send(message);
		return b;
	}

}
