package request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.offline.DownloadRequest;
import app.offline.DownloadSpec;

/**
 * Turns the dlspec that DownloadManager2 built for a download into the request that fetches its
 * offline license: the token and playback info come from dss.lictokenparams, the dash options,
 * title and description from dss.meta, the track ids from dss.dlopts and the poster from dss.pos.
 * A missing dss entry ends in JSONException or NullPointerException.
 */
public final class TrackGroups {
    public final DownloadSpec spec;
    public final String videoId;

    public TrackGroups(DownloadSpec spec, String videoId) {
        this.spec = spec;
        this.videoId = videoId;
    }

    public DownloadRequest build() throws JSONException {
        String authJson = spec.getValue("dss.lictokenparams");
        JSONObject auth = new JSONObject(authJson);
        String meta = spec.getValue("dss.meta");
        JSONObject metaJson = new JSONObject(meta);
        JSONArray tids = new JSONObject(spec.getValue("dss.dlopts")).getJSONArray("tids");
        int[] trackIndices = new int[tids.length()];
        for (int i = 0; i < trackIndices.length; i++) {
            trackIndices[i] = tids.getInt(i);
        }
        JSONObject posters = new JSONObject(spec.getValue("dss.pos"));
        String posterUrl = posters.has("h_0") ? posters.getString("h_0") : null;
        return new DownloadRequest(videoId, auth.getString("playbackInfo"), meta, spec.getValue("dss.manf"),
                spec.getValue("dss.lic"), authJson, auth.getString("token"), null, metaJson.optString("title"),
                metaJson.optString("description"), posterUrl, null, trackIndices, null);
    }
}
