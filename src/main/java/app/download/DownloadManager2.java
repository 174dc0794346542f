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

import collect.RegularList;

import com.ralronia.aegis.R;
import com.ralronia.aegis.offline.exoplayer.VdoDownloadService;

import common.Dimensions;
import common.StateChecks;

import app.player.util.AppConfig;

import datasource.PlayerBase;

import download.DownloadStatus;
import download.TrackRequest;

import media.DrmData;
import media.FormatGroup;
import media.MediaEntry;
import media.SelectionOverride;
import media.StreamKeyEntry;
import media.TrackFormat;

import player.model.Caption;
import player.model.Track;

import offline.DatabaseDownloadIndex;
import offline.DownloadConstants;
import offline.DownloadItem;
import offline.DownloadStore;
import offline.OfflineDownloadManager;
import offline.OfflineLicense;

import app.offline.DownloadConfig;
import app.offline.DownloadException;
import app.offline.DownloadRequest;
import app.offline.DownloadSpec;
import app.offline.KeyedBytes;
import app.offline.OfflineDatabase;

import playback.PlayerStateException;

import request.TrackGroups;

import runnables.ShowRunnable;

import runner.DelayedTask;

import selection.ImageGrid.GridConfig;
import selection.ImageGrid.GridConfig.MediaItemBuilder;
import selection.TrackMapper;

import session.DownloadSession;
import player.session.SessionManager2;

import source.GroupArray;

import tasks.RemoveDownloadTask;

import text.Charsets;

import util.CommonUtils;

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

public final class DownloadManager2 { // manages downloads
    public interface DownloadListener
    {
        void onDownloadChanged(DownloadStatus download);
        void onDownloadError(DownloadStatus download);
        void onDownloadRemoved(DownloadStatus download);
        void onDownloadsRequested(HashSet<String> videoIds);
    }

    public final CopyOnWriteArraySet<DownloadListener> listeners;
    public final Context context; // must be app context
    public final ConcurrentHashMap<Uri, DownloadItem> downloads;
    public final DownloadStore downloadIndex;
    public final PlayerBase dataSourceFactory;
    public final GridConfig trackSelectorParameters;
    public final SessionManager2 eventLogger;
    public final Handler handler;
    public DownloadStarter pendingStarter;
    public boolean checkScheduled;
    public boolean offlineMode = true;

    public DownloadManager2(Context context, PlayerBase dataSourceFactory, OfflineDownloadManager downloadCache) {
        // The application context is kept so the manager, which outlives any screen, never holds
        // on to an activity.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.listeners = new CopyOnWriteArraySet<>();
        this.downloads = new ConcurrentHashMap<>();
        this.downloadIndex = downloadCache.downloadIndex;
        GridConfig defaultParameters = new GridConfig.MediaItemBuilder(context).build();
        MediaItemBuilder parametersBuilder = new MediaItemBuilder(defaultParameters);
        // Downloads always take the highest-bitrate format of each chosen group, and the audio
        // channel count is not limited to what this device can play.
        parametersBuilder.forceHighestBitrate = true;
        parametersBuilder.constrainAudioChannels = false;
        this.trackSelectorParameters = new GridConfig(parametersBuilder);
        this.handler = new Handler(Looper.getMainLooper());
        // One SessionManager2 instance is shared by every DownloadManager2; the first manager to
        // be built creates it.
        if (SessionManager2.instance == null) {
            SessionManager2.instance = new SessionManager2();
        }
        this.eventLogger = SessionManager2.instance;

        // Registering here keeps the downloads map in step with the cache: changed entries are put
        // and removed entries are dropped, both keyed by license uri.
        downloadCache.listeners.add(downloadListener); // listen for removed / changed downloads

        AsyncTask.execute(new ShowRunnable(5, this));
    }

    public final OfflineDownloadManager.Listener downloadListener = new OfflineDownloadManager.Listener()
    {
        @Override
        public void onInitialized(OfflineDownloadManager downloadManager)
        {
        }
        @Override
        public void onDownloadChanged(DownloadItem download, Exception finalException)
        {
            downloads.put(download.license.uri, download);
            Iterator<DownloadListener> iter = listeners.iterator();
            while(iter.hasNext()) iter.next().onDownloadChanged(DownloadStatus.parseDownloadStatus(download));

            // The request of the starter in progress is passed along, or null when none is
            // pending.
            eventLogger.onDownloadUpdated(context, download, "downloadChanged", (pendingStarter != null)? pendingStarter.download : null);
        }
        @Override
        public void onDownloadRemoved(DownloadItem download)
        {
            downloads.remove(download.license.uri);
            Iterator<DownloadListener> iter = listeners.iterator();
            while(iter.hasNext()) iter.next().onDownloadRemoved(DownloadStatus.parseDownloadStatus(download));
            eventLogger.onDownloadUpdated(context, download, "downloadRemoved", null);
        }
        @Override
        public void onIdle() {
        }

        @Override
        public void onWaitingForRequirements() {

        }

        @Override
        public void onIdleStateChanged(OfflineDownloadManager downloadManager, boolean dmIdle)
        {
        }

        @Override
        public void onRequirementsChanged() {
        }
    };

    public final class DownloadStarter implements DownloadConstants.Callback,
                                                  DownloadTaskHolder.Listener
    {
        public final TrackRequest download;
        public DownloadSpec downloadRequest;
        public KeyedBytes drmInfo;
        public DownloadTaskHolder fileDownloader;

        public DownloadStarter(DownloadConstants requester, TrackRequest download)
        {
            this.fileDownloader = new DownloadTaskHolder();
            this.download = download;

            PackageManager packageManager = DownloadManager2.this.context.getPackageManager();
            // The data-sync foreground-service check only applies to apps targeting API 34 or
            // higher. On failure, error 1007 is reported and the constructor returns before
            // setCallback, so this starter never receives prepare callbacks.
            if(DownloadManager2.this.context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && packageManager.checkPermission(
                        Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC, DownloadManager2.this.context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                {
                    int errMessageId = R.string.vdo_download_permission_required;
                    DownloadManager2.this.context.getResources().getString(errMessageId);
                    reportError(1007, -1,
                            DownloadManager2.this.context.getResources().getString(errMessageId));
                    return;
                }
                else
                {
                    try
                    {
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

            requester.setCallback(this);

            this.fileDownloader.listener = this;
        }

        public static DownloadSpec buildDownloadRequest(TrackRequest trackRequest) throws JSONException
        {
            DownloadConfig downloadConfig = (DownloadConfig) trackRequest.trackPair.config;
            DownloadSpec specBuilder;
            JSONObject downloadOptions = new JSONObject();
            JSONArray tracksJson = new JSONArray();
            // Only tracks of type 1 and 2 go into "tids". Other types are left out here, although
            // startDownload also builds overrides for type 3.
            for(int trackIndex : (int[]) trackRequest.trackPair.trackIndices)
            {
                Track track = downloadConfig.tracks[trackIndex];
                if(track.type == 1)
                    tracksJson.put(track.id);
                else if(track.type == 2)
                    tracksJson.put(track.id);
            }
            downloadOptions.put("tids", tracksJson);

            // The location is mediaKey/videoId, e.g. mediaKey "k1" and videoId "abc" give
            // "k1/abc".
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
            // The poster is stored under key "h_0" only when its url is non-empty; otherwise
            // dss.pos is "{}".
            if(!CommonUtils.isNullOrEmpty(posterUrl))
                positionsJson.put("h_" + String.valueOf(0), posterUrl);

            String positions = positionsJson.toString();
            specParameters.add(new DownloadSpec.KeyValue("dss.pos", positions));
            specBuilder = new DownloadSpec(specParameters);

            return specBuilder;
        }

    @Override
    public void onPrepareError(IOException e)
    {
        String errorMessage;
        if(e instanceof DownloadConstants.LiveContentException)
            errorMessage = "Downloading live content unsupported";
        else
            errorMessage = "Failed to start download";
        reportError(1001, -1, errorMessage);
    }

    @Override
    public void onPrepareComplete(DownloadConstants requester)
    {
        TrackFormat firstDrmFormat;
        int p = 0;
        // The labelled loop scans periods, renderers, groups and formats, and stops at the first
        // format carrying drmInitData. If none has it, firstDrmFormat ends up null and the content
        // is handled as clear.
        renderers:
        while (true)
        {
            int periodCount;
            if (requester.mediaSource == null)
                periodCount = 0;
            else
            {
                StateChecks.checkState(requester.prepared);
                periodCount = requester.trackGroupArrays.length;
            }
            if (p >= periodCount)
            {
                firstDrmFormat = null;
                break;
            }
            StateChecks.checkState(requester.prepared);
            TrackMapper.MappedInfo mappedInfo = requester.mappedTrackInfos[p];
            for (int r = 0; r < mappedInfo.rendererCount; ++r)
            {
                GroupArray trackGroupArray = mappedInfo.rendererTrackGroups[r];
                for (int g = 0; g < trackGroupArray.length; ++g)
                {
                    FormatGroup trackGroup = trackGroupArray.get(g);
                    for (int f = 0; f < trackGroup.length; ++f)
                    {
                        firstDrmFormat = trackGroup.formats[f];
                        if (firstDrmFormat.drmInitData != null)
                            break renderers;
                    }
                }
            }
            ++p;
        }

        if(firstDrmFormat == null)
        {
            try { startDownload(requester); }
            catch (JSONException e)
            { Log.getStackTraceString(e); }
        }
        else if(Dimensions.sdkInt < 18)
        { // skip drm content on below API 18
            return;
        }
        else
        { // drm content on API >= 18; fetch spec etc.
            boolean hasDrmInfo = false;
            DrmData data = firstDrmFormat.drmInitData;
            if (data != null)
                for (int i = 0; i < data.schemeDataCount; i++)
                {
                    if (data.schemeDatas[i].hasData())
                    {
                        hasDrmInfo = true;
                        break;
                    }
                }
            // When no scheme data holds data, the start is abandoned without an error.
            if (!hasDrmInfo) return;

            try { downloadRequest = buildDownloadRequest(download); }
            catch (JSONException e)
            { Log.getStackTraceString(e); }

            DownloadRequest request;
            try
            {
                // A spec that cannot be turned into a request is reported as error 1005, and the
                // download does not start.
                request = new TrackGroups(downloadRequest, ((DownloadConfig) download.trackPair.config).videoId).build();
            }
            catch (JSONException | NullPointerException e)
            {
                Log.getStackTraceString(e);
                reportError(1005, -1, "Invalid spec: " + e.getClass().getSimpleName());
                return;
            }

            // In offline mode the key set is fetched first, and startDownload runs from
            // SpecBuildTask.onPostExecute once drmInfo is set.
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

    public String getDownloadDirectory()
    {
        File downloadDir = DownloadCache.getDownloadDirectory(context);
        return downloadDir + File.separator + "exoplayer";
    }

    public void reportError(int errorCode, int subErrorCode, String message)
    {
        String errorMessage = null;
        try
        {
            JSONObject object = new JSONObject();
            if (!CommonUtils.isNullOrEmpty(message)) object.put("message", message);
            // httpStatus is only added for a positive sub-code; callers passing -1 leave it out.
            if (subErrorCode > 0) object.put("httpStatus", subErrorCode);
            if (object.length() > 0) errorMessage = object.toString();
        }
        catch (JSONException e)
        {
            Log.getStackTraceString(e);
        }

        // A message configured for this error code replaces the built JSON message entirely.
        HashMap<Integer, String> errorMessages = AppConfig.getInstance(context).errorMessages;
        if (errorMessages.containsKey(errorCode))
        {
            errorMessage = errorMessages.get(errorCode);
        }

        DownloadConfig config = (DownloadConfig) download.trackPair.config;
        // The flag after the counts is true when a saved-offline download already exists for this
        // video id. getDownloads also notifies listeners through onDownloadsRequested.
        DownloadStatus status = new DownloadStatus(config.source, null, 6, errorCode, errorMessage,
                System.currentTimeMillis(), -1L, 0L, 0, !getDownloads(new String[]{config.videoId}, true).isEmpty(), null);
        for (DownloadListener listener : listeners)
            listener.onDownloadError(status);

        SessionManager2 sessionManager = DownloadManager2.this.eventLogger;
        String downloadDirectory = getDownloadDirectory();
        synchronized (sessionManager)
        {
            sessionManager.trackDownload(DownloadManager2.this.context, status.source.name, downloadRequest, download, downloadDirectory);
            try
            {
                JSONObject errorJson = new JSONObject();
                errorJson.put("status", status.status);
                errorJson.put("reason", status.reason);
                errorJson.put("reasonDescription", status.reasonDescription);
                errorJson.put("lastModifiedTimestamp", status.lastModifiedTimestamp);
                synchronized (sessionManager)
                {
                    DownloadSession session = (DownloadSession) sessionManager.sessions.get(status.source.name);
                    if (session != null)
                        session.sendEvent("downloadError", errorJson.toString());
                }
            }
            catch (JSONException e)
            {
                Log.getStackTraceString(e);
            }
        }
    }

    public void startDownload(DownloadConstants downloadHelper) throws JSONException
    {
        DownloadConfig downloadConfig = (DownloadConfig) download.trackPair.config;
        File downloadDir = DownloadCache.getDownloadDirectory(DownloadManager2.this.context);
        String posterFolder = new StringBuilder().append(downloadDir).append(File.separator).append("posters").append(File.separator).toString();
        String posterUri = downloadConfig.posterUrl;
        // Posters land in <download dir>/posters/ under the url's last path segment, e.g.
        // ".../img/p.jpg" becomes ".../posters/p.jpg". Two urls ending in the same name share one
        // file; captions follow the same rule under captions/.
        String posterPath = posterFolder + Uri.parse(posterUri).getLastPathSegment();
        String exoplayerDir = getDownloadDirectory();
        ArrayList<Pair<String, Caption>> captionsPath = new ArrayList<>();
        for (Caption caption : downloadConfig.captions)
        {
            File captionDir = DownloadCache.getDownloadDirectory(DownloadManager2.this.context);
            String captionFolder = new StringBuilder().append(captionDir).append(File.separator).append("captions").append(File.separator).toString();
            captionsPath.add(new Pair<>(captionFolder + Uri.parse(caption.url).getLastPathSegment(), caption));
        }

        DownloadSpec downloadSpec = this.downloadRequest;
        KeyedBytes drmInfo = this.drmInfo;
        TrackRequest trackRequest = this.download;
        boolean offlineMode = DownloadManager2.this.offlineMode;

        JSONObject mediaObject = new JSONObject();

        JSONObject specJson = new JSONObject();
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

        try
        {
            mediaObject.put("title", ((DownloadConfig) trackRequest.trackPair.config).source.url);
            mediaObject.put("displayTitle", null);
            mediaObject.put("description", ((DownloadConfig) trackRequest.trackPair.config).source.mimeType);
            mediaObject.put("displayDescription", null);
            mediaObject.put("posterPath", posterPath);
            mediaObject.put("dlspec", dlspec);
            mediaObject.put("localStorageFolder", exoplayerDir);
            // saved_offline is the inverse of offlineMode at the time of the call.
            mediaObject.put("saved_offline", !offlineMode);
            mediaObject.put("scrub_path", null);
            mediaObject.put("captions", captions);
            mediaObject.put("securityLevel", drmInfo.type);
            if(drmInfo.name != null)
                mediaObject.put("annotationCode", drmInfo.name);
        } catch(JSONException e) { Log.getStackTraceString(e); }

        int periodCount;
        if (downloadHelper.mediaSource == null)
            periodCount = 0;
        else
        {
            StateChecks.checkState(downloadHelper.prepared);
            periodCount = downloadHelper.trackGroupArrays.length;
        }
        // With no periods, the service starts without track selection, and no poster or caption
        // files are fetched.
        if(periodCount == 0)
        {
            startDownloadService(downloadHelper, downloadConfig.videoId, mediaObject);
            return;
        }

        StateChecks.checkState(downloadHelper.prepared);
        // Only period 0 has its selections cleared, matching the mappedTrackInfos[0] used for the
        // overrides below.
        for (int i = 0; i < downloadHelper.rendererCapabilities.length; ++i)
            downloadHelper.trackSelections[0][i].clear();

        // for choosing downloaded qualities / resolutions
        StateChecks.checkState(downloadHelper.prepared);
        TrackMapper.MappedInfo trackGroups = downloadHelper.mappedTrackInfos[0];
        MediaItemBuilder builder = new MediaItemBuilder(DownloadManager2.this.trackSelectorParameters);
        int[] trackIndices = (int[]) download.trackPair.trackIndices;
        boolean indicesValid = true;
        for(int trackIndex : trackIndices)
        {
            Track track = ((DownloadConfig) download.trackPair.config).tracks[trackIndex];
            int s = track.id;
            char[] hexDigits = CommonUtils.HEX_DIGITS;

            // A track id packs three indices. Bits 13-15 hold the renderer (0-7), bits 5-12 the
            // group (0-255) and bits 0-4 the track within the group (0-31). E.g. 8290 gives
            // renderer 1, group 3, track 2.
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

            FormatGroup tracks = trackGroups.rendererTrackGroups[rendererIdx].get(gri);
            if(track.type == 2)
                trackType = 2;
            else if(track.type == 1)
                trackType = 1;
            else if(track.type == 3)
                trackType = 3;

            if(trackType != -1)
            {
                SelectionOverride override = new SelectionOverride(tracks, qri);
                // Overrides are keyed by track group, so a later index in the same group replaces
                // an earlier one.
                builder.trackOverrides.put(override.tracks, override);
            }
        }

        // If any index was rejected, the selection parameters stay as they are, and the service is
        // still started with the selections already present.
        if (indicesValid)
        {
            GridConfig temp = new GridConfig(builder);
            try
            {
                StateChecks.checkState(downloadHelper.prepared);
                downloadHelper.setTrackSelectionParameters(temp);
            }
            catch (PlayerStateException e)
            {
                throw new IllegalStateException(e);
            }
        }

        // The service is started before the poster and caption files are requested; those fetches
        // run on their own after this call.
        startDownloadService(downloadHelper, downloadConfig.videoId, mediaObject);

        // requests for poster and captions
        fileDownloader.new DownloadTask(downloadConfig.posterUrl, posterPath, downloadConfig.videoId).execute();
        for(Pair<String, Caption> pair : captionsPath)
            fileDownloader.new DownloadTask(pair.second.url, pair.first, downloadConfig.videoId).execute();
    }

    public void startDownloadService(DownloadConstants downloadHelper, String videoId, JSONObject mediaObject)
    {
        // These UTF-8 bytes become the license data. removeDownload parses posterPath and captions
        // back out of them, so those keys must stay in step.
        byte[] metaByteArray = mediaObject.toString().getBytes(Charsets.UTF_8);

        MediaEntry.Extras extras = downloadHelper.localConfiguration;
        Uri uri = extras.uri;
        String mimeType = extras.mimeType;

        byte[] keySetId = null;
        MediaEntry.DrmConfig drmConfig = extras.drmConfig;
        if (drmConfig != null)
        {
            byte[] sourceKeySetId = drmConfig.keySetId;
            if (sourceKeySetId != null)
            {
                // The key set id is copied so the request does not share the array with the media
                // configuration.
                keySetId = Arrays.copyOf(sourceKeySetId, sourceKeySetId.length);
            }
        }
        String customCacheKey = downloadHelper.localConfiguration.customCacheKey;
        OfflineLicense offlineLicense;
        if (downloadHelper.mediaSource == null)
            offlineLicense = new OfflineLicense(videoId, uri, mimeType, RegularList.EMPTY, keySetId, customCacheKey, metaByteArray);
        else
        {
            StateChecks.checkState(downloadHelper.prepared);
            ArrayList<StreamKeyEntry> streamKeys = new ArrayList<>();
            ArrayList periodKeys = new ArrayList<>();
            int periodCount = downloadHelper.trackSelections.length;
            for (int i = 0; i < periodCount; i++)
            {
                // periodKeys is reused, so it is cleared each time to keep one period's keys out
                // of the next period's stream keys.
                periodKeys.clear();
                int rendererCount = downloadHelper.trackSelections[i].length;
                for (int j = 0; j < rendererCount; j++)
                    periodKeys.addAll(downloadHelper.trackSelections[i][j]);
                streamKeys.addAll(downloadHelper.mediaPreparer.mediaPeriods[i].getStreamKeys(periodKeys));
            }
            offlineLicense = new OfflineLicense(
                    videoId, uri, mimeType, streamKeys, keySetId, customCacheKey, metaByteArray);
        }
        // In offline mode the key set fetched by SpecBuildTask replaces any key set from the media
        // configuration.
        if (DownloadManager2.this.offlineMode)
        { // update key-set
            offlineLicense = new OfflineLicense(offlineLicense.id, offlineLicense.uri, offlineLicense.mimeType, offlineLicense.streamKeys,
                    drmInfo.data, offlineLicense.customCacheKey, offlineLicense.data);
        }

        try
        {
            boolean foreground = isServiceForeground(DownloadManager2.this);
            Context serviceContext = DownloadManager2.this.context;
            Intent intent = new Intent(serviceContext, VdoDownloadService.class)
                    .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                    .putExtra("foreground", foreground)
                    .putExtra("download_request", offlineLicense)
                    .putExtra("stop_reason", 0);
            // From API 26 on, a service that must run in the foreground has to be started with
            // startForegroundService.
            if (foreground)
            {
                if (Dimensions.sdkInt >= 26)
                    serviceContext.startForegroundService(intent);
                else
                    serviceContext.startService(intent);
            }
            else
                serviceContext.startService(intent);

            DownloadConstants.Preparer preparer = downloadHelper.mediaPreparer;
            // The released flag makes the preparer shut down only once, even if this runs again
            // for the same helper.
            if (preparer != null && !preparer.released)
            {
                preparer.released = true;
                preparer.handler.sendEmptyMessage(3);
            }
            downloadHelper.trackSelector.release();
        }
        catch (Exception e)
        { OfflineDatabase.getInstance(DownloadManager2.this.context).reportErrorAsync(true, null, e); }
    }
    }

    public static final class SpecBuildTask extends AsyncTask<Void, String, Void>
    { // fetches drm info for the download off the main thread

        public WeakReference<Context> contextRef;
        public final DownloadRequest spec;
        public KeyedBytes specResult;
        public DownloadException specError;
        public final DownloadStarter starter;
        public final DownloadConstants downloadHelper;

        public SpecBuildTask(Context context, DownloadRequest downloadRequest, DownloadStarter starter, DownloadConstants downloadHelper)
        {
            this.specError = null;

            // A weak reference keeps this task from holding the context while it runs.
            this.contextRef = new WeakReference<>(context);
            this.spec = downloadRequest;
            this.starter = starter;
            this.downloadHelper = downloadHelper;
        }

        @Override
        public final Void doInBackground(Void... voids)
        { // executed in worker thread; no UI changes here
            // onPostExecute reads specError, then specResult.data, so one of them has to be set by
            // the time this returns.
            new DownloadRunner(contextRef.get(), spec, new ListenerOwner(this)).start();
            return null;
        }

        @Override
        public final void onPostExecute(Void voidParam)
        { // called in main thread on completion of spec build task
            Void result = voidParam;
            if(specError != null)
            {
                starter.reportError(specError.code, specError.subCode, specError.message);
            }
            else
            {
                // When the fetched key set has no data, nothing further happens: no download and
                // no error.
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

    public void notifyDownloadsChanged() {
        OfflineDownloadManager manager;
        // Initialisation of the shared cache and reading its manager happen under one lock on
        // DownloadCache.class.
        synchronized (DownloadCache.class) {
            DownloadCache.init(context);
            manager = DownloadCache.downloadManager;
        }
        for (DownloadItem download : manager.downloads) {
            Iterator<DownloadListener> listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext())
                listenerIterator.next().onDownloadChanged(DownloadStatus.parseDownloadStatus(download));
        }
        // Every pending callback on the handler is dropped before one delayed task is posted, so
        // repeated calls leave a single task that fires 1 s after the last call.
        if (checkScheduled) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new DelayedTask(9, this), 1000L);
        }
    }

    public ConcurrentHashMap<Uri, DownloadItem> getDownloadsMap() {
        new ConcurrentHashMap<Uri, DownloadItem>();
        return downloads;
    }

    public ArrayList<DownloadStatus> getDownloads(String[] videoIds, boolean savedOffline) {
        ConcurrentHashMap<Uri, DownloadItem> downloads = getDownloadsMap();
        final ArrayList<DownloadStatus> results = new ArrayList<>();
        final HashSet<String> mediaIds = new HashSet<>();
        Iterator<Map.Entry<Uri, DownloadItem>> downloadsIterator = downloads.entrySet().iterator();
        while (downloadsIterator.hasNext()) {
            Map.Entry<Uri, DownloadItem> item = downloadsIterator.next();
            DownloadItem download = item.getValue();
            DownloadStatus status = DownloadStatus.parseDownloadStatus(download);
            // savedOffline must match exactly; there is no way to ask for both kinds at once.
            if(status.savedOffline != savedOffline)
                continue;
            // A null videoIds array means no id filter.
            if(videoIds != null && !Arrays.asList(videoIds).contains(status.source.name))
                continue; // videoId filter
            results.add(status);
            mediaIds.add(status.source.name);
        }
        // As a side effect, listeners learn which ids were found, including an empty set when
        // nothing matched.
        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadsRequested(mediaIds);
            }
        }
        return results;
    }

    public void removeDownload(String videoId) {
        // Only the first entry whose download id equals videoId has its poster and caption files
        // deleted.
        Iterator<Map.Entry<Uri, DownloadItem>> downloadsIterator = downloads.entrySet().iterator();
        while (downloadsIterator.hasNext()) {
            Map.Entry<Uri, DownloadItem> item = downloadsIterator.next();
            DownloadItem download = item.getValue();
            OfflineLicense request = download.license;
            String id = request.getDownloadId().id;
            if (id.equals(videoId)) {
                try {
                    JSONObject offlineData = new JSONObject(new String(request.data, Charsets.UTF_8));
                    File cacheFile = new File(offlineData.getString("posterPath"));
                    boolean result = cacheFile.delete();
                    if (result) {
                        String.format("Poster for mediaId %s is deleted", videoId);
                    }
                }
                catch (JSONException e) {
                    Log.getStackTraceString(e);
                }

                // Collects the caption_path values written by startDownload.
                List<String> posterPaths = new ArrayList<>();
                try {
                    JSONObject offlineData = new JSONObject(new String(request.data, Charsets.UTF_8));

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

                break;
            }
        }

        // Files may already be gone at this point. An id missing from the index ends here, and
        // nothing else is removed.
        DownloadItem download = ((DatabaseDownloadIndex) downloadIndex).getDownload(videoId);
        if (download == null) {
            return;
        }
        DownloadStatus status = DownloadStatus.parseDownloadStatus(download);
        String folder = status.folder;
        // Downloads stored under the app's download directory are removed through the manager
        // directly; others are handed to RemoveDownloadTask on the main thread.
        if (folder != null && folder.contains(DownloadCache.getDownloadDirectory(context).getAbsolutePath())) {
            OfflineDownloadManager manager;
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

    public static boolean isServiceForeground(DownloadManager2 dm) {
        ActivityManager manager = (ActivityManager) dm.context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean exists, foreground;
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        Pair<Boolean, Boolean> data = new Pair<>(false, false);
        // Only the first running VdoDownloadService entry decides the result.
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (!VdoDownloadService.class.getName().equals(service.service.getClassName())) {
                continue;
            }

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
        // A running service reports its own foreground flag; without one, the answer is whether
        // this process is in the foreground.
        return !exists ? running : foreground;
    }
}
