package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import replacement.games.GamesArea;
import replacement.themes.ThemesArea;
import replacement.weather.WeatherArea;

/**
 * Replacement for the outside servers that can't be had: one small HTTP server on loopback.
 * Each area (games server: replacement.games, theme server: replacement.themes, weather and map
 * look-ups: replacement.weather) registers its routes in the constructor and
 * serves from the data files beside its class. The app is pointed at address() through the
 * settings the README names.
 */
public final class ReplacementServer {
    private final HttpServer server;

    public ReplacementServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        GamesArea.register(this);
        ThemesArea.register(this);
        WeatherArea.register(this);
    }

    public void route(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public ReplacementServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * http://127.0.0.1:port, without a trailing slash.
     */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        return body.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A data file shipped beside area's class, null when there is none of that name.
     */
    public static byte[] dataFile(Class<?> area, String name) throws IOException {
        try (InputStream in = area.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /**
     * Starts the server on the port given (0: any free one) and prints its address.
     */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(Integer.parseInt(args[0])).start();
        System.out.println(server.address());
    }
}
