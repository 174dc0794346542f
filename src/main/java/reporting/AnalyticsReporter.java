package reporting;

import androidx.media3.exoplayer.analytics.PlaybackStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.model.Track;
import player.session.PlaybackSession;
import playback.LoadError;

/**
 * Writes player events into the session log: selected tracks, DRM events, playback statistics
 * and errors. A null session records nothing.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    public static void logSelectedTracks(PlaybackSession session, Track[] tracks) throws JSONException {
        if (session == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Track track : tracks) {
            array.put(new JSONObject().put("type", track.type).put("bitrate", track.bitrate).put("lang", track.language));
        }
        session.setMetadata("tracks", array.toString());
    }

    public static void logDrmEvent(PlaybackSession session, String event) {
        if (session != null) {
            session.setMetadata("drm", event);
        }
    }

    public static void logPlaybackStats(PlaybackSession session, PlaybackStats stats) throws JSONException {
        if (session == null || stats == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("bw", stats.getMeanBandwidth());
        json.put("rb", stats.totalRebufferCount);
        json.put("df", stats.totalDroppedFrames);
        session.setMetadata("stats", json.toString());
    }

    public static void logFatalError(PlaybackSession session, String tech, JSONObject device, LoadError error) throws JSONException {
        if (session != null) {
            session.logEvent("fatalError", error.errorMessage, errorJson(error, device).put("tech", tech));
        }
    }

    public static void logError(PlaybackSession session, JSONObject device, LoadError error) throws JSONException {
        if (session != null) {
            session.logEvent("error", error.errorMessage, errorJson(error, device));
        }
    }

    /** An error met while preparing a load, with the network type at that moment. */
    public static void reportError(PlaybackSession session, String tag, String networkType, LoadError error) throws JSONException {
        if (session != null) {
            session.logEvent("error", error.errorMessage, errorJson(error, null).put("tag", tag).put("network", networkType));
        }
    }

    private static JSONObject errorJson(LoadError error, JSONObject device) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", error.errorCode);
        json.put("msg", error.errorMessage);
        json.put("detail", String.valueOf(error.cause));
        json.put("device", device);
        return json;
    }
}
