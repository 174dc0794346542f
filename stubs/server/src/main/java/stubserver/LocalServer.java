// Stands in for the app's own HTTP backend (the host behind ApiEndpoints.apiBaseUrl and the
// availability check host) on this machine: binds 127.0.0.1 only, takes GET query strings, form
// posts and JSON bodies, opens encrypted envelopes and seals the reply with the same key.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** One call as the server sees it: every parameter from query, form, JSON body or envelope. */
    static final class Request {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        /** The client's AES key when the call came as an encrypted envelope. */
        byte[] key;
        /** The Host header the call came with, for URLs on this server. */
        String host = "";

        Request(String path) {
            this.path = path;
        }

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private final HttpServer http;
    private final Store store;
    private final ServerCrypto crypto;
    private final Routes routes;
    private final StorageRoutes storage;
    /** The video platform's hosts (meta, licence, stats, crash and usage logs). */
    private PlayerRoutes player;
    /** The files the feeds name (data/files), served on any path ending in files/<name>. */
    private Path files;

    private LocalServer(HttpServer http, Store store, ServerCrypto crypto) {
        this.http = http;
        this.store = store;
        this.crypto = crypto;
        this.routes = new Routes(store);
        this.storage = new StorageRoutes(store);
    }

    /**
     * Starts on 127.0.0.1:port (0 = any free port). Seed data and keys.json come from the folder
     * in system property stubserver.data (default stubs/server/data); system property
     * stubserver.dir, when set, is where the store is saved and resumed from.
     */
    public static LocalServer start(int port) throws Exception {
        Path data = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        String dir = System.getProperty("stubserver.dir");
        Store store = Store.load(data, dir == null ? null : Paths.get(dir));
        ServerCrypto crypto = ServerCrypto.load(data.resolve("keys.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer server = new LocalServer(http, store, crypto);
        server.files = data.resolve("files");
        server.player = new PlayerRoutes(data);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    /** The value for the app's base URL setting (ApiEndpoints.apiBaseUrl); ends with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v5/";
    }

    /** The URL the availability check should read instead of its fixed host. */
    public String availabilityUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/central/available?";
    }

    /** The value for the app's storage setting (app.storageUrl): the S3 buckets' stand-in, path-style. */
    public String storageUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The address the app's payment screen should post to instead of its fixed billing host. */
    public String paymentUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/old/paystart.php";
    }

    /** The value for the video players' embed page setting (ApiEndpoints.youtubeEmbedUrl); the video id follows. */
    public String embedUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/youtube/embed/";
    }

    /** Base64 X.509 public key, the value for prefs VisionCryption / RSA_KEY. */
    public String publicKeyBase64() {
        return crypto.publicKeyBase64();
    }

    /** {"modulus","exponent"} in decimal, the content SessionCrypto keeps in Keys.conf. */
    public String keysConf() {
        return Json.obj("modulus", crypto.modulus(), "exponent", crypto.exponent()).toString();
    }

    public Store store() {
        return store;
    }

    /** What the app sent to the video platform's hosts. */
    public PlayerRoutes player() {
        return player;
    }

    /** The base URL standing in for the video platform's hosts (settings app.playerMetaUrl and the like). */
    public String playerUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PlayerRoutes.PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** Sends a file of data/files with its type, or 404; the name is the last path segment only. */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = files.resolve(name);
        byte[] bytes = name.isEmpty() || !Files.isRegularFile(file) ? null : Files.readAllBytes(file);
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** Sends an HTML page (the billing stand-in's). */
    private static void sendPage(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.lastIndexOf('/');
        if (path.substring(0, slash + 1).endsWith("/files/")) {
            sendFile(exchange, path.substring(slash + 1));
            return;
        }
        if (storage.serve(exchange)) {
            return;
        }
        if (path.endsWith("/paystart.php")) {
            try {
                sendPage(exchange, routes.paymentPage(read(exchange)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            return;
        }
        if (path.substring(0, slash + 1).endsWith("/embed/")) {
            String page = routes.embedPage(path.substring(slash + 1));
            byte[] html = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : html.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(html);
            }
            return;
        }
        if (PlayerRoutes.serves(path)) {
            player.handle(exchange);
            return;
        }
        int code = 200;
        String body;
        try {
            Request request = read(exchange);
            JsonObject reply;
            if (request == null) {
                // The envelope could not be opened with this server's key: hand the key over the
                // way SessionCrypto.decryptResponse takes a new one.
                reply = Json.obj("status", "false", "exp", crypto.exponent(), "mod", crypto.modulus(),
                        "msg", "Session key could not be read. Please try again.");
                body = reply.toString();
            } else {
                reply = routes.handle(request);
                if (reply == null) {
                    code = 404;
                    reply = Json.reply(false, "Failure");
                }
                store.save();
                body = reply.toString();
                if (request.key != null) {
                    body = ServerCrypto.aesEncrypt(body, request.key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = Json.reply(false, "Failure").toString();
        }
        // A page (the personalised test's result pages) comes as {"text/html": ..}, sent as it is.
        boolean page = body.startsWith("{\"text/html\":");
        if (page) {
            body = Json.parse(body).getAsJsonObject().get("text/html").getAsString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Collects the parameters; returns null when an envelope does not open with our key. */
    private Request read(HttpExchange exchange) throws Exception {
        Request request = new Request(exchange.getRequestURI().getPath());
        String host = exchange.getRequestHeaders().getFirst("Host");
        request.host = host != null ? host : "127.0.0.1:" + http.getAddress().getPort();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("\"")) {
            JsonElement json = Json.parse(text);
            // Retrofit's scalar converter may send the envelope as a quoted JSON string.
            if (json.isJsonPrimitive()) {
                json = Json.parse(json.getAsString());
            }
            putAll(json.getAsJsonObject(), request.params);
        } else {
            parseQuery(text, request.params);
        }
        if (request.params.containsKey("data") && request.params.containsKey("session")) {
            try {
                request.key = crypto.sessionKey(request.params.get("session"));
            } catch (Exception wrongKey) {
                return null;
            }
            String plain = ServerCrypto.aesDecrypt(request.params.remove("data"), request.key);
            request.params.remove("session");
            request.params.remove("platform");
            putAll(Json.parse(plain).getAsJsonObject(), request.params);
        }
        return request;
    }

    private static void putAll(JsonObject json, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException keepRaw) {
                // a stray '%' in an unencoded value: keep the text as sent
            }
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), value);
        }
    }
}
