/*
 * Coordinates offline media downloads on top of a Media3 DownloadManager. It mirrors the library's
 * downloads into a uri-keyed map, forwards changes, removals and errors to registered listeners as
 * DownloadStatus objects, and logs them through the shared SessionManager2. A DownloadStarter
 * checks the data-sync foreground permission and prepares a DownloadHelper. Once prepared, clear
 * content starts at once; DRM content first gets a license request built, and in offline mode
 * SpecBuildTask fetches key data before the start. startDownload turns the chosen track ids into
 * selection overrides, packs poster, caption and spec details into JSON stored as the request
 * data, and sends an add-download intent to the download service. removeDownload reads that JSON
 * back to delete poster and caption files before removing the download itself.
 */
package app.download;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.ralronia.aegis.R;
import com.ralronia.aegis.offline.exoplayer.VdoDownloadService;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import app.player.util.AppConfig;

import download.DownloadStatus;
import download.TrackRequest;

import player.model.Caption;
import player.model.Track;


import app.offline.DownloadConfig;
import app.offline.DownloadException;
import androidx.media3.exoplayer.offline.DownloadRequest;
import app.offline.DownloadSpec;
import app.offline.KeyedBytes;
import app.offline.OfflineDatabase;

import request.TrackGroups;

import runnables.ShowRunnable;

import runner.DelayedTask;


import player.session.PlaybackSession;
import player.session.SessionManager2;

import tasks.RemoveDownloadTask;

import java.nio.charset.StandardCharsets;

import ralronia.AegisUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state that every nested DownloadStarter reads: the listener set, the download map, the
 * base track selector parameters and the offlineMode flag.
 */
public final class DownloadManager2 { // manages downloads
    /**
     * Every callback receives a DownloadStatus built by DownloadStatus.parseDownloadStatus, except
     * onDownloadsRequested, which receives the set of media names matched by a getDownloads call.
     */
    public interface DownloadListener
    {
        void onDownloadChanged(DownloadStatus download);
        void onDownloadError(DownloadStatus download);
        void onDownloadRemoved(DownloadStatus download);
        void onDownloadsRequested(HashSet<String> videoIds);
    }

    /**
     * A copy-on-write set lets callbacks iterate a snapshot while other threads add or remove
     * listeners, with no ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet<DownloadListener> listeners;
    public final Context context; // must be app context
    /**
     * Keyed by request uri, so a later Download for the same uri replaces the earlier one; filled
     * by loadDownloads and the library listener, and cleared per entry on removal.
     */
    public final ConcurrentHashMap<Uri, Download> downloads;
    public final DownloadIndex downloadIndex;
    public final DataSource.Factory dataSourceFactory;
    /**
     * Built once in the constructor; startDownload copies it with buildUpon before adding
     * per-download overrides, so this shared value is not changed.
     */
    public final DefaultTrackSelector.Parameters trackSelectorParameters;
    public final SessionManager2 eventLogger;
    /**
     * Bound to the main looper, so the delayed task posted by notifyDownloadsChanged runs on the
     * UI thread whatever thread made the call.
     */
    public final Handler handler;
    /**
     * When set, its TrackRequest is attached to every "downloadChanged" event logged by the
     * library listener; null means nothing is attached.
     */
    public DownloadStarter pendingStarter;
    /**
     * When true, notifyDownloadsChanged clears every pending message on the handler and reposts a
     * delayed task, so repeated calls keep pushing that task back.
     */
    public boolean checkScheduled;
    /**
     * When true, DRM downloads go through SpecBuildTask and get the key set id copied into the
     * request; it is also stored inverted as "saved_offline" in the request metadata.
     */
    public boolean offlineMode = true;

    /**
     * Only the download index and the listener registration come from downloadCache; the map
     * starts empty and fills through library callbacks or loadDownloads.
     */
    public DownloadManager2(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadCache) {
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.listeners = new CopyOnWriteArraySet<>();
        this.downloads = new ConcurrentHashMap<>();
        this.downloadIndex = downloadCache.getDownloadIndex();
        // The context-based builder gives device-dependent defaults, and buildUpon copies them
        // before the two flags below are changed.
        DefaultTrackSelector.Parameters defaultParameters = new DefaultTrackSelector.Parameters.Builder(context).build();
        DefaultTrackSelector.Parameters.Builder parametersBuilder = defaultParameters.buildUpon();
        // Forcing the highest supported bitrate makes the selector take the top-bitrate track in
        // each group that has no override, and lifting the channel-count limit lets multichannel
        // audio be downloaded even if this device can't output it.
        parametersBuilder.setForceHighestSupportedBitrate(true);
        parametersBuilder.setConstrainAudioChannelCountToDeviceCapabilities(false);
        this.trackSelectorParameters = parametersBuilder.build();
        this.handler = new Handler(Looper.getMainLooper());
        // Creates the shared SessionManager2 on first use so that every manager logs into the same
        // sessions.
        if (SessionManager2.instance == null) {
            SessionManager2.instance = new SessionManager2();
        }
        this.eventLogger = SessionManager2.instance;

        downloadCache.addListener(downloadListener); // listen for removed / changed downloads

        // Runs a ShowRunnable for this manager on AsyncTask's serial background executor, so the
        // constructor returns without waiting for it.
        AsyncTask.execute(new ShowRunnable(5, this));
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    public final DownloadManager.Listener downloadListener = new DownloadManager.Listener()
    {
        @Override
        public void onInitialized(DownloadManager downloadManager)
        {
        }
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException)
        {
            // The map is updated before listeners are told, so a listener that calls getDownloads
            // already sees the new state.
            downloads.put(download.request.uri, download);
            Iterator<DownloadListener> iter = listeners.iterator();
            while(iter.hasNext()) iter.next().onDownloadChanged(DownloadStatus.parseDownloadStatus(download));

            eventLogger.onDownloadUpdated(context, download, "downloadChanged", (pendingStarter != null)? pendingStarter.download : null);
        }
        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download)
        {
            // Removed before notifying for the same reason: listeners querying getDownloads no
            // longer find this download.
            downloads.remove(download.request.uri);
            Iterator<DownloadListener> iter = listeners.iterator();
            while(iter.hasNext()) iter.next().onDownloadRemoved(DownloadStatus.parseDownloadStatus(download));
            eventLogger.onDownloadUpdated(context, download, "downloadRemoved", null);
        }
        @Override
        public void onIdle(DownloadManager downloadManager) {
        }

        @Override
        public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {

        }
    };

    /**
     * An inner class, so each starter reaches the manager's context, listeners and offlineMode.
     * Its calls run in order: constructor, prepare, then onPrepared or onPrepareError, then
     * startDownload and startDownloadService; it also receives poster and caption task callbacks
     * as a DownloadTaskHolder.Listener.
     */
    public final class DownloadStarter implements DownloadHelper.Callback,
                                                  DownloadTaskHolder.Listener
    {
        /**
         * trackPair.first is cast to DownloadConfig and trackPair.second to int[] of indices into
         * its tracks throughout this class.
         */
        public final TrackRequest download;
        /**
         * Set in onPrepared by buildDownloadRequest; reportError passes it to the session manager,
         * so it is null for errors reported before preparation.
         */
        public DownloadSpec downloadRequest;
        /**
         * Assigned only by SpecBuildTask on success; while null, no securityLevel or
         * annotationCode is written and no key set id is copied.
         */
        public KeyedBytes drmInfo;
        public DownloadTaskHolder fileDownloader;

        public DownloadStarter(DownloadHelper requester, TrackRequest download)
        {
            this.fileDownloader = new DownloadTaskHolder();
            // Assigned before the permission check because reportError dereferences download to
            // build the error status.
            this.download = download;

            PackageManager packageManager = DownloadManager2.this.context.getPackageManager();
            // The check applies only when the app targets API 34 or higher; a lower target skips
            // straight to prepare.
            if(DownloadManager2.this.context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            {
                // The else branch runs both on devices below API 34 and when the permission is
                // granted; it then requires the permission to be declared in the manifest.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && packageManager.checkPermission(
                        Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC, DownloadManager2.this.context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                {
                    int errMessageId = R.string.vdo_download_permission_required;
                    DownloadManager2.this.context.getResources().getString(errMessageId);
                    // Error 1007 with sub-code -1 carries only the message; the return means
                    // prepare is never called, so no preparation callback follows.
                    reportError(1007, -1,
                            DownloadManager2.this.context.getResources().getString(errMessageId));
                    return;
                }
                else
                {
                    try
                    {
                        // If looking up this package fails, the exception is swallowed and
                        // preparation proceeds as if the declaration were present.
                        PackageInfo packageInfo = packageManager.getPackageInfo(DownloadManager2.this.context.getPackageName(), PackageManager.GET_PERMISSIONS);
                        List<String> permissions = Arrays.asList(packageInfo.requestedPermissions);
                        if (!permissions.contains(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC))
                        {
                            int errMessageId = R.string.vdo_download_permission_required;
                            DownloadManager2.this.context.getResources().getString(errMessageId);
                            reportError(1007, -1,
                                    DownloadManager2.this.context.getResources().getString(errMessageId));
                            return;
                        }
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.getMessage();
                    }
                }
            }

            // prepare loads the media asynchronously and later calls onPrepared or onPrepareError
            // on this starter.
            requester.prepare(this);

            // Poster and caption tasks created later in startDownload report back to this starter
            // through this listener.
            this.fileDownloader.listener = this;
        }

        public DownloadManager2 getOwner()
        {
            return DownloadManager2.this;
        }

        /**
         * Builds the ordered key-value spec. For example, indices {0, 2} where tracks[0] has type
         * 1 and id 8227 and tracks[2] has type 3 give tids [8227], and mediaKey "k1" with videoId
         * "v42" gives location "k1/v42" on a "/" separator system.
         */
        public static DownloadSpec buildDownloadRequest(TrackRequest trackRequest) throws JSONException
        {
            DownloadConfig downloadConfig = (DownloadConfig) trackRequest.trackPair.first;
            DownloadSpec specBuilder;
            JSONObject downloadOptions = new JSONObject();
            JSONArray tracksJson = new JSONArray();
            for(int trackIndex : (int[]) trackRequest.trackPair.second)
            {
                Track track = downloadConfig.tracks[trackIndex];
                // Types 1 and 2 are added the same way; any other type, such as 3, is left out of
                // tids even though startDownload still builds an override for it.
                if(track.type == 1)
                    tracksJson.put(track.id);
                else if(track.type == 2)
                    tracksJson.put(track.id);
            }
            downloadOptions.put("tids", tracksJson);

            String offlineLocation = trackRequest.mediaKey + File.separator + downloadConfig.videoId;
            String licenseToken = downloadConfig.licenseToken;
            String videoId = downloadConfig.videoId;
            String meta = downloadConfig.meta;
            String manifest = downloadConfig.manifestUrl;
            String license = downloadConfig.licenseUrl;
            String options = downloadOptions.toString();

            ArrayList<DownloadSpec.KeyValue> specParameters = new ArrayList<>();
            JSONObject positionsJson = new JSONObject();

            specParameters.add(new DownloadSpec.KeyValue("dss.mid", videoId));
            specParameters.add(new DownloadSpec.KeyValue("dss.loc", offlineLocation));
            specParameters.add(new DownloadSpec.KeyValue("dss.type", "dash"));
            specParameters.add(new DownloadSpec.KeyValue("dss.meta", meta));
            specParameters.add(new DownloadSpec.KeyValue("dss.manf", manifest));
            specParameters.add(new DownloadSpec.KeyValue("dss.lic", license));
            specParameters.add(new DownloadSpec.KeyValue("dss.lictokenparams", licenseToken));
            specParameters.add(new DownloadSpec.KeyValue("dss.dlopts", options));

            // poster url, if present
            String posterUrl = downloadConfig.posterUrl;
            // The poster url is stored under key "h_0" only when it is non-empty; otherwise
            // "dss.pos" holds "{}".
            if(!AegisUtils.isNullOrEmpty(posterUrl))
                positionsJson.put("h_" + String.valueOf(0), posterUrl);

            String positions = positionsJson.toString();
            specParameters.add(new DownloadSpec.KeyValue("dss.pos", positions));
            specBuilder = new DownloadSpec(specParameters);

            return specBuilder;
        }

    /**
     * Both cases report code 1001 with sub-code -1, so no httpStatus is added; only the message
     * differs between live content and any other IOException.
     */
    @Override
    public void onPrepareError(DownloadHelper helper, IOException e)
    {
        String errorMessage;
        if(e instanceof DownloadHelper.LiveContentUnsupportedException)
            errorMessage = "Downloading live content unsupported";
        else
            errorMessage = "Failed to start download";
        reportError(1001, -1, errorMessage);
    }

    @Override
    public void onPrepared(DownloadHelper requester)
    {
        // Scans every period, renderer, group and format for the first format carrying
        // drmInitData; the labeled break leaves all loops at once.
        Format firstDrmFormat;
        int p = 0;
        renderers:
        while (true)
        {
            int periodCount = requester.getPeriodCount();
            if (p >= periodCount)
            {
                // firstDrmFormat is overwritten for each format inspected, so this null assignment
                // after the last period is what marks that no DRM format was found.
                firstDrmFormat = null;
                break;
            }
            MappingTrackSelector.MappedTrackInfo mappedInfo = requester.getMappedTrackInfo(p);
            for (int r = 0; r < mappedInfo.getRendererCount(); ++r)
            {
                TrackGroupArray trackGroupArray = mappedInfo.getTrackGroups(r);
                for (int g = 0; g < trackGroupArray.length; ++g)
                {
                    TrackGroup trackGroup = trackGroupArray.get(g);
                    for (int f = 0; f < trackGroup.length; ++f)
                    {
                        firstDrmFormat = trackGroup.getFormat(f);
                        if (firstDrmFormat.drmInitData != null)
                            break renderers;
                    }
                }
            }
            ++p;
        }

        // Clear content needs no key data, so the spec is built and the download started right
        // away.
        if(firstDrmFormat == null)
        {
            try { downloadRequest = buildDownloadRequest(download); startDownload(requester); }
            catch (JSONException e)
            { Log.getStackTraceString(e); }
        }
        else if(Util.SDK_INT < 18)
        { // skip drm content on below API 18
            return;
        }
        else
        { // drm content on API >= 18; fetch spec etc.
            // DRM content proceeds only if at least one scheme entry carries initialization data;
            // otherwise the method returns without a callback.
            boolean hasDrmInfo = false;
            DrmInitData data = firstDrmFormat.drmInitData;
            if (data != null)
                for (int i = 0; i < data.schemeDataCount; i++)
                {
                    if (data.get(i).hasData())
                    {
                        hasDrmInfo = true;
                        break;
                    }
                }
            if (!hasDrmInfo) return;

            try { downloadRequest = buildDownloadRequest(download); }
            catch (JSONException e)
            { Log.getStackTraceString(e); }

            app.offline.DownloadRequest request;
            try
            {
                // Any JSON or null-pointer failure while building becomes error 1005 naming the
                // exception class, for example "Invalid spec: JSONException".
                request = new TrackGroups(downloadRequest, ((DownloadConfig) download.trackPair.first).videoId).build();
            }
            catch (JSONException | NullPointerException e)
            {
                Log.getStackTraceString(e);
                reportError(1005, -1, "Invalid spec: " + e.getClass().getSimpleName());
                return;
            }

            // In offline mode the start is deferred to SpecBuildTask.onPostExecute, which first
            // stores the fetched key data in drmInfo; otherwise the download starts now with
            // drmInfo null.
            if (DownloadManager2.this.offlineMode)
            { // if checking keyset expiration is required
                new SpecBuildTask(DownloadManager2.this.context, request, this, requester).execute();
            }
            else
            { // checking keyset expiration is not required
                try { startDownload(requester); }
                catch (JSONException e)
                { Log.getStackTraceString(e); }
            }
        }
    }

    /**
     * Keeps only the last name component and replaces "." or ".." with "_"; a null segment becomes
     * the file name "null" through String.valueOf. For example "poster.jpg" stays "poster.jpg" and
     * ".." becomes "_".
     */
    private String safeFileName(String segment)
    {
        String name = new File(String.valueOf(segment)).getName();
        return (name.equals(".") || name.equals("..")) ? "_" : name;
    }

    /**
     * Appends "exoplayer" to the cache's download directory; startDownload stores the result as
     * localStorageFolder.
     */
    public String getDownloadDirectory()
    {
        File downloadDir = DownloadCache.getDownloadDirectory(context);
        return downloadDir + File.separator + "exoplayer";
    }

    /**
     * With message "Invalid spec: X" and sub-code -1 the error text is {"message":"Invalid spec:
     * X"}; a positive sub-code such as 404 adds httpStatus, and with neither the text stays null.
     */
    public void reportError(int errorCode, int subErrorCode, String message)
    {
        String errorMessage = null;
        try
        {
            JSONObject object = new JSONObject();
            if (!AegisUtils.isNullOrEmpty(message)) object.put("message", message);
            if (subErrorCode > 0) object.put("httpStatus", subErrorCode);
            if (object.length() > 0) errorMessage = object.toString();
        }
        catch (JSONException e)
        {
            Log.getStackTraceString(e);
        }

        // A message configured for the error code replaces the built JSON text entirely.
        HashMap<Integer, String> errorMessages = AppConfig.getInstance(context).errorMessages;
        if (errorMessages.containsKey(errorCode))
        {
            errorMessage = errorMessages.get(errorCode);
        }

        DownloadConfig config = (DownloadConfig) download.trackPair.first;
        // The flag before the final argument is true when a saved-offline download exists for the
        // same videoId; that getDownloads call also fires onDownloadsRequested on every listener
        // before onDownloadError.
        DownloadStatus status = new DownloadStatus(config.source, null, 6, errorCode, errorMessage,
                System.currentTimeMillis(), -1L, 0L, 0, !getDownloads(new String[]{config.videoId}, true).isEmpty(), null);
        for (DownloadListener listener : listeners)
            listener.onDownloadError(status);

        SessionManager2 sessionManager = DownloadManager2.this.eventLogger;
        String downloadDirectory = getDownloadDirectory();
        // Holding the session manager's monitor keeps restoring the session and attaching the
        // error metadata together, so the session looked up below is the one restored here.
        synchronized (sessionManager)
        {
            sessionManager.restoreSession(DownloadManager2.this.context, status.mediaSource.name, downloadRequest, download, downloadDirectory);
            try
            {
                JSONObject errorJson = new JSONObject();
                errorJson.put("status", status.status);
                errorJson.put("reason", status.reason);
                errorJson.put("reasonDescription", status.reasonDescription);
                errorJson.put("lastModifiedTimestamp", status.lastModifiedTimestamp);
                synchronized (sessionManager)
                {
                    // The error JSON is attached as "downloadError" metadata only if a session
                    // exists under the media name.
                    PlaybackSession session = (PlaybackSession) sessionManager.sessions.get(status.mediaSource.name);
                    if (session != null)
                        session.setMetadata("downloadError", errorJson.toString());
                }
            }
            catch (JSONException e)
            {
                Log.getStackTraceString(e);
            }
        }
    }

    /**
     * Derives local paths first: a poster url whose last segment is p1.jpg maps to
     * <downloadDir>/posters/p1.jpg, and each caption maps to <downloadDir>/captions/<last
     * segment>, so two captions with the same last segment share one path.
     */
    public void startDownload(DownloadHelper downloadHelper) throws JSONException
    {
        DownloadConfig downloadConfig = (DownloadConfig) download.trackPair.first;
        File downloadDir = DownloadCache.getDownloadDirectory(DownloadManager2.this.context);
        String posterFolder = new StringBuilder().append(downloadDir).append(File.separator).append("posters").append(File.separator).toString();
        String posterUri = downloadConfig.posterUrl;
        String posterPath = AegisUtils.isNullOrEmpty(posterUri) ? null : posterFolder + safeFileName(Uri.parse(posterUri).getLastPathSegment());
        String exoplayerDir = getDownloadDirectory();
        ArrayList<Pair<String, Caption>> captionsPath = new ArrayList<>();
        for (Caption caption : downloadConfig.captions)
        {
            File captionDir = DownloadCache.getDownloadDirectory(DownloadManager2.this.context);
            String captionFolder = new StringBuilder().append(captionDir).append(File.separator).append("captions").append(File.separator).toString();
            captionsPath.add(new Pair<>(captionFolder + safeFileName(Uri.parse(caption.url).getLastPathSegment()), caption));
        }

        DownloadSpec downloadSpec = this.downloadRequest;
        KeyedBytes drmInfo = this.drmInfo;
        TrackRequest trackRequest = this.download;
        boolean offlineMode = DownloadManager2.this.offlineMode;

        JSONObject mediaObject = new JSONObject();

        JSONObject specJson = new JSONObject();
        // Flattens the spec entries into one JSON object; a repeated key would keep its last
        // value, since put overwrites.
        for (DownloadSpec.KeyValue keyValue : downloadSpec.entries)
            specJson.put(keyValue.key, keyValue.value);
        String dlspec = specJson.toString();
        JSONArray captions = new JSONArray();
        for(Pair<String, Caption> captionPair : captionsPath)
        {
            JSONObject captionObject = new JSONObject();
            captionObject.put("caption_path", captionPair.first);
            Caption caption = captionPair.second;
            JSONObject captionInfo = new JSONObject();
            captionInfo.put("url", caption.url);
            captionInfo.put("lang", caption.lang);
            captionInfo.put("label", caption.label);
            captionInfo.put("isDefault", caption.isDefault);
            captionInfo.put("captionName", caption.captionName);
            captionObject.put("caption_info", captionInfo);
            captions.put(captionObject);
        }

        // Putting a null value with org.json removes the key, so displayTitle, displayDescription,
        // scrub_path and a null posterPath do not appear in the stored metadata.
        try
        {
            mediaObject.put("title", ((DownloadConfig) trackRequest.trackPair.first).source.url);
            mediaObject.put("displayTitle", null);
            mediaObject.put("description", ((DownloadConfig) trackRequest.trackPair.first).source.mimeType);
            mediaObject.put("displayDescription", null);
            mediaObject.put("posterPath", posterPath);
            mediaObject.put("dlspec", dlspec);
            mediaObject.put("localStorageFolder", exoplayerDir);
            // Stored as the inverse of offlineMode; the DRM fields below are written only when key
            // data was fetched.
            mediaObject.put("saved_offline", !offlineMode);
            mediaObject.put("scrub_path", null);
            mediaObject.put("captions", captions);
            if(drmInfo != null)
                mediaObject.put("securityLevel", drmInfo.type);
            if(drmInfo != null && drmInfo.name != null)
                mediaObject.put("annotationCode", drmInfo.name);
        } catch(JSONException e) { Log.getStackTraceString(e); }

        // With no periods there is nothing to select, so the request is sent with the helper's own
        // selections.
        int periodCount = downloadHelper.getPeriodCount();
        if(periodCount == 0)
        {
            startDownloadService(downloadHelper, downloadConfig.videoId, mediaObject);
            return;
        }

        // Only period 0 has its selections cleared, matching the getMappedTrackInfo(0) used for the
        // overrides below.
        downloadHelper.clearTrackSelections(0);

        // for choosing downloaded qualities / resolutions
        MappingTrackSelector.MappedTrackInfo trackGroups = downloadHelper.getMappedTrackInfo(0);
        // Works on a copy so overrides for this download do not touch the manager's shared
        // parameters.
        DefaultTrackSelector.Parameters.Builder builder = DownloadManager2.this.trackSelectorParameters.buildUpon();
        int[] trackIndices = (int[]) download.trackPair.second;
        boolean indicesValid = true;
        for(int trackIndex : trackIndices)
        {
            Track track = ((DownloadConfig) download.trackPair.first).tracks[trackIndex];
            int s = track.id;
            char[] hexDigits = AegisUtils.HEX_DIGITS;

            // A track id packs three indices: bits 13 to 15 the renderer, bits 5 to 12 the group
            // and bits 0 to 4 the track. For example 8227 is 8192 + 32 + 3, giving renderer 1,
            // group 1, track 3.
            int rendererIdx = (s >> 13) & 7;
            int gri = (s >> 5) & 0xff;
            int qri = (s >> 0) & 0x1f;
            int trackType = -1;

            if(rendererIdx < 0 || gri < 0 || qri < 0)
            {
                String.format(Locale.US, "bad index + [%d, %d, %d]", rendererIdx, gri, qri);
                indicesValid = false;
                break;
            }

            // A renderer or group index beyond what period 0 maps throws here and aborts
            // startDownload.
            TrackGroup tracks = trackGroups.getTrackGroups(rendererIdx).get(gri);
            // Only track types 1, 2 and 3 produce an override; tracks of any other type leave
            // their group to the forced-highest-bitrate default.
            if(track.type == 2)
                trackType = 2;
            else if(track.type == 1)
                trackType = 1;
            else if(track.type == 3)
                trackType = 3;

            if(trackType != -1)
            {
                // Each override selects one track of its group, and addOverride replaces an
                // earlier override for the same group, so of two ids in one group only the last is
                // kept.
                TrackSelectionOverride override = new TrackSelectionOverride(tracks, qri);
                builder.addOverride(override);
            }
        }

        if (indicesValid)
        {
            DefaultTrackSelector.Parameters temp = builder.build();
            // Adds the combined selection to period 0, whose selections were cleared just before.
            downloadHelper.addTrackSelection(0, temp);
        }

        // The service is started before poster and caption fetches, which run as separate tasks
        // and do not hold up the media download.
        startDownloadService(downloadHelper, downloadConfig.videoId, mediaObject);

        // requests for poster and captions
        if (posterPath != null)
            fileDownloader.new DownloadTask(downloadConfig.posterUrl, posterPath, downloadConfig.videoId).execute();
        for(Pair<String, Caption> pair : captionsPath)
            fileDownloader.new DownloadTask(pair.second.url, pair.first, downloadConfig.videoId).execute();
    }

    public void startDownloadService(DownloadHelper downloadHelper, String videoId, JSONObject mediaObject)
    {
        // These UTF-8 bytes become the request data that removeDownload later parses to find
        // poster and caption files.
        byte[] metaByteArray = mediaObject.toString().getBytes(StandardCharsets.UTF_8);

        // The request lists the stream keys of every period's selections; the key set id of the
        // media configuration, if any, is copied into it.
        DownloadRequest offlineLicense = downloadHelper.getDownloadRequest(videoId, metaByteArray);
        if (DownloadManager2.this.offlineMode && drmInfo != null)
        { // update key-set
            // Copies the fetched key set id into the request so the stored download keeps its
            // offline license; clear content or online mode keeps the helper's value.
            offlineLicense = offlineLicense.copyWithKeySetId(drmInfo.data);
        }

        try
        {
            boolean foreground = isServiceForeground(DownloadManager2.this);
            Context serviceContext = DownloadManager2.this.context;
            // The action and extra keys are those of Media3's DownloadService add-download
            // command; a stop reason of 0 means none, so the download can run as soon as it is
            // added.
            Intent intent = new Intent(serviceContext, VdoDownloadService.class)
                    .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                    .putExtra("foreground", foreground)
                    .putExtra("download_request", offlineLicense)
                    .putExtra("stop_reason", 0);
            if (foreground)
            {
                // From API 26 a service started with startForegroundService must call
                // startForeground shortly after starting.
                if (Util.SDK_INT >= 26)
                    serviceContext.startForegroundService(intent);
                else
                    serviceContext.startService(intent);
            }
            else
                serviceContext.startService(intent);

            // The helper releases its media preparer only once, even if this runs again for the
            // same helper.
            downloadHelper.release();
        }
        catch (Exception e)
        { OfflineDatabase.getInstance(DownloadManager2.this.context).reportErrorAsync(true, null, e); }
    }
    }

    /**
     * Static, so it holds only the context weakly plus explicit references to its starter and
     * helper; onPostExecute acts on whichever of specError and specResult is set when it runs.
     */
    public static final class SpecBuildTask extends AsyncTask<Void, String, Void>
    { // fetches drm info for the download off the main thread

        public WeakReference<Context> contextRef;
        public final app.offline.DownloadRequest spec;
        public KeyedBytes specResult;
        public DownloadException specError;
        public final DownloadStarter starter;
        public final DownloadHelper downloadHelper;

        public SpecBuildTask(Context context, app.offline.DownloadRequest downloadRequest, DownloadStarter starter, DownloadHelper downloadHelper)
        {
            this.specError = null;

            this.contextRef = new WeakReference<>(context);
            this.spec = downloadRequest;
            this.starter = starter;
            this.downloadHelper = downloadHelper;
        }

        @Override
        public final Void doInBackground(Void... voids)
        { // executed in worker thread; no UI changes here
            // Hands this task to the runner through a ListenerOwner and starts it with the context
            // taken from the weak reference.
            new DownloadRunner(contextRef.get(), spec, new ListenerOwner(this)).start();
            return null;
        }

        @Override
        public final void onPostExecute(Void voidParam)
        { // called in main thread on completion of spec build task
            Void result = voidParam;
            if(specError != null)
            {
                // An error carries its code, sub-code and message straight into the starter's
                // error path, and the download is not started.
                starter.reportError(specError.code, specError.subCode, specError.message);
            }
            else
            {
                // drmInfo is set before startDownload because both the metadata and the key set id
                // copy read it; with null data nothing is started and no error is reported.
                if(specResult.data != null)
                {
                    starter.drmInfo = specResult;
                    try { starter.startDownload(downloadHelper); }
                    catch (JSONException e)
                    { Log.getStackTraceString(e); }
                }
                contextRef = null;
            }
        }
    }

    /**
     * Reports every current library download to each listener, so 3 downloads and 2 listeners give
     * 6 onDownloadChanged calls.
     */
    public void notifyDownloadsChanged() {
        DownloadManager manager;
        // The library manager is fetched under the DownloadCache class lock, the same lock
        // removeDownload takes.
        synchronized (DownloadCache.class) {
            DownloadCache.init(context);
            manager = DownloadCache.downloadManager;
        }
        for (Download download : manager.getCurrentDownloads()) {
            Iterator<DownloadListener> listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext())
                listenerIterator.next().onDownloadChanged(DownloadStatus.parseDownloadStatus(download));
        }
        if (checkScheduled) {
            // Clears every pending callback and message on this handler, not only earlier delayed
            // tasks, before scheduling a new one a second later.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new DelayedTask(9, this), 1000L);
        }
    }

    /**
     * Puts every download of the index into the map, keyed by uri; a failed read is only logged.
     */
    public void loadDownloads() {
        // try-with-resources closes the cursor even when reading throws; an entry already present
        // for a uri is replaced.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
            }
        }
        catch (IOException e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * Returns the live map itself, so callers see later updates and their changes affect this
     * manager.
     */
    public ConcurrentHashMap<Uri, Download> getDownloadsMap() {
        new ConcurrentHashMap<Uri, Download>();
        return downloads;
    }

    /**
     * Keeps downloads whose savedOffline flag matches and, when videoIds is non-null, whose media
     * name is listed. For example, ids {"v42"} with savedOffline true return only the
     * saved-offline status for v42; null ids return all statuses matching the flag.
     */
    public ArrayList<DownloadStatus> getDownloads(String[] videoIds, boolean savedOffline) {
        ConcurrentHashMap<Uri, Download> downloads = getDownloadsMap();
        final ArrayList<DownloadStatus> results = new ArrayList<>();
        final HashSet<String> mediaIds = new HashSet<>();
        Iterator<Map.Entry<Uri, Download>> downloadsIterator = downloads.entrySet().iterator();
        while (downloadsIterator.hasNext()) {
            Map.Entry<Uri, Download> item = downloadsIterator.next();
            Download download = item.getValue();
            DownloadStatus status = DownloadStatus.parseDownloadStatus(download);
            if(status.savedOffline != savedOffline)
                continue;
            if(videoIds != null && !Arrays.asList(videoIds).contains(status.mediaSource.name))
                continue; // videoId filter
            results.add(status);
            mediaIds.add(status.mediaSource.name);
        }
        // Listeners hear the matched names even when the set is empty.
        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadsRequested(mediaIds);
            }
        }
        return results;
    }

    /**
     * The first pass deletes local files named in the stored metadata of the first download whose
     * id matches; a missing file makes delete return false without an error.
     */
    public void removeDownload(String videoId) {
        Iterator<Map.Entry<Uri, Download>> downloadsIterator = downloads.entrySet().iterator();
        while (downloadsIterator.hasNext()) {
            Map.Entry<Uri, Download> item = downloadsIterator.next();
            Download download = item.getValue();
            DownloadRequest request = download.request;
            String id = request.id;
            if (id.equals(videoId)) {
                try {
                    JSONObject offlineData = new JSONObject(new String(request.data, StandardCharsets.UTF_8));
                    // posterPath is absent when the download had no poster, so getString throws
                    // and is only logged; captions are parsed in a separate try so they are still
                    // deleted.
                    File cacheFile = new File(offlineData.getString("posterPath"));
                    boolean result = cacheFile.delete();
                    if (result) {
                        String.format("Poster for mediaId %s is deleted", videoId);
                    }
                }
                catch (JSONException e) {
                    Log.getStackTraceString(e);
                }

                List<String> posterPaths = new ArrayList<>();
                try {
                    JSONObject offlineData = new JSONObject(new String(request.data, StandardCharsets.UTF_8));

                    JSONArray captions = offlineData.getJSONArray("captions");
                    for (int i = 0; i < captions.length(); ++i) {
                        JSONObject captionData = captions.getJSONObject(i);
                        posterPaths.add(captionData.getString("caption_path"));
                    }
                }
                catch (JSONException e) {
                    Log.getStackTraceString(e);
                }

                for (String captionPath : posterPaths) {
                    File cacheFile = new File(captionPath);
                    boolean result = cacheFile.delete();
                    if (result) {
                        Uri cacheFileUri = Uri.parse(captionPath);
                        String.format("Caption %s for mediaId %s is deleted", cacheFileUri.getLastPathSegment(), videoId);
                    }
                }

                // Only the first matching entry is processed, since request ids are matched
                // against one videoId.
                break;
            }
        }

        Download download;
        try {
            // Reads the index directly rather than the map; if the download is not there, only the
            // file deletions above have happened.
            download = downloadIndex.getDownload(videoId);
        }
        catch (IOException e) {
            Log.getStackTraceString(e);
            return;
        }
        if (download == null) {
            return;
        }
        DownloadStatus status = DownloadStatus.parseDownloadStatus(download);
        String folder = status.folder;
        // A folder containing the app's download directory path is removed through the library
        // manager; any other folder is handed to a RemoveDownloadTask posted on the main thread.
        if (folder != null && folder.contains(DownloadCache.getDownloadDirectory(context).getAbsolutePath())) {
            DownloadManager manager;
            synchronized (DownloadCache.class) {
                DownloadCache.init(context);
                manager = DownloadCache.downloadManager;
            }
            manager.removeDownload(videoId);
        }
        else {
            new Handler(Looper.getMainLooper()).post(new RemoveDownloadTask(3, this, download, videoId));
        }
    }

    /**
     * Returns whether the download service can be started in the foreground.
     */
    public static boolean isServiceForeground(DownloadManager2 dm) {
        ActivityManager manager = (ActivityManager) dm.context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean exists, foreground;
        // From API 26 getRunningServices returns only this app's own services, which is enough to
        // find the download service.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        Pair<Boolean, Boolean> data = new Pair<>(false, false);
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (!VdoDownloadService.class.getName().equals(service.service.getClassName())) {
                continue;
            }

            // The pair holds (exists, foreground): a running download service reports its own
            // foreground flag.
            if (service.foreground) {
                data = new Pair<>(true, true);
            }
            else {
                data = new Pair<>(true, false);
            }
            break;
        }
        exists = data.first;
        foreground = data.second;
        ActivityManager.RunningAppProcessInfo myProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcessInfo);
        // without a running download service, use whether this process is in the foreground
        boolean running = myProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // For example, with no download service running and the app visible, the result is true
        // and startDownloadService uses startForegroundService on API 26 or later.
        return !exists ? running : foreground;
    }
}
