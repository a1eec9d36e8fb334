/*
 * Coordinates startup with a local ping server and routes string and int messages to the host
 * through Android Handlers. waitForReady launches the server start thread, then blocks while it
 * accepts one socket connection and reads one line; an "OK" line marks the controller ready. Each
 * send method puts its value under key "p" and posts it to a handler made in initialize, so the
 * host is called on that handler's thread.
 */
package com.briravio.android;

import android.content.Context;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class ControllerBase extends HostBase implements ReadyListener {
	
	private boolean ready = false;
	
	private MapHandler mapHandler;
	
	EventHandler eventHandler;
	
	private ResourceHandler resourceHandler;
	
	ReloadHandler reloadHandler;
	
	private ProgressHandler progressHandler;
	
	ServerLauncher serverLauncher = new ServerLauncher(this);
	
	@Override
	public void onReady() {
		// One of two poll calls; the other comes from ServerStartThread. Whichever runs second
		// starts the poll thread.
		serverLauncher.poll();
	}

	public void sendProgress(final int v) {
		if(progressHandler != null) {
			Message mesg = Message.obtain();
			mesg.getData().putInt("p", v);
			progressHandler.sendMessage(mesg);
		}
	}

	@Override
	public void initialize(HostContext host, Context context) {
		// Handlers bind to the Looper of the thread that creates them, so initialize must run on a
		// thread that has one.
		super.initialize(host, context);
		mapHandler  = new MapHandler(this);
		eventHandler = new EventHandler(this);
		resourceHandler = new ResourceHandler(this);
		reloadHandler = new ReloadHandler(this);
		progressHandler = new ProgressHandler(this);
	}

	public void sendMapMessage(final String s) {
		if(mapHandler != null) {
			Message mesg = Message.obtain();
			mesg.getData().putString("p", s);
			mapHandler.sendMessage(mesg);
		}
	}

	public void openUrl(String url, String urlPrevious, boolean clearHistory) {
		host.getParameter(url, urlPrevious, clearHistory);
	}

	public void waitForReady() {
		serverLauncher.launch();
		String readFromServer = null;
		try {
			// Blocks until one client connects. Any IOException leaves readFromServer null, so
			// ready stays false.
			ServerSocket ss = new ServerSocket(host.getConfig().getPort() );
			Socket sock = ss.accept();
			BufferedReader dis = new BufferedReader(new InputStreamReader(sock.getInputStream()));
			readFromServer = dis.readLine();
			ss.close();
		} catch (IOException e) {
		}
		if(readFromServer != null && readFromServer.equalsIgnoreCase("OK")) {
			onReady2();
			ready = true;
		}
		
	}

	public void sendResource(final String s) {
		if(mapHandler != null) {
			Message mesg = Message.obtain();
			mesg.getData().putString("p", s);
			resourceHandler.sendMessage(mesg);
		}
	}

	public String resolvePath(final String path) {
		return host.getConfig().getProperty(path);
	}

	protected void onReady2() {
		
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Nulling the launcher makes a second release do nothing.
	 */
	public void release() {
		if(serverLauncher!=null) {
			serverLauncher.stopPoll();
			serverLauncher = null;
		}
	}

}
