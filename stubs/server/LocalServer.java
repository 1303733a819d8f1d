/*
 * Stand-in: a small local HTTP server that replaces the servers the app talks to (its own API,
 * the maintenance probe, the SDKs' hosts). Each area registers its routes in its own class
 * (see ROUTES); state is kept in memory. Runs and tests start it on 127.0.0.1 and set the
 * system property server.url, which the code reads where it forms a server's base URL.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class LocalServer {

    /** Each area's routes: one line an area, naming its registering method. */
    private static final List<Consumer<LocalServer>> ROUTES = new ArrayList<>();

    static {
        ROUTES.add(RewardSdkRoutes::register);
        ROUTES.add(RewardRoutes::register);
        ROUTES.add(SmsAuthRoutes::register);
        ROUTES.add(HomeRoutes::register);
        ROUTES.add(AppRoutes::register);
        ROUTES.add(PedometerRoutes::register);
        ROUTES.add(PointCardRoutes::register);
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        /** The query and, for a form body, its fields. */
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.params = new LinkedHashMap<>(query);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) params.putAll(parseQuery(body));
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;
        /** A byte body (an image); when set, it is sent instead of body. */
        public final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, String body) {
            this(status, contentType, body, null);
        }

        private Response(int status, String contentType, String body, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.bytes = bytes;
        }

        public static Response json(String body) {
            return new Response(200, "application/json; charset=utf-8", body);
        }

        public static Response html(String body) {
            return new Response(200, "text/html; charset=utf-8", body);
        }

        public static Response status(int status, String body) {
            return new Response(status, "text/plain; charset=utf-8", body);
        }

        /** A plain placeholder image, one solid rectangle of the colour rgb, as "png" or "gif". */
        public static Response image(String format, int rgb) throws IOException {
            BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return new Response(200, "image/" + format, null, out.toByteArray());
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public LocalServer route(String path, Route route) {
        exact.put(path, route);
        return this;
    }

    public LocalServer routePrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
        return this;
    }

    /** Every request received, oldest first. */
    public List<Request> received() {
        return received;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts on a free port of 127.0.0.1 and points server.url at it. */
    public static LocalServer start() throws IOException {
        LocalServer server = new LocalServer();
        for (Consumer<LocalServer> routes : ROUTES) routes.accept(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        System.setProperty("server.url", server.url());
        return server;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("server.url");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(rawQuery == null ? "" : rawQuery), headers, read(exchange.getRequestBody()));
            received.add(request);
            Route route = exact.get(request.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    if (request.path.startsWith(e.getKey())) route = e.getValue();
                }
            }
            response = route == null ? Response.status(404, "not found") : route.handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        byte[] bytes = response.bytes != null ? response.bytes
                : response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
