/*
 * Collects playback statistics for one session and pushes them to a stats server as JSON Patch
 * operations. Player callbacks such as setMetadata, logEvent and setQuality store values in fields
 * guarded by the session's lock. A heartbeat on a private worker thread runs every 5 seconds;
 * flushEvents turns the pending state into a patch, clears it and hands it to an HttpClient, which
 * POSTs it to updateUrl. Nothing is pushed while label is null, and setUpdateId sets it from the
 * server's session id. stop sends a final flush and ends both threads, and later callbacks are
 * ignored.
 */
package player.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callback.DispatchCallback;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamingSession extends PlaybackSession {

    /**
     * Created in startWorker, which the constructor calls, so the worker fields are set before the
     * constructor returns.
     */
    public volatile HandlerThread workerThread;
    public Handler workerHandler;
    /**
     * Set to null by stop, which makes later requestSession calls and flush sends do nothing.
     */
    public HttpClient network;

    /**
     * Built by setUpdateId from the stats base URL and label; flushEvents only reads it once label
     * is non-null.
     */
    public String updateUrl;
    /**
     * These stay true after the first push, and flushEvents never resets them, so later pushes
     * send replace operations for coverage and caption data instead of add.
     */
    public boolean coverageSent = false;
    public boolean captionSent = false;

    // Set once the session has been stopped.
    public volatile boolean stopped = false;

    // State accessed by user-thread and worker thread, synchronized using <code>this</code>.
    public JSONObject widevineInfo;
    /**
     * Zero means unset: buildPayload skips zero values, so a duration of exactly 0 ms is never
     * sent. licenseLoadDuration holds the latest seek target from seekTo.
     */
    public long metaLoadDuration;
    public long licenseLoadDuration;
    public JSONObject media;
    public String tech;
    public String userId;
    public String[] tags;
    public final ArrayList<JSONObject> beats = new ArrayList<>();
    public JSONObject perf;
    public final ArrayList<JSONObject> events = new ArrayList<>();
    public JSONObject error;
    public JSONObject resumed;
    public final ArrayList<JSONObject> traces = new ArrayList<>();
    public CoverageTracker coverage;
    /**
     * Raw map from coverage position to its latest value, filled by setQuality. Only positions
     * changed since the last flush are sent.
     */
    public final HashMap coverageMap = new HashMap();
    public final ArrayList<JSONObject> trackSupportResults = new ArrayList<>();
    public String captionSearch;

    // For the worker (push events)
    public final Runnable heartbeat = new Runnable() {
        @Override
        public final void run() {
            // Runs on the worker thread. Java locks are reentrant, so the lock flushEvents takes
            // inside does not block here.
            try {
                synchronized (StreamingSession.this) {
                    // Flush any pending events
                    flushEvents();
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
                String errorTag = DeviceInfo.manufacturer;
            } finally {
                // The finally block reschedules even after a failed flush, so one bad push does
                // not end the heartbeat. Once stopped is set, no further run is posted.
                if (!stopped) {
                    // Reschedule
                    workerHandler.postDelayed(this, 5000);
                }
            }
        }
    };

    /**
     * Throws SessionException when startWorker fails. Because the constructor calls startWorker, a
     * subclass override runs before the subclass constructor has set its own fields.
     */
    public StreamingSession(Context context, JSONObject request, String contentId, JSONObject metadata, String packageName, String viewerId)
            throws PlaybackSession.SessionException
    {
        super(context, request, contentId, metadata, packageName, viewerId);
        startWorker();
    }

    @Override
    public final synchronized void stop() {
        String logTag = DeviceInfo.manufacturer;

        // Checking the flag under the lock makes stop idempotent: the second and later calls
        // return at once.
        if (stopped) {
            return;
        }
        stopped = true;

        try {
            // Remove pending heartbeats and push any pending events
            workerHandler.removeCallbacks(heartbeat);
            // The final flush queues a POST before the threads quit. quitSafely still delivers
            // messages that are already due, so that request is sent.
            flushEvents();

            // Quit the threads
            network.thread.quitSafely();
            workerThread.quitSafely();

        } catch (Exception e) {
            Log.getStackTraceString(e);
            String errTag = DeviceInfo.manufacturer;
        } finally {
            // Cleared even when quitting throws, so no later call can queue work for a thread that
            // has ended.
            network = null;
        }
    }

    /**
     * Takes the session id from the server's reply, or one kept for a download. From then on
     * flushEvents can push; an id of "abc" gives updateUrl = base + "update/abc".
     */
    public final synchronized void setUpdateId(String updateId) {
        label = updateId;
        updateUrl = System.getProperty("app.playerStatsUrl", "https://stats.example/api/v2/") + "update/" + label;
    }

    @Override
    public final void setQuality(final int level) {
        // Ignored until setMediaInfo has created the coverage tracker.
        if (stopped != false || coverage == null) {
            return;
        }

        synchronized (this) {
            try {
                // recordPosition returns a (position, value) pair. A later call for the same
                // position overwrites the earlier value before the next flush.
                Pair p = coverage.recordPosition(level);
                coverageMap.put(p.first, p.second);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
    }

    @Override
    public final void seekTo(final long targetTimeMillis) {
        if (stopped != false) {
            return;
        }

        synchronized (this) {
            // The seek target is kept in licenseLoadDuration and sent as "/licenseLoadDuration". A
            // second seek before the flush overwrites it.
            licenseLoadDuration = targetTimeMillis;
        }
    }

    @Override
    public final void setTitle(String contentStr) {
        // contentStr must be the text of a JSON object. Malformed input is dropped, and the beat
        // list stays as it was.
        synchronized (this) {
            if (stopped != false) {
                return;
            }

            JSONObject json;
            try {
                json = new JSONObject(contentStr);
                json.toString();
                String logTag = DeviceInfo.manufacturer;
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                String errorTag = DeviceInfo.manufacturer;
                return;
            }

            synchronized (this) {
                beats.add(json);
            }
        }
    }

    @Override
    public final void setMetadata(String metadataName, String metadataValue) {
        synchronized (this) {
            if (stopped != false) {
                return;
            }

            // The event time is milliseconds since sessionInitTime, cast to int, so a call 1,500
            // ms after start gives "time": 1500. A null value leaves out "payload".
            JSONObject json = new JSONObject();
            try {
                json.put("name", metadataName);
                json.put("time", (int)(System.currentTimeMillis() - sessionInitTime));
                if (metadataValue != null) {
                    json.put("payload", metadataValue);
                }
            } catch (JSONException ex) {
                Log.getStackTraceString(ex);
                String errorTag = DeviceInfo.manufacturer;
                return;
            }

            String logTag = DeviceInfo.manufacturer;
            synchronized (this) {
                events.add(json);
            }
        }
    }

    @Override
    public final void logEvent(String action, String details, JSONObject lastManifest) {
        if (stopped != false) {
            return;
        }

        // The JSON is built outside the lock; only the shared-state update below needs it.
        JSONObject json = new JSONObject();
        try {
            json.put("name", action);
            json.put("time", (int)(System.currentTimeMillis() - sessionInitTime));
            if (details != null) {
                json.put("payload", details);
            }
        } catch (JSONException ex) {
            Log.getStackTraceString(ex);
            String errorTag = DeviceInfo.manufacturer;
            return;
        }

        synchronized (this) {
            events.add(json);
            // Replaces any pending "/error" value with lastManifest. A null lastManifest clears
            // it, so no error operation is sent.
            error = lastManifest;
        }
    }

    @Override
    public final void setTags(String userId, String[] tags) {
        if (stopped != false) {
            return;
        }

        synchronized (this) {
            // A null argument keeps the previous value, so a call can update userId or tags alone.
            if (userId != null) {
                this.userId = userId;
            }
            if (tags != null) {
                this.tags = tags;
            }
        }
    }

    @Override
    public final void addBeat(JSONObject beat) {
        if (stopped != false) {
            return;
        }

        synchronized (this) {
            // Only the latest perf object is kept; each call replaces the previous one.
            perf = beat;
        }
    }

    @Override
    public final void onError(String errorMessage) {
        synchronized (this) {
            if (stopped != false) {
                return;
            }

            synchronized (this) {
                // The message becomes the pending "/captionSearch" value, and only the latest one
                // reaches the next flush.
                captionSearch = errorMessage;
            }
        }
    }

    @Override
    public final void onWarning(String warningMessage) {
        synchronized (this) {
            if (stopped != false) {
                return;
            }

            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("type", warningMessage);
                json.put("time", (int)(System.currentTimeMillis() - sessionInitTime));
                json.toString();

                String logTag = DeviceInfo.manufacturer;
            } catch (JSONException ex) {
                Log.getStackTraceString(ex);
                String errorTag = DeviceInfo.manufacturer;
                return;
            }

            synchronized (this) {
                // Only the latest warning survives until the flush, where it is sent as
                // "/resumed".
                resumed = json;
            }
        }
    }

    @Override
    public final void onInfo(String message) {
        synchronized (this) {
            if (stopped != false) {
                return;
            }

            JSONObject tracks;
            try {
                // message must be the text of a JSON object. A "time" field is added, or
                // overwritten if present, before the object is queued.
                tracks = new JSONObject(message);
                tracks.put("time", (int)(System.currentTimeMillis() - sessionInitTime));
                tracks.toString();
                String logTag = DeviceInfo.manufacturer;
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                String errorTag = DeviceInfo.manufacturer;
                return;
            }

            synchronized (this) {
                trackSupportResults.add(tracks);
            }
        }
    }

    /**
     * Queues code 1 on the network client, so the PUT runs on that thread and the callback is
     * called there. After stop the client is null, and nothing is sent.
     */
    public final void requestSession(String settingsJson, SessionFactory.SessionCallback callback) throws MalformedURLException {
        HttpClient network = this.network;
        if (network != null) {
            // The base URL comes from the app.playerStatsUrl system property, with a built-in
            // default. A malformed value throws MalformedURLException to the caller.
            URL requestUrl = new URL(System.getProperty("app.playerStatsUrl", "https://stats.example/api/v2/"));
            HttpClient.Request request = new HttpClient.Request(requestUrl, settingsJson, callback);
            network.handler.obtainMessage(1, request).sendToTarget();
        }
    }

    public final void setMediaInfo(String mimeType, String uri, int duration, String[] drms) {
        if (stopped != false) {
            return;
        }

        JSONObject json = null;
        {
            try {
                JSONArray drmsArray = new JSONArray();
                // drms is iterated, so it must not be null; an empty array sends an empty tech
                // list.
                for (String drm : drms) {
                    drmsArray.put(drm);
                }

                json = new JSONObject();
                json.put("id", mimeType);
                json.put("title", uri);
                json.put("duration", duration);
                json.put("tech", drmsArray);
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                String errTag = DeviceInfo.manufacturer;
                return;
            }
        }

        synchronized (this) {
            media = json;
            // A new tracker sized by duration is made on each call. Replacing it does not reset
            // coverageMap or coverageSent, so after the first push only replace operations follow.
            coverage = new CoverageTracker(duration);
        }
    }

    public final void setMetaLoadDuration(long manifestLoadDuration) {
        if (stopped != false) {
            return;
        }

        synchronized (this) {
            metaLoadDuration = manifestLoadDuration;
        }
    }

    public final void setWidevineInfo(JSONObject widevine) {
        if (stopped != false) {
            return;
        }

        synchronized (this) {
            widevineInfo = widevine;
        }
    }

    public final void setTech(String drm) {
        if (stopped != false) {
            return;
        }

        synchronized (this) {
            // techName belongs to the base class; tech is the copy sent in the next patch and
            // cleared after it.
            techName = drm;
            tech = drm;
        }
    }

    /**
     * Posts the first heartbeat 5 seconds out, then creates the network client and asks the server
     * for a session with the full payload. Heartbeats before the reply sets the label push
     * nothing. A malformed base URL is wrapped in SessionException.
     */
    public void startWorker() throws PlaybackSession.SessionException {
        // Set up session handling
        workerThread = new HandlerThread("DefaultSH");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        workerHandler.postDelayed(heartbeat, 5000);
        try {
            network = new HttpClient();
            payload.toString();
            String logTag = DeviceInfo.manufacturer;

            // After payload is complete, fire request to server with settings
            requestSession(payload.toString(), new DispatchCallback(7, this));

        } catch (IOException e) {
            throw new PlaybackSession.SessionException("Error creating default csh", e);
        }
    }

    // Builds a JSON Patch array of the pending state, or null when nothing is pending.
    public final String buildPayload() throws JSONException {
        JSONObject entry;
        // The caller must hold the lock, as flushEvents does. Each scalar field becomes one "add";
        // each list item becomes an "add" at ".../-", the JSON Patch form for appending to an
        // array. For example, userId "u1" and two events give three operations: /userId, then
        // /events/- twice.
        JSONArray payload = new JSONArray();

        if (widevineInfo != null) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/device/cdm/widevine")
                    .put("value", widevineInfo);
            payload.put(entry);
        }
        if (metaLoadDuration != 0) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/metaLoadDuration")
                    .put("value", metaLoadDuration);
            payload.put(entry);
        }
        if (licenseLoadDuration != 0) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/licenseLoadDuration")
                    .put("value", licenseLoadDuration);
            payload.put(entry);
        }
        if (perf != null) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/perf")
                    .put("value", perf);
            payload.put(entry);
        }
        if (media != null) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/media")
                    .put("value", media);
            payload.put(entry);
        }
        if (tech != null) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/tech")
                    .put("value", tech);
            payload.put(entry);
        }
        if (userId != null) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/userId")
                    .put("value", userId);
            payload.put(entry);
        }
        if (tags != null) {
            JSONArray tagsArray = new JSONArray();
            for (String tag : tags) {
                tagsArray.put(tag);
            }
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/tags")
                    .put("value", tagsArray);
            payload.put(entry);
        }
        if (error != null) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/error")
                    .put("value", error);
            payload.put(entry);
        }
        if (resumed != null) {
            entry = new JSONObject()
                    .put("op", "add")
                    .put("path", "/resumed")
                    .put("value", resumed);
            payload.put(entry);
        }
        if (!events.isEmpty()) {
            for (JSONObject event : events) {
                entry = new JSONObject()
                        .put("op", "add")
                        .put("path", "/events/-")
                        .put("value", event);
                payload.put(entry);
            }
        }
        if (!traces.isEmpty()) {
            for (JSONObject trace : traces) {
                entry = new JSONObject()
                        .put("op", "add")
                        .put("path", "/traces/-")
                        .put("value", trace);
                payload.put(entry);
            }
        }
        if (!beats.isEmpty()) {
            for (JSONObject trace : beats) {
                entry = new JSONObject()
                        .put("op", "add")
                        .put("path", "/beats/-")
                        .put("value", trace);
                payload.put(entry);
            }
        }
        if (!trackSupportResults.isEmpty()) {
            for (JSONObject track : trackSupportResults) {
                entry = new JSONObject()
                        .put("op", "add")
                        .put("path", "/trackSupportResults/-")
                        .put("value", track);
                payload.put(entry);
            }
        }
        // For example, a first flush with coverageMap {3=1} sends "add /coverage" with the whole
        // covered array and length 20, then "replace /coverage/coveredArray/3" with 1; later
        // flushes send only replace operations. coverage is non-null here because setQuality fills
        // coverageMap only once the tracker exists.
        if (!coverageMap.isEmpty()) {
            if (!coverageSent) {
                // Send the full coverage array once; later pushes only replace changed entries.
                JSONArray arr = new JSONArray();
                int[] coveredArray = (int[]) coverage.coveredArray;
                for (int coveredValue : coveredArray) {
                    arr.put(coveredValue);
                }

                JSONObject covered = new JSONObject()
                        .put("length", 20)
                        .put("coveredArray", arr);
                entry = new JSONObject()
                        .put("op", "add")
                        .put("path", "/coverage")
                        .put("value", covered);
                payload.put(entry);
                coverageSent = true;
            }

            for (Object ent1 : coverageMap.entrySet()) {
                Map.Entry entry1 = (Map.Entry) ent1;
                // Keys and values are unboxed by cast, so both must be Integers.
                int position = (int) entry1.getKey();
                int value = (int) entry1.getValue();
                entry = new JSONObject()
                        .put("op", "replace")
                        .put("path", "/coverage/coveredArray/" + position)
                        .put("value", value);
                payload.put(entry);
            }
        }
        if (captionSearch != null) {
            // The first caption value is added; later ones replace it on the server.
            if (!captionSent) {
                entry = new JSONObject()
                        .put("op", "add")
                        .put("path", "/captionSearch")
                        .put("value", captionSearch);
                payload.put(entry);
                captionSent = true;
            } else {
                entry = new JSONObject()
                        .put("op", "replace")
                        .put("path", "/captionSearch")
                        .put("value", captionSearch);
                payload.put(entry);
            }
        }

        // Returning null tells flushEvents there is nothing to send.
        return payload.length() == 0 ? null : payload.toString();
    }

    public final void flushEvents() {
        // Pushes the pending state to the update endpoint and resets it.
        if (label == null) {
            // We do not yet have an update endpoint.
            return;
        }

        String jsonString;
        try {
            // Building and resetting happen under one lock, so no callback can add state between
            // them. If buildPayload throws, the resets are skipped and the state stays for the
            // next flush.
            synchronized (this) {
                jsonString = buildPayload();
                widevineInfo = null;
                metaLoadDuration = 0;
                licenseLoadDuration = 0;
                tech = null;
                userId = null;
                tags = null;
                media = null;
                error = null;
                resumed = null;
                captionSearch = null;
                events.clear();
                traces.clear();
                beats.clear();
                trackSupportResults.clear();
                coverageMap.clear();
                perf = null;
            }
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            String eTag = DeviceInfo.manufacturer;
            return;
        }

        // The lock is released before queuing here, although the heartbeat and stop call
        // flushEvents while holding it.
        if (jsonString != null) {
            HttpClient network = this.network;
            if (network != null) {
                try {
                    // A failure building the URL is caught. The state was already cleared, so that
                    // batch is not sent again.
                    URL updateUrl = new URL(this.updateUrl);
                    HttpClient.Request request = new HttpClient.Request(updateUrl, jsonString, null);
                    // Code 2 makes the network thread POST the patch. No callback is passed
                    // because the reply is not used.
                    network.handler.obtainMessage(2, request).sendToTarget();
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    String eTag = DeviceInfo.manufacturer;
                }
            }
        }
    }
}
