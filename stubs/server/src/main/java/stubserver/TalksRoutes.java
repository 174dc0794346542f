// The app backend's talks and interviews as the local stand-in serves them (toppers_talk/channels,
// toppers_talk_videos, youtube/search): channels, their playlists and the search over their videos
// are read from what the Store keeps (seeded from data/talks.json).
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
