/*
 * Keeps one offline playback session per download and feeds download progress into it.
 * onDownloadUpdated first makes sure a session exists, rebuilding it from the download's stored
 * license-token parameters when needed. It then records the event with a status details object and
 * any queued failure records. On "downloadRemoved" it stops the session, drops it from the map and
 * deletes its stored row.
 */
package player.session;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.offline.DownloadSpec;
import app.offline.OfflineDatabase;
import ralronia.AegisUtils;
import download.DownloadStatus;
import download.TrackRequest;
import androidx.media3.exoplayer.offline.Download;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionManager2 {

    /**
     * Raw map from download request id to its PlaybackSession. restoreSession fills it, and
     * onDownloadUpdated reads and removes entries.
     */
    public final HashMap sessions = new HashMap();
    /**
     * Failure records waiting for a session to report them to. Each is sent as a "metaFailed"
     * event, and the list is then emptied.
     */
    public ArrayList<JSONObject> pendingFailures = new ArrayList<>();
    public static SessionManager2 instance;

    /**
     * Does nothing when the id already has a session, when spec is null, or when the spec holds no
     * "dss.lictokenparams" value. That value must be a JSON object with string fields
     * "playbackInfo" and "token". A missing field throws JSONException, which is caught, and then
     * no session is made. The request is built with streaming false, so its sourceType is
     * "offline".
     */
    public final void restoreSession(Context context, String sessionId, DownloadSpec spec, TrackRequest listener, String content) {
        if (sessions.containsKey(sessionId) || spec == null) {
            return;
        }

        String drmParametersStr = spec.getValue("dss.lictokenparams");
        if (drmParametersStr != null) {
            try {
                JSONObject drmParameters = new JSONObject(drmParametersStr);
                String url = drmParameters.getString("playbackInfo");
                String drmToken = drmParameters.getString("token");
                String viewerId = SessionFactory.getOrCreateViewerId(context);
                // listener.trackPair.first is the download's DownloadConfig, which names no player
                // theme, so the offline session's request leaves "theme" out.
                String theme = null;
                try {
                    PlaybackSession session = new OfflineSession(context,
                            SessionFactory.buildRequestJson(url, drmToken, theme, false),
                            sessionId, SessionFactory.buildPackageId(context),
                            viewerId,
                            listener, content);
                    // Stored only after the constructor succeeds, so a failed construction leaves
                    // the id free for a later call to try again.
                    sessions.put(sessionId, session);
                } catch (PlaybackSession.SessionException ex) {
                    Log.getStackTraceString(ex);
                    char[] hexArray = AegisUtils.HEX_DIGITS;
                }
            } catch (JSONException ex) {
                Log.getStackTraceString(ex);
                char[] hexArray = AegisUtils.HEX_DIGITS;
            }
        }
    }

    /**
     * Synchronized on the manager, so updates from several threads are handled one at a time; the
     * inner synchronized block re-enters the same lock.
     */
    public final synchronized void onDownloadUpdated(Context context, Download item, String eventName, TrackRequest listener) {
        // Restore session if missing and possible
        restoreSession(context, item.request.id, DownloadSpec.parseFromResponse(item, context), listener, DownloadStatus.parseDownloadStatus(item).folder);

        // Collect the current download status details
        DownloadStatus status = DownloadStatus.parseDownloadStatus(item);
        JSONObject details;
        // A JSONException while building the details ends the call before the event is reported or
        // a removal is handled.
        try {
            details = new JSONObject();
            details.put("status", status.status).put("totalSizeBytes", status.size)
                    .put("bytesDownloaded", status.duration)
                    .put("downloadPercent", status.percent)
                    .put("lastModifiedTimestamp", status.lastModifiedTimestamp);
            String logTag = DeviceInfo.manufacturer;
        } catch (JSONException ex) {
            Log.getStackTraceString(ex);
            String errorTag = DeviceInfo.manufacturer;
            return;
        }

        synchronized (this) {
            // The lookup uses the status's media source name, while restoreSession keys by
            // item.request.id. The two must match for the event to reach a restored session.
            PlaybackSession session = (PlaybackSession) sessions.get(status.mediaSource.name);
            if (session != null) {
                // Report the event, then any pending failure details
                session.setMetadata(eventName, details.toString());

                // Queued failures are only sent and cleared when a session was found; otherwise
                // they wait for a later update.
                if (pendingFailures != null) {
                    for (JSONObject elem : pendingFailures) {
                        session.setMetadata("metaFailed", elem.toString());
                    }
                    pendingFailures.clear();
                    pendingFailures = new ArrayList<>();
                }
            }
        }

        if (eventName.equals("downloadRemoved")) {
            String id = item.request.id;
            if (sessions.containsKey(id)) {
                PlaybackSession session = (PlaybackSession) sessions.get(id);
                // Stopping pushes the session's remaining state before its threads quit.
                Objects.requireNonNull(session).stop();
                sessions.remove(id);
            }
            OfflineDatabase database = OfflineDatabase.getInstance(context);
            // Deletes the "sessions" rows for this id, the table OfflineSession reads a kept
            // session id from.
            database.deleteRows("sessions", new String[]{id});
        }
    }
}
