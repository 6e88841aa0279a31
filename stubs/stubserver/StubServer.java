/*
 * Stand-in for the app's back-end gateway and the other servers its Retrofit interfaces call.
 * A small HTTP server on this machine (the port of the system property app.gateway.url); each
 * part registers its endpoints through a Routes class listed in
 * META-INF/services/stubserver.Routes. State lives in the Routes objects; answers are computed
 * from the requests.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer with its own status; any other object a handler returns is sent as JSON with 200. */
    public static final class Reply {
        public final int status;
        public final Object body;
        /** Extra response headers (e.g. the sizes of a key image strip). */
        public final Map<String, String> headers;

        public Reply(int status, Object body) {
            this(status, body, Map.of());
        }

        public Reply(int status, Object body, Map<String, String> headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        private final Map<String, String> params;
        private final Map<String, String> query;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, Map<String, String> params, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.params = params;
            this.body = body;
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String form(String name) {
            return decodeForm(body).get(name);
        }

        public JsonElement json() {
            return JsonParser.parseString(body.isEmpty() ? "{}" : body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private static StubServer running;

    public final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts the server once, on the port of app.gateway.url, with every listed Routes. */
    public static synchronized StubServer start() {
        if (running != null) return running;
        try {
            URI uri = URI.create(System.getProperty("app.gateway.url", "http://127.0.0.1:8080"));
            StubServer server = new StubServer(uri.getPort() < 0 ? 80 : uri.getPort());
            for (Routes r : ServiceLoader.load(Routes.class, StubServer.class.getClassLoader())) {
                r.register(server);
            }
            server.http.start();
            running = server;
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server this class loader started, freeing its port (a test sandbox of its own hands it back). */
    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running = null;
    }

    public void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The setting stubserver.maintenance (read at each request): the back end is down for maintenance.
        if (System.getProperty("stubserver.maintenance") != null) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        // The setting stubserver.unreachable (read at each request): the device's network is down, no answer comes back.
        if (System.getProperty("stubserver.unreachable") != null) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        Object answer = Map.of("message", "no route for " + exchange.getRequestMethod() + " " + path);
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equalsIgnoreCase(exchange.getRequestMethod()) || !m.matches()) continue;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) params.put(route.names.get(i), m.group(i + 1));
            try {
                answer = route.handler.handle(new Request(exchange, params, body));
                status = 200;
            } catch (Exception e) {
                status = 500;
                answer = Map.of("message", String.valueOf(e));
            }
            if (answer instanceof Reply) {
                status = ((Reply) answer).status;
                ((Reply) answer).headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
                answer = ((Reply) answer).body;
            }
            break;
        }
        byte[] bytes = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated key (list parameters) keeps all its values, joined with ",".
            map.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8),
                    (a, b) -> a + "," + b);
        }
        return map;
    }
}
