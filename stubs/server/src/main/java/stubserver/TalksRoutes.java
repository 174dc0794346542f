// The app backend's talks and interviews as the local stand-in serves them (toppers_talk/channels,
// toppers_talk_videos, youtube/search): channels, their playlists and the search over their videos
// are read from what the Store keeps (seeded from data/talks.json); so are the embedded player
// pages (embed/<video id>) the video screens load in place of the video site.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class TalksRoutes {
    static final String[] PATHS = {"toppers_talk/channels", "toppers_talk_videos", "youtube/search"};

    private final Store store;

    TalksRoutes(Store store) {
        this.store = store;
    }

    /** Every channel kept (image, type, title); none kept is a failure with an empty result. */
    JsonObject channels() {
        JsonArray kept = store.talks.has("channels") ? store.talks.getAsJsonArray("channels") : new JsonArray();
        JsonObject root = Json.reply(!kept.isEmpty(), kept.isEmpty() ? "Failure" : "Success");
        root.getAsJsonArray("result").addAll(kept.deepCopy());
        return root;
    }

    /** The playlists of the channel type asked for, keyed by playlist id, each with its details and videos. */
    JsonObject playlists(String type) {
        JsonObject result = new JsonObject();
        JsonObject kept = store.talks.has("playlists") ? store.talks.getAsJsonObject("playlists") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
            JsonObject playlist = e.getValue().getAsJsonObject();
            if (playlist.get("type").getAsString().equals(type)) {
                JsonObject copy = playlist.deepCopy();
                copy.remove("type");
                result.add(e.getKey(), copy);
            }
        }
        JsonObject root = new JsonObject();
        root.add("response", Json.status(result.size() > 0, result.size() > 0 ? "Success" : "Failure"));
        root.add("result", result);
        return root;
    }

    /**
     * The embedded player page of a video: its title and description, from the talks playlists or
     * the home feed's videos; null for a video the store does not keep.
     */
    String embedPage(String videoId) {
        String id = java.net.URLDecoder.decode(videoId, java.nio.charset.StandardCharsets.UTF_8);
        String title = null;
        String description = "";
        JsonObject kept = store.talks.has("playlists") ? store.talks.getAsJsonObject("playlists") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
            for (JsonElement v : e.getValue().getAsJsonObject().getAsJsonArray("videos")) {
                JsonObject snippet = v.getAsJsonObject().getAsJsonObject("snippet");
                if (snippet.getAsJsonObject("resourceId").get("videoId").getAsString().equals(id)) {
                    title = snippet.get("title").getAsString();
                    description = snippet.get("description").getAsString();
                }
            }
        }
        JsonElement videos = store.home.get("videos");
        for (JsonElement v : videos == null ? new JsonArray() : videos.getAsJsonArray()) {
            if (v.getAsJsonObject().get("video_id").getAsString().equals(id)) {
                title = v.getAsJsonObject().get("name").getAsString();
                description = v.getAsJsonObject().get("description").getAsString();
            }
        }
        if (title == null) {
            return null;
        }
        return "<html><head><title>" + escape(title) + "</title></head><body data-video-id='" + escape(id) + "'><h1>"
                + escape(title) + "</h1><p>" + escape(description) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /**
     * Ids of the videos whose title or description holds the query (any letter case), in the
     * playlists of the channel type sent, or of every channel when none is sent.
     */
    JsonObject search(String query, String type) {
        JsonObject root = Json.reply(query != null && !query.trim().isEmpty(), query == null || query.trim().isEmpty() ? "Failure" : "Success");
        if (query == null || query.trim().isEmpty()) {
            return root;
        }
        String wanted = query.trim().toLowerCase(java.util.Locale.ROOT);
        JsonObject kept = store.talks.has("playlists") ? store.talks.getAsJsonObject("playlists") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
            JsonObject playlist = e.getValue().getAsJsonObject();
            if (type != null && !type.isEmpty() && !playlist.get("type").getAsString().equals(type)) {
                continue;
            }
            for (JsonElement v : playlist.getAsJsonArray("videos")) {
                JsonObject snippet = v.getAsJsonObject().getAsJsonObject("snippet");
                String text = (snippet.get("title").getAsString() + " " + snippet.get("description").getAsString()).toLowerCase(java.util.Locale.ROOT);
                if (text.contains(wanted)) {
                    root.getAsJsonArray("result").add(snippet.getAsJsonObject("resourceId").get("videoId").getAsString());
                }
            }
        }
        return root;
    }
}
