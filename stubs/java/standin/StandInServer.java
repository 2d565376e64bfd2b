/*
 * Stand-in for the outside web services the app reaches on this machine (127.0.0.1, the port of
 * the app's URL settings): the product-data service and the face-landmark service. A small local
 * HTTP server on the JDK's com.sun.net.httpserver that the start example and the tests start.
 * Paths with a handler of their own are answered by it; every other GET is answered with the file
 * of that path under stubs/data (the query left out), or 404 when there is none.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {

    public static final int PORT = 8089;

    private static HttpServer server;

    /** Starts the server once per process; later calls keep the running one. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(dataFolder(), exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    reply(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                    return;
                }
                String type = file.getName().endsWith(".json") ? "application/json"
                        : file.getName().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
    }

    /** Answers the requests below the given path with the given handler. */
    public static synchronized void handle(String path, HttpHandler handler) throws IOException {
        start();
        server.createContext(path, handler);
    }

    public static File dataFolder() {
        return new File(System.getProperty("user.dir"), "stubs/data");
    }

    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
