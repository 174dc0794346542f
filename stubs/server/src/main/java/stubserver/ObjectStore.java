// Stands in for the S3 buckets the app uploads to and downloads from (its AmazonS3Client and
// TransferUtility, pointed here by the setting app.s3Endpoint): path-style object PUT, GET and HEAD
// under /s3/<bucket>/<key>, of the objects the Store keeps. A request must carry the storage key
// that secure_info hands out; uploads may come in aws-chunked form and are answered with the MD5
// ETag the SDK checks.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ObjectStore {
    static final String PREFIX = "/s3/";

    /** The access key id of a V4 ("Credential=key/...") or V2 ("AWS key:signature") Authorization header. */
    private static final Pattern ACCESS_KEY = Pattern.compile("Credential=([^/]+)/|^AWS ([^:]+):");

    private final Store store;
    private final Path files;

    ObjectStore(Store store, Path files) {
        this.store = store;
        this.files = files;
    }

    void handle(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(PREFIX.length()), StandardCharsets.UTF_8);
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher key = ACCESS_KEY.matcher(auth == null ? "" : auth);
        if (!key.find() || !store.config.storageKey.equals(key.group(1) != null ? key.group(1) : key.group(2))) {
            send(exchange, 403, error("AccessDenied", "Access Denied"), method);
            return;
        }
        if (method.equals("PUT")) {
            String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            if ((encoding != null && encoding.contains("aws-chunked")) || (sha != null && sha.startsWith("STREAMING-"))) {
                body = unchunk(body);
            }
            Path copy = store.objectDir.resolve(name.replace('/', '_'));
            Files.createDirectories(store.objectDir);
            Files.write(copy, body);
            synchronized (store) {
                store.objects.put(name, copy.toAbsolutePath().toString());
                store.save();
            }
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(exchange, 200, new byte[0], method);
            return;
        }
        String kept;
        synchronized (store) {
            kept = store.objects.get(name);
        }
        Path file = kept == null ? null : files.resolve(kept);
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, error("NoSuchKey", "The specified key does not exist."), method);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
        exchange.getResponseHeaders().set("Last-Modified", "Thu, 01 Jan 2026 00:00:00 GMT");
        send(exchange, 200, bytes, method);
    }

    /** The payload of an aws-chunked body: "size-in-hex;chunk-signature=..\r\n" data "\r\n", ending with size 0. */
    static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int eol = at;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) {
                eol++;
            }
            String header = new String(body, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String method) throws IOException {
        if (code != 200) {
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
        }
        boolean head = method.equals("HEAD");
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        exchange.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }
}
