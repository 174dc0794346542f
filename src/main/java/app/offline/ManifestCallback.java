package app.offline;

import android.util.Log;

import app.player.config.ErrorMessages;

import b5.s_2;

import player.model.Caption;
import player.model.Chapter;
import player.model.MediaError;
import player.model.MediaSource;
import player.model.Track;

import ralronia.AegisUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.task.p0;

import app.callback3.o0;

/**
 * Reports the result of manifest preparation to the listener, which must be a TokenRequester; any
 * other listener fails the cast.
 */
public final class ManifestCallback implements u5.e_2.a_2 {
    public String sessionId;
    public app.offline.ManifestCallback.Listener listener;

    public interface Listener {}

    public ManifestCallback() {}

    @Override
    public void a(IOException e) {
        app.offline.ManifestCallback.Listener l = listener;
        // dispatch the error
        TokenRequester tr = (TokenRequester) l;
        Log.getStackTraceString(e);
        // UnsupportedEncodingException maps to 3106 and any other IOException to 5130.
        int code = e instanceof UnsupportedEncodingException
                ? 3106
                : 5130;
        tr.dispatchError(new MediaError(code, ErrorMessages.getErrorMessage(code), -1));
    }

    @Override
    public void b(u5.e_2 helper) {
        TrackSet trackSet;
        b5.a_2.d(helper.g);
        a6.k_2.a_2 trackInfo = helper.k[0];
        ArrayList<Track> list_t = new ArrayList<>();
        for (int i = 0; i < trackInfo.a; i++) {
            p0 ta = trackInfo.c[i];
            int adaptationSetType = trackInfo.b[i];
            for (int j = 0; j < ta.a; j++) {
                o0 trackGroup = ta.a(j);
                for (int k = 0; k < trackGroup.a; k++) {
                    // Skips type 3 tracks whose b_6 is null and type 2 tracks whose h is zero or
                    // less. Every other track is kept with its (i, j, k) position.
                    if (!(adaptationSetType == 3 && trackGroup.d[k].b_6 == null)
                            && !(adaptationSetType == 2 && trackGroup.d[k].h <= 0)) {
                        Track mediaTrack = AegisUtils.createTrackIndex(i, j, k, adaptationSetType, trackGroup.d[k]);
                        list_t.add(mediaTrack);
                    }
                }
            }
        }

        trackSet = new TrackSet(list_t.toArray(new Track[list_t.size()]));
        app.offline.ManifestCallback.Listener l = listener;
        String sessionId = this.sessionId;
        TokenRequester tr = (TokenRequester) l;
        try {
            // manifest & license url data
            String licenseUrl = tr.videoInfo.getLicenseUrl();
            String entitlement = TokenRequester.encodePlaybackInfo(tr.playbackInfo, tr.token);
            licenseUrl = AegisUtils.replaceAuthToken(licenseUrl, entitlement);
            // posters
            String posterUrl;
            try {
                JSONArray jsonArray = tr.videoInfo.json.getJSONArray("posters");
                String[] posters = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject ji = jsonArray.getJSONObject(i);
                    posters[i] = ji.getString("url");
                }
                // Only the first poster URL is kept. An empty or malformed "posters" array gives
                // null instead of failing.
                posterUrl = posters.length > 0 ? posters[0] : null;
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                posterUrl = null;
            }
            // tracks & config
            if (trackSet == TrackSet.EMPTY) {
                // no tracks to return
                String errorMessage = ErrorMessages.getErrorMessage(3108);
                tr.dispatchError(new MediaError(3108, errorMessage, -1));
            } else {
                String videoId = AegisUtils.decodeVideoId(tr.playbackInfo);
                String videoTitle = tr.videoInfo.json.optString("title");
                String videoDesc = tr.videoInfo.json.optString("description");
                // A missing duration gives 0. Multiplying by 1000L in long arithmetic avoids int
                // overflow, e.g. 125 becomes 125000.
                long videoDuration = tr.videoInfo.json.optInt("duration") * 1000L;
                MediaSource mediaSource = new MediaSource(3, videoDuration, videoId, videoTitle, videoDesc);
                // These are the token, videoId and playbackInfo keys that OfflineSession reads
                // back from authJson, so renaming them breaks the license request.
                String auth = new JSONObject().put("token", tr.token).put("videoId", videoId)
                        .put("playbackInfo", tr.playbackInfo).toString();
                ArrayList<Caption> captionList = new ArrayList<>();
                tr.videoInfo.addCaptions(captionList);
                ArrayList<Chapter> chapterList = new ArrayList<>();
                tr.videoInfo.addChapters(chapterList);
                DownloadConfig config = new DownloadConfig(videoId, mediaSource,
                        trackSet.tracks, tr.contentPath, sessionId, posterUrl, licenseUrl, auth, captionList, chapterList, tr.extraData);
                // The config is delivered on tr's handler thread rather than on the thread running
                // this callback.
                tr.handler.post(new s_2(14, tr, config));
            }
        } catch (JSONException | IOException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            // JSONException, IllegalArgumentException and UnsupportedEncodingException map to
            // 3106, and other IOExceptions to 5130, the same split as in a().
            boolean nonFatal = e instanceof JSONException ||
                    e instanceof IllegalArgumentException ||
                    e instanceof UnsupportedEncodingException;
            int error_code = nonFatal
                    ? 3106
                    : 5130;
            String errorMessage = ErrorMessages.getErrorMessage(error_code);
            tr.dispatchError(new MediaError(error_code, errorMessage, -1));
        }
    }
}
