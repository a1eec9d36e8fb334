// Stand-in for the maker's registration server, to which the portal's registration tasks
// (portal/registration/RegistrationCheckTask, RegisterUserTask) post over HTTP. It keeps the
// registered users in memory and listens on 127.0.0.1.
package registrationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers the two actions the tasks post, {@code <setting serverBaseURLPC>/<action>?login=..&password=..}:
 * <ul>
 * <li>{@code IsUserRegistered}: an int, 0 when the login is registered, 1 when it is not;</li>
 * <li>{@code RegisterNewUser}: reads four UTF strings (user name, e-mail, settings, permissions),
 * registers the user name and answers the int 0.</li>
 * </ul>
 * Any other action gets 404. Start: {@code java stubs/registrationserver/RegistrationServer.java <port>}.
 */
public class RegistrationServer implements HttpHandler {

    private final HttpServer server;
    private final List registered = new ArrayList();
    private final List actions = new ArrayList();

    public RegistrationServer(int port) throws IOException {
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

    /** The user names registered so far, in order. */
    public synchronized List getRegistered() {
        return new ArrayList(registered);
    }

    /** The actions posted so far, in order. */
    public synchronized List getActions() {
        return new ArrayList(actions);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            String login = parameter(exchange.getRequestURI().getRawQuery(), "login");
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(answer);
            synchronized (this) {
                actions.add(action);
                if (action.equals("IsUserRegistered")) {
                    out.writeInt(registered.contains(login) ? 0 : 1);
                } else if (action.equals("RegisterNewUser")) {
                    DataInputStream in = new DataInputStream(exchange.getRequestBody());
                    String userName = in.readUTF();
                    in.readUTF();
                    in.readUTF();
                    in.readUTF();
                    if (!registered.contains(userName)) {
                        registered.add(userName);
                    }
                    out.writeInt(0);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
            }
            byte[] body = answer.toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static String parameter(String query, String name) throws IOException {
        if (query != null) {
            String[] pairs = query.split("&");
            for (int i = 0; i < pairs.length; i++) {
                if (pairs[i].startsWith(name + "=")) {
                    return URLDecoder.decode(pairs[i].substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        RegistrationServer server = new RegistrationServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("Registration server on 127.0.0.1:" + server.getPort());
    }
}
