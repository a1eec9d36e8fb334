/*
 * Worker thread that performs one SocketHttpRequest. It connects to the given port on the local
 * host, sends the stored request line, and reads the reply until the server closes the connection.
 * It then closes the socket and hands the raw text, headers included, to the request's callback on
 * this thread. If the connection cannot be made, no callback happens.
 */
package com.briravio.android.gles;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

class SocketHttpThread extends Thread
{
	final SocketHttpRequest request;

	SocketHttpThread(SocketHttpRequest r) { super(); request = r; }

	@Override
	public void run()
	{
		request.socket = null;
		/* Socket */
		try
		{
			request.socket = new Socket(InetAddress.getLocalHost(), request.port);
			request.socket.setOOBInline(true);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		if (request.socket != null)
		{
			/* Request */
			OutputStream out = null;
			StringBuffer sb = null;
			InputStream is = null;
			try
			{
				out = request.socket.getOutputStream();
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
				bw.write(request.requestLine);
				bw.newLine();
				bw.flush();
				/* Response */
				sb = new StringBuffer();
				is = request.socket.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				
				int bufferSize = 4096;
				char[] buffer = new char[bufferSize];
				int nbRead;
				do
				{
					nbRead = br.read(buffer, 0, bufferSize);
					if (nbRead > 0)
						sb.append(new String(buffer,0,nbRead));
					// After a full 4096-character read, the loop pauses 50 ms before reading
					// again. read returns -1 only at end of stream, and that ends the loop.
					if (nbRead == bufferSize)
					{
						try { Thread.sleep(50);	} catch (InterruptedException e) { }
					}
				}
				while (nbRead >= 0);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				if (out != null) out.close();
				if (is != null) is.close();
				request.socket.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			// An IOException while reading still delivers whatever text was read, because sb
			// exists once the request line is flushed. A failure while writing leaves sb null and
			// skips the callback.
			if (request.callback != null && sb != null) request.callback.onResult(sb.toString());
		}
	}


}
