/*
 * Receives the outcome of preparing a DownloadHelper and turns it into either an error event or a
 * download configuration. The listener must be a TokenRequester, since both callbacks cast it.
 * onPrepared gathers the usable tracks of the first period and reads the license server, posters,
 * title, description, duration, captions and chapters from the requester's session manager. It
 * then posts a DispatchTask carrying a DownloadConfig to the requester's handler. Failures become
 * TextRange events with code 3106, 5130 or 3108 through dispatchEvent. sessionId and listener must
 * be set before the helper calls back.
 */
package app.offline;

import android.util.Log;

import app.player.config.ErrorMessages;
import app.player4.DispatchTask;

import player.model.Caption;
import player.model.Chapter;
import player.model.TextRange;
import player.model.MediaSource;
import player.model.Track;

import ralronia.AegisUtils;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ManifestCallback implements DownloadHelper.Callback {
    /**
     * Copied into the DownloadConfig that onPrepared builds; it is null if it was never set.
     */
    public String sessionId;
    public app.offline.ManifestCallback.Listener listener;

    public interface Listener {}

    public ManifestCallback() {}

    @Override
    public void onPrepareError(DownloadHelper helper, IOException e) {
        app.offline.ManifestCallback.Listener l = listener;
        // dispatch the error
        TokenRequester tr = (TokenRequester) l;
        Log.getStackTraceString(e);
        // UnsupportedEncodingException maps to 3106 and any other IOException to 5130;
        // ErrorMessages supplies the message for that code.
        int code = e instanceof UnsupportedEncodingException
                ? 3106
                : 5130;
        tr.dispatchEvent(new TextRange(code, ErrorMessages.getErrorMessage(code), -1));
    }

    @Override
    public void onPrepared(DownloadHelper helper) {
        TrackSet trackSet;
        // Index 0 selects the first period; tracks of later periods are not considered.
        MappingTrackSelector.MappedTrackInfo trackInfo = helper.getMappedTrackInfo(0);
        ArrayList<Track> list_t = new ArrayList<>();
        // Walks renderer i, track group j within it and format k within that group, which is the
        // same (i, j, k) triple passed to createTrackIndex.
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            TrackGroupArray ta = trackInfo.getTrackGroups(i);
            int adaptationSetType = trackInfo.getRendererType(i);
            for (int j = 0; j < ta.length; j++) {
                TrackGroup trackGroup = ta.get(j);
                for (int k = 0; k < trackGroup.length; k++) {
                    // Skips text tracks without a label and video tracks whose bitrate is zero
                    // or less. Every other track is kept with its (i, j, k) position.
                    if (!(adaptationSetType == 3 && trackGroup.getFormat(k).label == null)
                            && !(adaptationSetType == 2 && trackGroup.getFormat(k).bitrate <= 0)) {
                        Track mediaTrack = AegisUtils.createTrackIndex(i, j, k, adaptationSetType, trackGroup.getFormat(k));
                        list_t.add(mediaTrack);
                    }
                }
            }
        }

        // An empty result maps to the shared EMPTY instance. The branch below detects it by
        // identity and reports 3108 instead of building a config.
        trackSet = list_t.isEmpty() ? TrackSet.EMPTY : new TrackSet(list_t.toArray(new Track[list_t.size()]));
        app.offline.ManifestCallback.Listener l = listener;
        String sessionId = this.sessionId;
        TokenRequester tr = (TokenRequester) l;
        try {
            // manifest & license url data
            String licenseUrl = tr.sessionManager.getWidevineLicenseServer();
            String entitlement = TokenRequester.encodePlaybackInfo(tr.playbackInfo, tr.userId);
            licenseUrl = AegisUtils.replaceAuthToken(licenseUrl, entitlement);
            // posters
            String posterUrl;
            try {
                // Only the first poster's url is kept, and an empty array gives null. A missing
                // posters key, or an entry without url, throws JSONException, which also gives
                // null instead of failing the download.
                JSONArray jsonArray = tr.sessionManager.json.getJSONArray("posters");
                String[] posters = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject ji = jsonArray.getJSONObject(i);
                    posters[i] = ji.getString("url");
                }
                posterUrl = posters.length > 0 ? posters[0] : null;
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                posterUrl = null;
            }
            // tracks & config
            if (trackSet == TrackSet.EMPTY) {
                // no tracks to return
                String errorMessage = ErrorMessages.getErrorMessage(3108);
                tr.dispatchEvent(new TextRange(3108, errorMessage, -1));
            } else {
                String videoId = AegisUtils.decodeVideoId(tr.playbackInfo);
                String videoTitle = tr.sessionManager.json.optString("title");
                String videoDesc = tr.sessionManager.json.optString("description");
                // optInt gives 0 when duration is absent. Multiplying by 1000L widens the value to
                // long, so 7200 becomes 7200000 milliseconds without int overflow.
                long videoDuration = tr.sessionManager.json.optInt("duration") * 1000L;
                MediaSource mediaSource = new MediaSource(3, videoDuration, videoId, videoTitle, videoDesc);
                // Builds an auth JSON with the token, videoId and playbackInfo keys that
                // OfflineSession reads when a request carries authJson.
                String auth = new JSONObject().put("token", tr.userId).put("videoId", videoId)
                        .put("playbackInfo", tr.playbackInfo).toString();
                ArrayList<Caption> captionList = new ArrayList<>();
                // Both parse methods fill the lists passed in, and the config takes the lists as
                // they stand after the calls.
                tr.sessionManager.parseCaptions(captionList);
                ArrayList<Chapter> chapterList = new ArrayList<>();
                tr.sessionManager.parseChapters(chapterList);
                DownloadConfig config = new DownloadConfig(videoId, mediaSource,
                        trackSet.tracks, tr.contentPath, sessionId, posterUrl, licenseUrl, auth, captionList, chapterList, tr.apiKey);
                // Posting runs the dispatch on tr.handler's thread rather than inside this
                // callback.
                tr.handler.post(new DispatchTask(14, tr, config));
            }
        } catch (JSONException | IOException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            // JSONException, IllegalArgumentException and UnsupportedEncodingException map to
            // 3106, and other IOExceptions to 5130, the same split as in onPrepareError().
            boolean nonFatal = e instanceof JSONException ||
                    e instanceof IllegalArgumentException ||
                    e instanceof UnsupportedEncodingException;
            int error_code = nonFatal
                    ? 3106
                    : 5130;
            String errorMessage = ErrorMessages.getErrorMessage(error_code);
            tr.dispatchEvent(new TextRange(error_code, errorMessage, -1));
        }
    }
}
