// Stand-in for the maker's content update server, which the launcher (android/UpdateChecker,
// net/download/ContentUpdater) reads over HTTP. It serves one content folder on 127.0.0.1.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Serves a content folder the way ContentUpdater reads it. The launcher asks for
 * {@code <baseURL><app>/<name>}, so the first path segment (the app name) is not looked at:
 * <ul>
 * <li>{@code /<app>/<key>.CRC}: the CRC manifest, computed from the folder's files at each
 * request, one line {@code data/<path>,<crc32>,<length>} per file (ManifestDiffer drops the
 * five-character root, and ContentUpdater reads the third value as the file length). The
 * folder's top-level {@code *.CRC} files and its {@code CMS-Update} folder (the APK updates named
 * by the {@code conf/update/<version>.version} file) are left out of it;</li>
 * <li>{@code /<app>/<path>}: the file {@code <folder>/<path>} as it is, or 404.</li>
 * </ul>
 * Start: {@code java stubs/updateserver/UpdateServer.java <content folder> <port>}.
 */
public class UpdateServer implements HttpHandler {

    private final File folder;
    private final HttpServer server;

    public UpdateServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The port listened on; useful when 0 was asked for. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int slash = path.indexOf('/', 1);
            String name = slash == -1 ? "" : path.substring(slash + 1);
            byte[] body = null;
            if (name.length() != 0 && name.indexOf('/') == -1 && name.toUpperCase().endsWith(".CRC")) {
                body = manifest().getBytes("UTF-8");
            } else if (name.length() != 0) {
                File file = new File(folder, name).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(folder.getPath() + File.separator)) {
                    body = read(file);
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    /** The manifest of the folder's files as it is now. */
    public String manifest() throws IOException {
        StringBuilder manifest = new StringBuilder();
        list(folder, "", manifest);
        return manifest.toString();
    }

    private void list(File dir, String prefix, StringBuilder manifest) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (int f = 0; f < files.length; f++) {
            String name = files[f].getName();
            if (prefix.length() == 0 && (name.equals("CMS-Update") || name.toUpperCase().endsWith(".CRC"))) {
                continue;
            }
            if (files[f].isDirectory()) {
                list(files[f], prefix + name + "/", manifest);
            } else {
                byte[] content = read(files[f]);
                CRC32 crc = new CRC32();
                crc.update(content);
                manifest.append("data/" + prefix + name + "," + crc.getValue() + "," + content.length + "\n");
            }
        }
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: UpdateServer <content folder> <port>");
            System.exit(2);
        }
        UpdateServer server = new UpdateServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        System.out.println("Update server stand-in: http://127.0.0.1:" + server.getPort() + "/<app>/ serves " + server.folder);
    }
}
