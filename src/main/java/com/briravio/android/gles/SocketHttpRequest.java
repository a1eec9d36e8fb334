package com.briravio.android.gles;

import java.net.Socket;

/**
 * SocketHttpRequest implements the Request interface by calling the URL using
 * a raw Socket connection to the web server on the local host.
 */
public class SocketHttpRequest implements Request
{
		private SocketHttpThread reader = null;
		
		Socket socket = null;
		String requestLine = null;
		int port = 0;
		StringCallback callback = null;

		/**
		 * Starts the HTTP request immediately.
		 * @param port the web server port number
		 * @param url the URL of the call
		 * @param callback a StringCallback interface to receive the returned HTTP content
		 */
		public SocketHttpRequest(int port, String url, StringCallback callback)
		{
			this.port = port;
			// HTTP/1.0, so the server closes the connection after the response; the reader relies
			// on that close to detect the end.
			this.requestLine = "GET " + url + " HTTP/1.0";
			this.callback = callback;
			
			// The thread reads the fields set above, so they must be assigned before it starts.
			reader = new SocketHttpThread(this);
			reader.start();
		}
}
