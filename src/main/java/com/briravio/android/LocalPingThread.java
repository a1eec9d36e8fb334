/*
 * Ping thread whose server is an HttpServer built from the port options, the given tasks and the
 * inherited work queue.
 */
package com.briravio.android;

import com.briravio.container.ContainerException;
import com.briravio.container.HttpServer;
import com.briravio.container.PortServerOptions;
import com.briravio.container.Server;
import com.briravio.container.ServerOptions;

import b.a.f;

class LocalPingThread extends ServerPingThread {
	final APlayer owner;

	LocalPingThread(APlayer owner, int port) {
		super(port);
		this.owner = owner;
	}

	@Override
	protected Server createServer(ServerOptions serveroptions, f[] pagegotasks) throws ContainerException {
		// The options must be PortServerOptions, or the cast throws ClassCastException.
		return new HttpServer((PortServerOptions) serveroptions, pagegotasks, workQueue);
	}
}
