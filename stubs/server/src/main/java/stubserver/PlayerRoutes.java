// The video platform's hosts that the player SDK in the app calls, as the local stand-in serves
// them under the path prefix /player/: the meta API (per video of data/player.json), the HLS meta,
// the playback-stats API, crash-log and usage-log uploads, and a DRM licence server that refuses
// every request (no licence is ever granted here). The media files themselves (DASH manifest,
// segments, MP4) are in data/files and served by the files route.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PlayerRoutes {
    static final String PREFIX = "/player/";

    /** The videos of data/player.json: videoId, otp, title, duration (s), file (media name stem). */
    private final JsonArray videos;
    /** What the app sent: each crash-log entry, each usage report, each licence request body, each stats call. */
    public final List<JsonObject> crashLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> usageLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<String> licenceRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> metaRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> statsCalls = Collections.synchronizedList(new ArrayList<>());

    PlayerRoutes(Path data) throws IOException {
        Path file = data.resolve("player.json");
        videos = Files.isRegularFile(file) ? Json.parse(Files.readString(file)).getAsJsonObject().getAsJsonArray("videos") : new JsonArray();
    }

    /** The app backend's endpoint for the player's watermark (served through Routes). */
    static final String[] APP_PATHS = {"watermark/config"};

    /**
     * The watermarks over the signed-in member's videos: their email fixed at the top right, and
     * their member id moving at random; none for a call with no member.
     */
    static JsonObject watermark(Store.User user) {
        if (user == null) {
            return Json.reply(false, "Failure");
        }
        JsonObject fixed = Json.obj("position", "top-right", "text", user.email);
        fixed.addProperty("show", true);
        fixed.addProperty("vertical_padding", 8);
        fixed.addProperty("horizontal_padding", 8);
        JsonObject moving = Json.obj("position", "random", "text", user.memberId);
        moving.addProperty("show", true);
        moving.addProperty("vertical_padding", 4);
        moving.addProperty("horizontal_padding", 4);
        moving.addProperty("min_duration", 2000);
        moving.addProperty("max_duration", 5000);
        moving.addProperty("min_display_interval", 1000);
        moving.addProperty("max_display_interval", 3000);
        JsonObject config = new JsonObject();
        config.add("fixed_watermark_config", fixed);
        config.add("dynamic_watermark_config", moving);
        JsonObject root = new JsonObject();
        root.add("response", Json.status(true, "Success"));
        JsonObject result = new JsonObject();
        result.add("watermark_config", config);
        root.add("result", result);
        return root;
    }

    static boolean serves(String path) {
        return path.startsWith(PREFIX);
    }

    private JsonObject video(String videoId) {
        for (JsonElement v : videos) {
            if (v.getAsJsonObject().get("videoId").getAsString().equals(videoId)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + PREFIX;
        int code = 200;
        String reply;
        if (path.startsWith("api/meta/")) {
            // api/meta/<videoId>[/player/<token>]
            String videoId = path.substring("api/meta/".length()).split("/")[0];
            metaRequests.add(videoId);
            JsonObject v = video(videoId);
            if (v == null) {
                code = 404;
                reply = Json.obj("message", "No video " + videoId).toString();
            } else {
                reply = meta(v, host).toString();
            }
        } else if (path.equals("hls")) {
            // ?p=hls&o=<the meta>: the stream of the video the meta names, as Base64 JSON
            String query = exchange.getRequestURI().getRawQuery();
            String o = query == null || !query.contains("o=") ? "" : URLDecoder.decode(query.substring(query.indexOf("o=") + 2), StandardCharsets.UTF_8);
            JsonObject v = null;
            try {
                v = video(Json.parse(o).getAsJsonObject().get("id").getAsString());
            } catch (RuntimeException unreadable) {
                // no video
            }
            if (v == null) {
                code = 404;
                reply = "";
            } else {
                JsonObject hls = Json.obj("url", host + "files/" + v.get("file").getAsString() + ".m3u8", "id", v.get("videoId").getAsString(),
                        "title", v.get("title").getAsString(), "duration", v.get("duration").getAsString());
                reply = Base64.getEncoder().encodeToString(hls.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("licence")) {
            // The licence server stand-in: every request is kept and refused.
            licenceRequests.add(body);
            code = 403;
            reply = Json.obj("message", "Licence refused").toString();
        } else if (path.startsWith("crash/log")) {
            for (JsonElement e : Json.parse(body).getAsJsonArray()) {
                crashLogs.add(e.getAsJsonObject());
            }
            reply = Json.obj("status", "ok").toString();
        } else if (path.startsWith("usage/log")) {
            usageLogs.add(Json.parse(body).getAsJsonObject());
            reply = Json.obj("status", "ok").toString();
        } else if (path.startsWith("stats/")) {
            // PUT stats/ opens a stats session; POST stats/update/<session> adds its events.
            statsCalls.add(exchange.getRequestMethod() + " " + path);
            reply = path.equals("stats/") ? Json.obj("session", UUID.randomUUID().toString().replace("-", "")).toString() : "{}";
        } else {
            code = 404;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The meta the player reads: its formats in order, the DASH manifest and licence server, title, duration, poster. */
    private static JsonObject meta(JsonObject v, String host) {
        JsonArray tech = new JsonArray();
        tech.add("dash");
        tech.add("hlse");
        JsonObject dash = Json.obj("manifest", host + "files/" + v.get("file").getAsString() + ".mpd");
        dash.add("licenseServers", Json.obj("com.widevine.alpha", host + "licence"));
        JsonObject meta = Json.obj("id", v.get("videoId").getAsString(), "title", v.get("title").getAsString());
        meta.addProperty("duration", v.get("duration").getAsInt());
        meta.add("tech", tech);
        meta.add("dash", dash);
        meta.add("posters", new JsonArray());
        meta.add("captions", new JsonArray());
        return meta;
    }
}
