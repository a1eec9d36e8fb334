package com.briravio.portal.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One POST to the registration server: the body is written to getOutput, then getInput sends it
 * and gives the answer.
 */
public class StreamConnection {
	private HttpURLConnection connection;

	StreamConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	public OutputStream getOutput() throws IOException {
		return connection.getOutputStream();
	}

	public InputStream getInput() throws IOException {
		return connection.getInputStream();
	}
}
