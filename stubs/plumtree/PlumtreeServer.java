package plumtree;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's plumtree server (www.plumtree.example), which can't be had here. It
 * answers api.Service's three calls from the data file data.json beside it (a catalogue for each
 * package), records tracking hits and device registrations, and serves the images under images/.
 * It listens on a loopback port and makes itself the JVM's HTTP proxy (http.proxyHost/Port), so
 * the app reaches it under its own base URL; proxy-form requests are routed by their path.
 */
public class PlumtreeServer {

    private final ObjectMapper mapper = new ObjectMapper();
    private final File folder;
    private final JsonNode catalogues;
    private final Map<String, Integer> trackingHits = new HashMap<>();
    private final List<String> registrations = new ArrayList<>();
    private HttpServer server;

    /** folder holds data.json and images/. */
    public PlumtreeServer(File folder) throws IOException {
        this.folder = folder;
        this.catalogues = mapper.readTree(new File(folder, "data.json"));
    }

    /** Binds a free loopback port and points the JVM's HTTP proxy at it. Returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/example_app/special/info.php", this::info);
        server.createContext("/example_app/special/tracking.php", this::tracking);
        server.createContext("/example_app/special/regist_device.php", this::registDevice);
        server.createContext("/images/", this::image);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        server.stop(0);
    }

    /** Hits for each tracking code. */
    public synchronized Map<String, Integer> getTrackingHits() {
        return new HashMap<>(trackingHits);
    }

    /** One "package device_id registration_id" line for each registration. */
    public synchronized List<String> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    private void info(HttpExchange exchange) throws IOException {
        JsonNode catalogue = catalogues.get(params(exchange.getRequestURI().getRawQuery()).get("package_name"));
        ObjectNode reply = result(catalogue != null);
        if (catalogue != null) {
            reply.set("data", catalogue);
        }
        send(exchange, reply);
    }

    private void tracking(HttpExchange exchange) throws IOException {
        String code = params(exchange.getRequestURI().getRawQuery()).get("tracking_code");
        if (code != null) {
            synchronized (this) {
                trackingHits.merge(code, 1, Integer::sum);
                System.out.println("plumtree: tracking " + code + " hits " + trackingHits.get(code));
            }
        }
        send(exchange, result(code != null));
    }

    private void registDevice(HttpExchange exchange) throws IOException {
        Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String packageName = form.get("package_name");
        String deviceId = form.get("device_id");
        String registrationId = form.get("registration_id");
        boolean complete = "POST".equals(exchange.getRequestMethod())
                && packageName != null && deviceId != null && registrationId != null;
        if (complete) {
            synchronized (this) {
                registrations.add(packageName + " " + deviceId + " " + registrationId);
                System.out.println("plumtree: registered " + packageName + " " + deviceId + " " + registrationId);
            }
        }
        send(exchange, result(complete));
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(new File(folder, "images"), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private ObjectNode result(boolean result) {
        ObjectNode reply = mapper.createObjectNode();
        reply.put("result", result);
        return reply;
    }

    private void send(HttpExchange exchange, JsonNode reply) throws IOException {
        byte[] body = mapper.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
