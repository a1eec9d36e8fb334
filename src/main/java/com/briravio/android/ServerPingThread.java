package com.briravio.android;

import com.briravio.container.AbstractServer;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Pings the APlayer and notifies that the server is running.
 * 
 */
public class ServerPingThread extends AbstractServer {
	private int port;

	public ServerPingThread(int port) {
		this.port = port;
	}

	/**
	 * Pings to the player to notify that the server is ready to use.
	 */
	@Override
	public boolean acceptLoop() {
		// Sends a single "OK" line to the port given at construction, the line waitForReady
		// accepts, and then serves until server.serve returns. An IOException is passed to
		// backOffOnError.
		try {
			Socket client = new Socket("localhost", port);
			PrintWriter outb = new PrintWriter(client.getOutputStream(), true);
			outb.println("OK");
			outb.close();
			client.close();

			server.serve();
			return true;
		} catch (IOException ioe) {
			return backOffOnError(ioe);
		} finally {
			if(originalOut != null) {
				System.setOut(originalOut);
				originalOut = null;
			}
			
			if(originalErr != null) {
				System.setErr(originalErr);
				originalErr = null;
			}
			
		}
	}

	/**
	 * Always reports success without opening anything.
	 */
	@Override
	protected boolean openListener() {
		return true;
	}

}
