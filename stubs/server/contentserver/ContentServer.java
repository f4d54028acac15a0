/*
 * Stand-in for the content server behind Constant.SERVER_NAME, which can't be reached here. It
 * serves the files under stubs/files by request path (the ads JSON, the template JSON and the
 * images they name) and records each id posted to ws/v1/api/view_app. start() runs it on a
 * loopback port and sets http.proxyHost/http.proxyPort, so the app's own URLs reach it.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentServer {

    private static final Path FILES = Paths.get("stubs", "files");
    private static HttpServer server;

    /** The ids posted to ws/v1/api/view_app, in order. */
    public static final List<String> clickedIds = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ContentServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        int status = 200;
        if (path.equals("ws/v1/api/view_app")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                if (pair.startsWith("id=")) {
                    clickedIds.add(URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8));
                }
            }
            body = "{\"status\":\"true\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = FILES.resolve(path);
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                status = 404;
                body = "{\"status\":\"false\"}".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
