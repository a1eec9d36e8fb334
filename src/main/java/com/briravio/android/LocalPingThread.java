package com.briravio.android;

import com.briravio.container.ContainerException;
import com.briravio.container.HttpServer;
import com.briravio.container.PortServerOptions;
import com.briravio.container.Server;
import com.briravio.container.ServerOptions;

import com.briravio.android.webpage.PageGoTask;

class LocalPingThread extends ServerPingThread {
	final APlayer owner;

	LocalPingThread(APlayer owner, int port) {
		super(port);
		this.owner = owner;
	}

	/**
	 * Builds an HttpServer that shares the inherited workQueue. The options must be
	 * PortServerOptions, or the cast throws ClassCastException.
	 */
	@Override
	protected Server createServer(ServerOptions serveroptions, PageGoTask[] pagegotasks) throws ContainerException {
		return new HttpServer((PortServerOptions) serveroptions, pagegotasks, workQueue);
	}
}
