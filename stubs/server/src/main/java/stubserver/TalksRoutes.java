// The app backend's talks and interviews as the local stand-in serves them (toppers_talk/channels,
// toppers_talk_videos): channels and their playlists are read from what the Store keeps (seeded
// from data/talks.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class TalksRoutes {
    static final String[] PATHS = {"toppers_talk/channels", "toppers_talk_videos"};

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
}
