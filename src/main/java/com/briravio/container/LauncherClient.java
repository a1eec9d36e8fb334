package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class LauncherClient {

	private static final int[] LAUNCHER_PORTS = {4148, 4149};

	private int portIndex;
	private Socket socket;
	private PrintWriter writer;

	public LauncherClient() {
		this(0);
	}

	public LauncherClient(int idx) {

		// An out-of-range index falls back to the first port; with two ports, idx 2 or -1 both
		// give index 0.
		portIndex = (idx < 0 || idx >= LAUNCHER_PORTS.length) ? 0 : idx;
		socket = null;
		writer = null;
		connect("localhost");
		if (writer == null) {
			connect("127.0.0.1");
		}
	}

	private void connect(String hostName) {

		try {
			socket = new Socket(hostName, LAUNCHER_PORTS[portIndex]);
			// Autoflush makes each println in send go out immediately.
			writer = new PrintWriter(socket.getOutputStream(), true);
		} catch (UnknownHostException e) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logMessage("unknown host " + hostName + ":" + LAUNCHER_PORTS[portIndex], 1);
			}
			// Both fields are reset so that the constructor's null check triggers the next host
			// attempt.
			socket = null;
			writer = null;
		} catch (IOException e) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logMessage("no connection to " + hostName + ":" + LAUNCHER_PORTS[portIndex], 1);
			}
			socket = null;
			writer = null;
		}

	}

	public void close() {
		try {
			if (writer != null) {
				writer.close();
			}
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logWith("Problem while closing communication with the launcher", e, 1);
			}

		}
	}

	public boolean send(String message) {
		// Returns false when neither host accepted the connection.
		if (writer == null) {
			return false;
		}
		writer.println(message);
		return true;
	}
}
