package com.briravio.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.android.ServerPingThread;
import com.briravio.container.conf.WebApp;
import com.briravio.logging.Logger;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The container reads a web.xml and serves its servlet and the files of its data folder over a
 * socket on this machine.
 */
public class WebAppServerTest {

    /** Copies the context parameter "greeting" into the context attributes. */
    public static class GreetingListener implements b.a.f {
	public void a(b.a.e event) {
	    event.a().a("greeting", event.a().b("greeting"));
	}
    }

    /** Writes the greeting attribute and the parameter x. */
    public static class HelloServlet extends b.a.a.a_2 {
	protected void b(b.a.a.b_2 request, b.a.a.c_2 response) throws IOException {
	    response.a("text/html");
	    PrintWriter out = response.b();
	    out.print(a_().a("greeting") + " " + request.b("x"));
	    out.close();
	}
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Builds the options the player builds: context "Cam", data folder and web root alike. */
    public static PortServerOptions options(File root) throws IOException {
	Logger.setCurrent(new Logger(false, 5, System.err));
	PortServerOptions ops = new PortServerOptions();
	ops.contextPath = "Cam";
	ops.label = root.getPath();
	ops.webRoot = root.getPath();
	ops.host = "test";
	ops.logger = WebApp.load(WebAppServerTest.class.getResourceAsStream("web.xml"));
	return ops;
    }

    private static String get(int port, String path) throws IOException {
	Socket socket = new Socket("127.0.0.1", port);
	OutputStream out = socket.getOutputStream();
	out.write(("GET " + path + " HTTP/1.1\r\n\r\n").getBytes());
	out.flush();
	InputStream in = socket.getInputStream();
	ByteArrayOutputStream body = new ByteArrayOutputStream();
	byte[] buf = new byte[256];
	int n;
	while ((n = in.read(buf)) != -1) {
	    body.write(buf, 0, n);
	}
	socket.close();
	return body.toString();
    }

    @Test
    public void servesServletAndFileAndNoPageForUnknownUrl() throws Exception {
	File root = folder.newFolder();
	new File(root, "img").mkdir();
	FileWriter file = new FileWriter(new File(root, "img/a.txt"));
	file.write("static text");
	file.close();
	PortServerOptions ops = options(root);
	ServerSocket free = new ServerSocket(0);
	ops.port = free.getLocalPort();
	free.close();

	ServerSocket ping = new ServerSocket(0);
	final ServerPingThread server = new ServerPingThread(ping.getLocalPort());
	assertTrue(server.startServer(ops, null));
	Thread loop = new Thread() {
	    public void run() {
		server.acceptLoop();
	    }
	};
	loop.start();
	Socket pinged = ping.accept();
	assertEquals("OK", new BufferedReader(new InputStreamReader(pinged.getInputStream())).readLine());
	pinged.close();
	ping.close();

	String page = get(ops.port, "/Cam/hello?x=42");
	assertTrue(page, page.startsWith("HTTP/1.1 200 OK\nContent-Type: text/html\n"));
	assertTrue(page, page.endsWith("\nbonjour 42"));
	assertTrue(get(ops.port, "/Cam/img/a.txt").endsWith("\nstatic text"));
	assertEquals("", get(ops.port, "/Cam/missing"));

	server.stopServer();
	loop.join(5000);
	assertTrue(!loop.isAlive());
    }
}
