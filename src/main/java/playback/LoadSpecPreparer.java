/*
 * Prepares playback for one video. It resolves the media id, may open an analytics session and may
 * check an offline download entry. It then gets the meta either over the network through
 * MetaFetcher or from the offline entry on a background thread. A network response is stored and
 * may pass through an integrity-token step before notifyMetaReady hands it to MetaReadyTask. Load
 * errors go through dispatchError, which reports them and forwards them to the hosting
 * PlaybackController only while that controller's current session is the object given to prepare.
 * The cancelled flag stops callbacks from forwarding results, and the retry broadcast reruns
 * either the integrity step or the fetch.
 */
package playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import app.integrity.IntegrityResult;
import app.integrity.IntegrityTokenRequester;
import app.download.DownloadCache;
import app.download.DownloadManager2;
import app.offline.OfflineDatabase;
import app.player.config.ErrorMessages;
import app.player.config.MetaFetcher;
import app.player.config.MetaParser;
import app.player4.BackgroundTask;
import app.player4.DispatchRunnable;
import app.player4.MetaReadyTask;
import app.player6.PlaybackInfo;
import app.player6.VideoParams;
import runnables.ShowRunnable;
import reporting.AnalyticsReporter;
import download.DownloadStatus;
import player.model.TextRange;
import player.session.PlaybackSession;
import player.session.SessionFactory;
import player.session.StreamingSession;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.Download;
import java.nio.charset.StandardCharsets;
import ralronia.AegisUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object of this class is dedicated to download the meta data for a given video. It is tied to that video.
 * One can not specify a different video using the same object.
 *
 * The meta fetch can be retried for the same video through the retry-playback broadcast.
 */
public final class LoadSpecPreparer implements MetaFetcher.Listener, IntegrityTokenRequester.IntegrityCallback {

    /**
     * Host of the preparer; implemented by {@link PlaybackController}.
     */
    public interface PreparerHost {}

    public final Context context;
    public final VideoParams config;
    public final PlaybackInfo loaderOptions;
    public final PreparerHost host;
    public final OfflineDatabase offlineStore;

    /**
     * Download entry found for mediaId during prepare. It is null before that or when no entry
     * exists; getDssMeta and buildKeySetParams read its request data and key set id.
     */
    public Download offlineEntry = null;
    /**
     * True when the entry's request data carries saved_offline. prepare overwrites it from the
     * entry, and fetchMeta uses it to choose between the network and offline paths.
     */
    public boolean savedOffline = false;

    /**
     * Once true, prepare throws and the fetch, token, fallback and retry handlers stop forwarding
     * results.
     */
    public boolean cancelled = false;
    /**
     * Set when the offline lookup found no entry but primaryId and courseName are both present; it
     * sends fetchMeta to the network even for live or saved-offline configs.
     */
    public boolean forceMetaFetch = false;
    /**
     * Analytics session; it stays null when DRM is enabled or session creation fails, so callers
     * check it for null or call it inside a try.
     */
    public StreamingSession listener;
    /**
     * The session object passed to prepare; dispatchError compares it by reference with the
     * controller's current session.
     */
    public Object sessionToken;
    public String mediaId;

    /**
     * Last successful meta body, kept so a retry can rerun the integrity step without fetching
     * again.
     */
    public String metaResponse;
    public String metaUrl;
    public final MetaFetcher metaFetcher;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Retry handler: it is ignored once cancelled, reruns the integrity step when a meta body is
     * already stored, and otherwise refetches with the current mediaId.
     */
    public final BroadcastReceiver retryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (cancelled) {
                return;
            }
            if (metaResponse != null) {
                checkIntegrity(metaResponse);
            } else {
                fetchMeta(mediaId, config.licenseToken);
            }
        }
    };

    public LoadSpecPreparer(Context context, VideoParams config, PlaybackInfo loaderOptions, OfflineDatabase offlineStore, PreparerHost host) {
        this.context = context;
        this.config = config;
        this.loaderOptions = loaderOptions;
        this.offlineStore = offlineStore;
        this.host = host;
        metaFetcher = new MetaFetcher(context);
        // Registered through LocalBroadcastManager at construction, so retry broadcasts are
        // received from this point on.
        LocalBroadcastManager.getInstance(context).registerReceiver(retryReceiver, new IntentFilter("vdo-action-retry-playback"));
    }

    /**
     * Selects the manifest type to use, based on meta preferences and player capabilities
     */
    public static StreamFormat selectManifestType(MetaParser meta, String[] preferredFormats, String embedinfo) {
        // Starts from the meta's own ordered tech list, which is used unfiltered when
        // preferredFormats is empty.
        String[] allFormatPrefs = meta.getTech();

        /* --- filter the list to remove those not specified in preferredFormats --- */
        if (preferredFormats.length != 0) {
            List<String> metaPrefsList = Arrays.asList(allFormatPrefs);
            List<String> configPrefsList = Arrays.asList(preferredFormats);

            List<String> inclusions = new ArrayList<>();
            List<String> exclusions = new ArrayList<>();
            boolean includeAll = false;

            // With '*', every meta format is kept in the meta's order. Without it, only named
            // formats that the meta also lists are kept, in preferredFormats order.
            if (configPrefsList.contains("*")) {
                includeAll = true;
                inclusions.addAll(metaPrefsList);
            }

            for (String fmt : configPrefsList) {
                // A leading '-' marks an exclusion. Exclusions are applied after all inclusions,
                // so '-dash' removes dash even when '*' added it.
                if (fmt.startsWith("-")) {
                    exclusions.add(fmt.substring(1));
                } else {
                    if (!includeAll && metaPrefsList.contains(fmt)) {
                        inclusions.add(fmt);
                    }
                }
            }

            // Example: meta tech [dash, hlse] with prefs [*, -dash] gives inclusions [dash, hlse]
            // and exclusions [dash], so the result is [hlse].
            inclusions.removeAll(exclusions);

            allFormatPrefs = inclusions.toArray(new String[0]);
        }

        // The first acceptable format wins. dash is skipped, and the loop continues, when a
        // Widevine license server is set but the device lacks the secure DRM level. hlse ends the
        // loop at once and returns null when embedinfo is a JWT token.
        for (String fmt : allFormatPrefs) {
            if ("dash".equals(fmt)) {
                boolean widevineDrmType = (meta.getWidevineLicenseServer() != null);
                if (!widevineDrmType || AegisUtils.hasSecureDrmLevel()) {
                    return StreamFormat.DASH;
                }
            } else if ("hlse".equals(fmt)) {
                return AegisUtils.isJwtToken(embedinfo) ? null : StreamFormat.HLSE;
            }
        }

        // Reached when no listed format is usable, including when the filtered list is empty.
        return null;
    }

    public static String buildOfflineParams(OfflineDatabase database, String mediaId) throws JSONException {

        // The key id is read before the query; it and the joined media path must both be present,
        // or the method throws IllegalStateException.
        String keyId = database.getKeyId(mediaId);
        // Query for entry
        String mediaUri = null;

        // Locks the database instance so this query does not interleave with other code
        // synchronizing on the same object.
        synchronized (database) {
            Cursor cursor = database.dbHelper.getReadableDatabase().query("offline_vdos",
                    new String[] {"mediaId", "filePath", "manifest"}, "mediaId = ?",
                    new String[] {mediaId}, null, null, null);
            try {
                // Only the first matching row is used; a null or empty filePath or manifest leaves
                // mediaUri null.
                if (cursor.moveToFirst()) {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                    String manifest = cursor.getString(cursor.getColumnIndexOrThrow("manifest"));
                    if (!AegisUtils.isNullOrEmpty(filePath) && !AegisUtils.isNullOrEmpty(manifest)) {
                        // For example, filePath /a/b and manifest m.mpd give /a/b/m.mpd where the
                        // separator is a slash.
                        mediaUri = filePath + File.separator + manifest;
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when getColumnIndexOrThrow throws.
                cursor.close();
            }
        }

        if (keyId == null || mediaUri == null) {
            throw new IllegalStateException("Invalid entry");
        }
        // Same ext_* shape as buildKeySetParams, but here with a real manifest path and the stored
        // key id.
        JSONObject json = new JSONObject();
        json.put("ext_manf", mediaUri);
        json.put("ext_kt", "ksid");
        json.put("ext_k", keyId);
        return json.toString();
    }

    public static void notifyMetaReceived(StreamingSession session, String meta, VideoParams config) throws UnsupportedEncodingException, JSONException {
        // A null session makes the whole method a no-op, even for null meta.
        if (session != null) {
            // The raw meta is recorded before parsing, so it reaches the session even when the
            // JSON later fails to parse.
            session.setMetadata("gotMeta", meta);

            // prepare parameters
            String videoIdent = config.isLive ? config.thumbnailUrl : AegisUtils.decodeVideoId(config.courseName);
            if (meta == null) {
                throw new JSONException("null not allowed");
            }
            JSONObject metaObj = new JSONObject(meta);
            int durationSec = 0;
            String[] techs = new String[0];

            // A missing or malformed tech array leaves techs empty instead of failing the call.
            try {
                JSONArray jsonTechs = metaObj.getJSONArray("tech");
                String[] parsedTechs = new String[jsonTechs.length()];
                for (int ii = 0; ii < jsonTechs.length(); ++ii) {
                    parsedTechs[ii] = jsonTechs.getString(ii);
                }
                techs = parsedTechs;
            } catch (JSONException ex) {
                // ignore
            }

            // optInt gives 0 when duration is absent. A duration of 95 gives 95000 ms and then 95
            // s; zero or negative values leave durationSec at 0.
            long durationMs = metaObj.optInt("duration") * 1000L;
            if (durationMs > 0) {
                durationSec = (int)(durationMs / 1000);
            }

            session.setMediaInfo(videoIdent, metaObj.optString("title"), durationSec, techs);
        }
    }

    public static boolean isSavedOffline(Download le) {
        boolean savedOff = false;
        JSONObject params = null;
        try {
            // Request data is parsed as UTF-8 JSON; data that cannot be parsed counts as not saved
            // offline.
            params = new JSONObject(new String(le.request.data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Log.getStackTraceString(e);
        }
        if (params != null) {
            savedOff = params.optBoolean("saved_offline", false);
        }
        return savedOff;
    }

    @Override
    public final void onError(LoadError err) {
        err.cause.toString();
        if (!cancelled) {
            dispatchError(err);
        }
    }

    @Override
    public final void onError(int httpStatusCode, String msg, Throwable cause) {
        if (cancelled) {
            return;
        }

        // The code is chosen by HTTP class first, then by cause. For example, status 503 gives
        // 5123, status 0 with an IOException cause gives 5124, and anything else gives 5120.
        int specificCode;
        if (httpStatusCode >= 400 && httpStatusCode < 500) {
            specificCode = 5122;
        } else if (httpStatusCode >= 500 && httpStatusCode < 600) {
            specificCode = 5123;
        } else if (cause instanceof IOException) {
            specificCode = 5124;
        } else {
            specificCode = 5120;
        }

        // ErrorInfo records the cause's simple class name, or MetaFetchFailure when there is no
        // cause, together with the status and the requested URL.
        ErrorInfo errInfo = new ErrorInfo(
                cause != null ? cause.getClass().getSimpleName() : "MetaFetchFailure",
                httpStatusCode,
                metaUrl,
                msg);
        LoadError err = new LoadError(specificCode, ErrorMessages.getErrorMessage(specificCode), errInfo);
        dispatchError(err);
    }

    /**
     * @param jsonText internal meta response data
     * @param requestTime Total time interval between the request for url and getting response,
     *                      in milliseconds.
     * @param url complete request URL that was used for getting the response
     */
    @Override
    public final void onSuccess2(String jsonText, long requestTime, String url) {
        // The body and URL are stored, and the load time recorded, even when cancelled; only the
        // integrity step is skipped.
        metaResponse = jsonText;
        metaUrl = url;
        if (listener != null) {
            listener.setMetaLoadDuration(requestTime);
        }
        if (!cancelled) {
            checkIntegrity(jsonText);
        }
    }

    @Override
    public final void onToken(IntegrityResult result) {
        if (!cancelled) {
            // Continues with the stored metaResponse, since the token callback does not carry the
            // meta itself.
            notifyMetaReady(metaResponse, null, result);
        }
    }

    @Override
    public final void onRetry(int attempt, String metaUrl, boolean isCronetEnabled) {
        // Records each retry attempt on the session as a metaFailed entry. Any failure while
        // building or sending it is swallowed.
        try {
            JSONObject json = new JSONObject();
            json.put("metaUrl", metaUrl);
            json.put("statusCode", attempt);
            json.put("isCronetEnabled", isCronetEnabled);
            if (listener == null) {
                return;
            }
            listener.setMetadata("metaFailed", json.toString());
        } catch (Exception e) {
            // failures to log the event are ignored
        }
    }

    // ------------------------------------------------------------------------------------------------------
    // Main logic for static preparation
    // ------------------------------------------------------------------------------------------------------

    /**
     *
     * @param session the playback session for which the method is called, used for state-sanity.
     */
    public final void prepare(Context context, Object session) {
        // A cancelled preparer cannot be started again.
        if (cancelled) {
            throw new IllegalStateException();
        }
        this.sessionToken = session;

        try {
            // Identifier failures are reported as 4101 and stop preparation before any session is
            // created or fetch is started.
            mediaId = config.isLive ? config.thumbnailUrl : AegisUtils.decodeVideoId(config.courseName);
        } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            ErrorInfo errInfo = new ErrorInfo("InvalidPI", -1, null, e.getMessage());
            LoadError err = new LoadError(4101, ErrorMessages.getErrorMessage(4101), errInfo);
            dispatchError(err);
            return;
        }

        // create session and enqueue start events
        if (!config.drmEnabled) {
            // The analytics session is created only when DRM is disabled; a SessionException is
            // logged and listener stays null.
            try {
                boolean hasCourseId = config.primaryId != null && !config.primaryId.trim().isEmpty();
                listener = SessionFactory.createSession(context, mediaId, config.courseName,
                        config.primaryId, hasCourseId, SessionFactory.getOrCreateViewerId(context), config.licenseToken);
            } catch (PlaybackSession.SessionException e) {
                Log.getStackTraceString(e);
            }
        }

        // Look up the offline download entry; stop here if its DRM keys have expired.
        if (config.isLive || savedOffline) {
            // The offline lookup runs only for live or saved-offline configs. info.first means an
            // entry was found, and info.second means its DRM keys expired.
            String id = mediaId;
            Pair<Boolean, Boolean> info;
            // Synchronized on this, so updates to offlineEntry and savedOffline are serialized
            // with other blocks locking this preparer.
            synchronized (this) {
                if (id == null) {
                    info = new Pair<>(Boolean.FALSE, Boolean.FALSE);
                } else {
                    DownloadManager2 dm = DownloadCache.getManager(context);
                    try {
                        Download le = ((DefaultDownloadIndex) dm.downloadIndex).getDownload(id);
                        offlineEntry = le;
                        if (le == null) {
                            info = new Pair<>(Boolean.FALSE, Boolean.FALSE);
                        } else if (!(savedOffline = isSavedOffline(le))) {
                            boolean keysExpired = DownloadStatus.parseDownloadStatus(offlineEntry).keysExpired(context);
                            if (keysExpired) {
                                ErrorInfo errInfo = new ErrorInfo("DRM KEYS EXPIRED", -1, null, null);
                                // Expired keys are reported here, and the returned flag makes
                                // prepare stop below without fetching.
                                dispatchError(new LoadError(6187, ErrorMessages.getErrorMessage(6187), errInfo));
                            }
                            info = new Pair<>(Boolean.TRUE, keysExpired);
                        } else {
                            info = new Pair<>(Boolean.TRUE, Boolean.FALSE);
                        }
                    } catch (Exception ex) {
                        // Any lookup failure is reported and then treated as if no entry were
                        // found.
                        Log.getStackTraceString(ex);
                        OfflineDatabase.getInstance(context).reportErrorAsync(true, null, ex);
                        info = new Pair<>(Boolean.FALSE, Boolean.FALSE);
                    }
                }
            }
            // With no entry, the network fetch is forced when primaryId and courseName are both
            // set; otherwise fetchMeta keeps the offline path.
            if (!info.first) {
                if (config.primaryId != null && config.courseName != null) {
                    forceMetaFetch = true;
                }
            } else {
                if (info.second) {
                    return;
                }
            }
        }

        // CDM related work runs on its own thread.
        HandlerThread handlerThread = new HandlerThread("LoadSpecPreparer-cdm");
        // The CDM task runs on a dedicated thread. quitSafely still delivers the task already
        // posted before the looper exits.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new ShowRunnable(6, this));
        handlerThread.quitSafely();

        // The fetch is skipped if the preparer was cancelled during the steps above.
        if (!cancelled) {
            fetchMeta(mediaId, config.licenseToken);
        }
    }

    /**
     * Requests an integrity token when the meta names an integrity cloud id, else continues with the meta.
     */
    public final void checkIntegrity(String meta) {
        String integrityCloudId;
        boolean parsed;
        try {
            // Null or invalid JSON is logged and treated as having no integrity id, so the meta
            // still goes on to notifyMetaReady.
            if (meta == null) {
                throw new JSONException("null not allowed");
            }
            JSONObject metaObj = new JSONObject(meta);
            if (metaObj.has("integrityCloudId")) {
                integrityCloudId = metaObj.optString("integrityCloudId");
            } else {
                integrityCloudId = null;
            }
            parsed = true;
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            parsed = false;
            integrityCloudId = null;
        }
        // A blank id also skips the token request. Otherwise onToken resumes the flow with the
        // result.
        if (integrityCloudId != null && !integrityCloudId.trim().isEmpty()) {
            new IntegrityTokenRequester(context, config.primaryId, integrityCloudId, parsed).requestToken(this);
        } else {
            notifyMetaReady(meta, null, null);
        }
    }

    /**
     * Fetches the meta for an online video, or prepares the offline entry on a background thread.
     */
    public final void fetchMeta(String mediaId, String licenseToken) {
        // fetch from net
        if (!config.isLive && !savedOffline || forceMetaFetch) {
            // The network path is taken when not live and not saved offline, or when forced, since
            // && binds tighter than ||. The base URL comes from the app.playerMetaUrl system
            // property, and a non-empty token appends /player/ plus the token, for example base +
            // id7 + /player/tk.
            metaUrl = System.getProperty("app.playerMetaUrl", "https://dev.example/api/meta/") + mediaId;
            if(licenseToken != null && !licenseToken.isEmpty()) {
                metaUrl = metaUrl + "/player/" + licenseToken;
            }
            // This preparer is passed as the listener that receives the fetch results.
            metaFetcher.startFetch(metaUrl, config, this);
        } else {  // !forceMetaFetch
            // The offline path keys the background task by thumbnailUrl, not by the mediaId
            // argument.
            String offlineId = config.thumbnailUrl;
            HandlerThread handlerThread = new HandlerThread("LoadSpecPreparer");
            handlerThread.start();
            new Handler(handlerThread.getLooper()).post(new BackgroundTask(10, this, offlineId));
            handlerThread.quitSafely();
        }
    }

    public final void dispatchError(LoadError err) {
        // Report the error to the session logger.
        try {
            // Reporting failures are logged and do not stop the error from being forwarded.
            AnalyticsReporter.reportError(listener, "LoadSpecPreparer", AegisUtils.getNetworkType(context), err);
        } catch (Exception ex) {
            Log.getStackTraceString(ex);
        }

        ErrorInfo cause = err.cause;
        // Cached errors are reported but not forwarded to the controller.
        if (!cause.cached) {
            TextRange status = new TextRange(err.errorCode, err.errorMessage, cause.statusCode);
            Object token = sessionToken;
            // host must be a PlaybackController, or this cast throws.
            PlaybackController controller = (PlaybackController) host;
            controller.threadGuard.check();
            // Forwarded only while the controller is UNPACKED and its current session is the same
            // object passed to prepare, so errors from a replaced session are dropped. Delivery
            // goes through the controller's main handler.
            if (controller.state == PlaybackController.State.UNPACKED) {
                PlaybackController.Session2 activeSession = controller.session;
                if (activeSession != null && activeSession == token) {
                    controller.mainHandler.post(new DispatchRunnable(9, controller, status));
                }
            }
        }
    }

    /**
     * Initiates the process of preparing a playback spec data and providing to caller.
     * @param meta
     */
    public final void notifyMetaReady(String meta, String annotationCode, IntegrityResult integrityResult) {
        try {
            // The session metadata update is best-effort; its failures are logged and do not stop
            // the meta task.
            notifyMetaReceived(listener, meta, config);
        } catch (Exception ex) {
            Log.getStackTraceString(ex);
        }
        // MetaReadyTask runs on a one-shot thread that quits after running the posted task.
        HandlerThread handlerThread = new HandlerThread("bgThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new MetaReadyTask(this, meta, annotationCode, integrityResult, 1));
        handlerThread.quitSafely();
    }

    public final String getDssMeta() throws JSONException {
        JSONObject meta = null;
        // Returns null only when there is no offline entry. An entry without dlspec or dss.meta
        // throws JSONException from getString.
        if (offlineEntry != null) {
            meta = new JSONObject(new String(offlineEntry.request.data, StandardCharsets.UTF_8));
        }

        String dlSpec = (meta != null) ? meta.getString("dlspec") : null;
        // dlspec holds a JSON document as a string, which is parsed a second time to reach
        // dss.meta.
        JSONObject dssInfo = (dlSpec != null) ? new JSONObject(dlSpec) : null;
        return (dssInfo != null) ? dssInfo.getString("dss.meta") : null;
    }

    public final String buildKeySetParams() throws JSONException {
        String keysetParams;
        // Saved-offline entries yield an empty object. Otherwise offlineEntry must be set, and its
        // key set id is sent Base64-encoded with an empty manifest.
        if (savedOffline) {
            // No KeySet ID
            keysetParams = new JSONObject().toString();
        } else {
            // KeySet ID (in Base64) is present
            String keysetBase64 = Base64.encodeToString(offlineEntry.request.keySetId, Base64.DEFAULT);
            if (keysetBase64 == null) {
                throw new IllegalStateException("Invalid entry");
            }
            JSONObject json = new JSONObject();
            json.put("ext_manf", "");
            json.put("ext_kt", "ksid");
            json.put("ext_k", keysetBase64);
            keysetParams = json.toString();
        }
        return keysetParams;
    }

    @Override
    public final void onFallback(LoadError err) {
        // Fallback errors go through dispatchError unless cancelled.
        if (!cancelled) {
            dispatchError(err);
        }
    }
}
