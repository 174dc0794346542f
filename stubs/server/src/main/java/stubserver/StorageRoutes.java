// The app's file storage (the S3 buckets that secure_info names: bucket_student, bucket_resources,
// bucket_assets) as the local stand-in serves it, path-style: PUT /<bucket>/<key> keeps an object
// (plain or aws-chunked body; the reply's ETag is its MD5, which the client checks), GET and HEAD
// /<bucket>/<key> send it back, 404 when absent. Objects are kept in the Store, Base64.
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class StorageRoutes {
    private final Store store;

    StorageRoutes(Store store) {
        this.store = store;
    }

    /** True when the path names an object in one of the buckets, which is then answered. */
    boolean serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        if (slash < 0 || !isBucket(path.substring(1, slash))) {
            return false;
        }
        String name = path.substring(1);
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (method.equals("PUT")) {
            String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            byte[] object = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
            synchronized (store) {
                store.objects.put(name, Base64.getEncoder().encodeToString(object));
                store.save();
            }
            exchange.getResponseHeaders().set("ETag", "\"" + md5(object) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return true;
        }
        String kept;
        synchronized (store) {
            kept = store.objects.get(name);
        }
        byte[] object = kept == null ? null : Base64.getDecoder().decode(kept);
        if (object != null) {
            exchange.getResponseHeaders().set("ETag", "\"" + md5(object) + "\"");
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        }
        boolean head = method.equals("HEAD");
        exchange.sendResponseHeaders(object == null ? 404 : 200, object == null || head ? -1 : object.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (object != null && !head) {
                out.write(object);
            }
        }
        return true;
    }

    private boolean isBucket(String name) {
        for (String key : new String[]{"bucket_student", "bucket_resources", "bucket_assets"}) {
            JsonElement bucket = store.config.importantInfo.get(key);
            if (bucket != null && bucket.getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The data of an aws-chunked body: frames of "hex size;chunk-signature=..\r\n" + data + "\r\n", the last of size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int end = at;
            while (end + 1 < body.length && !(body[end] == '\r' && body[end + 1] == '\n')) {
                end++;
            }
            String header = new String(body, at, end - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, end + 2, size);
            at = end + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
