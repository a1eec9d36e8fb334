/*
 * Unblocks HttpServer's accept after start. After a 50 ms pause, it opens a connection to
 * localhost on the server's port and closes it at once, so the serve loop can see that running is
 * false. If the connection fails, the failure is only logged and accept keeps waiting.
 */
package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

class ServerWakeup implements Runnable {

	final HttpServer server;

	ServerWakeup(HttpServer wserver) {
		this.server = wserver;
	}

	@Override
	public void run() {
		// short pause before connecting
		try {
			Thread.sleep(50);
		} catch (InterruptedException e1) {
			// does not matter
		}

		try {
			Socket socket = new Socket("localhost", server.port);
			socket.close();
		} catch (UnknownHostException e) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logException(e);
			}
		} catch (IOException e) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logException(e);
			}
		}
	}
}
