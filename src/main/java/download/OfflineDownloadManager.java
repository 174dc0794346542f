/*
 * Process-wide coordinator for offline downloads, created once through getInstance. The
 * constructor starts a worker thread and a delete thread, clears DownloadCache's custom download
 * path, obtains the shared DownloadManager2 and posts a first task to the delete thread.
 * startDownload checks the chosen tracks, builds a Widevine MediaItem and leaves a pending
 * DownloadStarter on that manager. removeDownload clears one media ID from system DownloadManager
 * entries, local files, the offline_vdos table and its stored license. ActiveIdsListener turns
 * DownloadManager2 callbacks into events for the registered listeners, and loadTracks and
 * loadStatus post their work to the worker thread.
 */
package download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import app.download.DownloadCache;
import app.download.DownloadManager2;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadHelper;

import app.offline.DownloadConfig;
import app.offline.OfflineDatabase;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import runner.DelayedTask;
import app.task.MediaTask;
import app.task.SubtitleTask;

import com.ralronia.aegis.VdoCrashlytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import threading.ThreadChecker;

import ralronia.AegisUtils;

public final class OfflineDownloadManager {
    public static OfflineDownloadManager instance;
    /**
     * Application context, so the singleton holds no reference to a caller's Activity.
     */
    public Context appContext;
    public DownloadManager2 downloader;
    public final Handler mainLooperHandler;
    public final Handler workerHandler;
    /**
     * A copy-on-write set, so loops over it see a snapshot and listeners can be added or removed
     * while events are delivered.
     */
    public final CopyOnWriteArraySet<DownloadListener> listeners;
    public volatile boolean initialized = false;
    public final ActiveIdsListener downloadListener = new ActiveIdsListener();
    public final Handler deleteHandler;
    /**
     * check() runs at the start of loadTracks and loadStatus, before any work is posted.
     */
    public final ThreadChecker settings;

    /**
     * Uses the IDs it has seen to tell a new download (onAdded) from a change to a known one
     * (onUpdated or onFailed).
     */
    public final class ActiveIdsListener implements DownloadManager2.DownloadListener {
        /**
         * Holds IDs that were announced or requested; onDownloadRemoved drops an ID, so a later
         * change to it counts as new again.
         */
        public final HashSet knownIds = new HashSet<>();

        public ActiveIdsListener() {
        }

        @Override // app.download.DownloadManager2.DownloadListener
        public final void onDownloadChanged(DownloadStatus downloadStatus) {
            if (this.knownIds.contains(downloadStatus.mediaSource.name)) {
                for (DownloadListener listener : OfflineDownloadManager.this.listeners) {
                    // Status 5 is sent to onFailed; any other status goes to onUpdated with the
                    // whole snapshot.
                    if (downloadStatus.status == 5) {
                        listener.onFailed(downloadStatus.mediaSource.name);
                    } else {
                        listener.onUpdated(downloadStatus.mediaSource.name, downloadStatus);
                    }
                }
                return;
            }
            // The ID is recorded inside the loop, so with no listeners registered it stays unknown
            // and its next change is again treated as new.
            for (DownloadListener listener : OfflineDownloadManager.this.listeners) {
                listener.onAdded(downloadStatus.mediaSource.name);
                this.knownIds.add(downloadStatus.mediaSource.name);
            }
        }

        @Override // app.download.DownloadManager2.DownloadListener
        public final void onDownloadError(DownloadStatus downloadStatus) {
            for (DownloadListener listener : OfflineDownloadManager.this.listeners) {
                listener.onFailed(downloadStatus.mediaSource.name);
            }
        }

        @Override // app.download.DownloadManager2.DownloadListener
        public final void onDownloadRemoved(DownloadStatus downloadStatus) {
            for (DownloadListener listener : OfflineDownloadManager.this.listeners) {
                listener.onDeleted(downloadStatus.mediaSource.name);
            }
            this.knownIds.remove(downloadStatus.mediaSource.name);
        }

        @Override // app.download.DownloadManager2.DownloadListener
        public final void onDownloadsRequested(HashSet ids) {
            this.knownIds.addAll(ids);
        }
    }

    public interface DownloadListener {
        void onAdded(String mediaId);

        void onCompleted(String mediaId);

        void onDeleted(String mediaId);

        void onFailed(String mediaId);

        void onUpdated(String mediaId, DownloadStatus downloadStatus);
    }

    public interface StatusCallback {
        void onStatuses(List<DownloadStatus> statuses);
    }

    public OfflineDownloadManager(Context context) {
        VdoCrashlytics.initialize(this.appContext = context.getApplicationContext());
        this.listeners = new CopyOnWriteArraySet<>();
        this.mainLooperHandler = new Handler(Looper.getMainLooper());
        // Delete-side tasks run on their own thread, separate from the worker thread used by
        // loadTracks and loadStatus.
        HandlerThread handlerThread = new HandlerThread("VdoDownloadManager");
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper());
        HandlerThread deleteThread = new HandlerThread("VdoDownloadManager-DEL");
        deleteThread.start();
        this.deleteHandler = new Handler(deleteThread.getLooper());
        String userAgent = DownloadCache.USER_AGENT;
        synchronized (DownloadCache.class) {
            DownloadCache.customDownloadPath = null;
        }
        this.downloader = DownloadCache.getManager(this.appContext);
        this.settings = ThreadChecker.getInstance(this.appContext);
        this.deleteHandler.post(new DelayedTask(15, this));
    }

    /**
     * Collects system DownloadManager IDs from the dmsIds object: manf first, then the pos, aud
     * and vid arrays. Negative IDs are dropped, including the -1 used for a missing manf, and
     * duplicates merge in the set. For example, {"dmsIds":{"manf":7,"pos":[8],"vid":[-1,8]}} gives
     * {7, 8}. Null or empty input gives an empty set; text without dmsIds throws JSONException.
     */
    public static HashSet<Long> parseDownloadIds(String json) throws JSONException {
        HashSet<Long> result = new HashSet<>();
        if (AegisUtils.isNullOrEmpty(json)) {
            return result;
        }
        ArrayList<Long> ids = new ArrayList<>();
        JSONObject dmsIds = new JSONObject(json).getJSONObject("dmsIds");
        ids.add(Long.valueOf(dmsIds.optLong("manf", -1L)));
        JSONArray posIds = dmsIds.optJSONArray("pos");
        if (posIds != null) {
            for (int i = 0; i < posIds.length(); i++) {
                ids.add(Long.valueOf(posIds.getLong(i)));
            }
        }
        JSONArray audIds = dmsIds.optJSONArray("aud");
        if (audIds != null) {
            for (int i = 0; i < audIds.length(); i++) {
                ids.add(Long.valueOf(audIds.getLong(i)));
            }
        }
        JSONArray vidIds = dmsIds.optJSONArray("vid");
        if (vidIds != null) {
            for (int i = 0; i < vidIds.length(); i++) {
                ids.add(Long.valueOf(vidIds.getLong(i)));
            }
        }
        for (Long id : ids) {
            long longValue = id;
            if (longValue >= 0) {
                result.add(Long.valueOf(longValue));
            }
        }
        return result;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; a failed delete is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            char[] hexArray = AegisUtils.HEX_DIGITS;
        }
    }

    @SuppressLint({"NewApi"})
    public static void storeLicense(String license, byte[] keyId) throws DrmSession.DrmSessionException {
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent("VdoDownloadManager");
        OfflineLicenseHelper licenseHelper = OfflineLicenseHelper.newWidevineInstance(license, httpDataSourceFactory, new DrmSessionEventListener.EventDispatcher());
        try {
            synchronized (licenseHelper) {
                licenseHelper.releaseLicense(keyId);
            }
        } finally {
            licenseHelper.release();
        }
    }

    /**
     * Creates the instance on the first call; later calls return it and ignore their context.
     */
    public static OfflineDownloadManager getInstance(Context context) {
        OfflineDownloadManager offlineDownloadManager;
        synchronized (OfflineDownloadManager.class) {
            synchronized (OfflineDownloadManager.class) {
                if (instance == null) {
                    instance = new OfflineDownloadManager(context);
                }
                offlineDownloadManager = instance;
            }
        }
        return offlineDownloadManager;
    }

    /**
     * Clears one media ID in order: key ID and license lookup, system DownloadManager entries,
     * local files, the offline_vdos row, then license release. Each step has its own catch, so a
     * failing step does not stop the later ones. The key ID and license are read before the row is
     * deleted.
     */
    public final void removeDownload(OfflineDatabase offlineDatabase, String mediaId) {
        byte[] keyIdBytes;
        String license;
        String dlIdentifiers;
        try {
            String keyId = offlineDatabase.getKeyId(mediaId);
            if (keyId != null && !keyId.isEmpty()) {
                // The stored key ID is decoded as default Base64. A malformed string throws
                // IllegalArgumentException, which is caught below and also leaves license null.
                keyIdBytes = Base64.decode(keyId, 0);
            } else {
                keyIdBytes = null;
            }
            license = offlineDatabase.getLicense(mediaId);
        } catch (IllegalArgumentException | IllegalStateException | SQLiteException | JSONException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = AegisUtils.HEX_DIGITS;
            keyIdBytes = null;
            license = null;
        }
        HashSet downloadIds = new HashSet<>();
        synchronized (offlineDatabase) {
            Cursor query = offlineDatabase.dbHelper.getReadableDatabase().query("offline_vdos", new String[]{"dlIdentifiers"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
            String identifiers = null;
            try {
                // Only the first matching row's dlIdentifiers is used.
                if (query.moveToFirst()) {
                    identifiers = query.getString(query.getColumnIndexOrThrow("dlIdentifiers"));
                }
            } finally {
                query.close();
            }
            dlIdentifiers = identifiers;
        }
        if (!AegisUtils.isNullOrEmpty(dlIdentifiers)) {
            try {
                downloadIds = parseDownloadIds(dlIdentifiers);
            } catch (JSONException e) {
                String stackTraceString = Log.getStackTraceString(e);
                char[] hexArray = AegisUtils.HEX_DIGITS;
            }
            // If the JSON does not parse, the set stays empty and no system download is removed.
            long[] ids = new long[downloadIds.size()];
            int i = 0;
            for (Object obj : downloadIds.toArray()) {
                ids[i] = ((Long) obj).longValue();
                i++;
            }
            if (ids.length != 0) {
                char[] hexArray2 = AegisUtils.HEX_DIGITS;
                ((DownloadManager) this.appContext.getSystemService("download")).remove(ids);
            }
        }
        try {
            String filePath = offlineDatabase.getFilePath(mediaId);
            // Files are deleted only when the stored path contains the media ID, e.g. a path
            // ending in /abc123 for media ID abc123; any other path is left in place.
            if (!AegisUtils.isNullOrEmpty(filePath) && !AegisUtils.isNullOrEmpty(mediaId) && filePath.contains(mediaId)) {
                deleteRecursively(new File(filePath));
            }
        } catch (Exception e2) {
            String stackTraceString2 = Log.getStackTraceString(e2);
            char[] hexArray3 = AegisUtils.HEX_DIGITS;
        }
        try {
            offlineDatabase.deleteRows("offline_vdos", new String[]{mediaId});
        } catch (IllegalStateException | SQLiteException e3) {
            String stackTraceString3 = Log.getStackTraceString(e3);
            char[] hexArray4 = AegisUtils.HEX_DIGITS;
        }
        // The license is released only when a non-empty key ID and a non-empty license URL were
        // both found.
        if (keyIdBytes != null && keyIdBytes.length != 0 && !AegisUtils.isNullOrEmpty(license)) {
            try {
                storeLicense(license, keyIdBytes);
            } catch (Exception e4) {
                String stackTraceString4 = Log.getStackTraceString(e4);
                char[] hexArray5 = AegisUtils.HEX_DIGITS;
            }
        }
    }

    /**
     * There must be one or two track indexes, with exactly one video track (type 2) and at most
     * one audio track (type 1). For example, one video plus one audio passes, while a lone audio
     * track fails for lacking video. trackPair must hold a DownloadConfig and an int[], or the
     * casts throw ClassCastException.
     */
    public final void startDownload(TrackRequest trackRequest, boolean autoStart) {
        int[] trackIndexes = (int[]) trackRequest.trackPair.second;
        if (trackIndexes.length > 2) {
            throw new IllegalArgumentException("Two tracks are allowed at most");
        }
        if (trackIndexes.length == 0) {
            throw new IllegalArgumentException("No tracks found to download");
        }
        int videoCount = 0;
        int audioCount = 0;
        for (int index : trackIndexes) {
            int trackType = ((DownloadConfig) trackRequest.trackPair.first).tracks[index].type;
            if (trackType == 1) {
                audioCount++;
            }
            if (trackType == 2) {
                videoCount++;
            }
        }
        if (videoCount == 0) {
            throw new IllegalArgumentException("No video track found to download");
        }
        if (videoCount > 1) {
            throw new IllegalArgumentException("One video track is allowed at most");
        }
        if (audioCount > 1) {
            throw new IllegalArgumentException("One audio track is allowed at most");
        }
        Context context = this.appContext;
        String userAgent = DownloadCache.USER_AGENT;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context.getApplicationContext());
        renderersFactory.forceEnableMediaCodecAsynchronousQueueing();
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        DownloadConfig options = (DownloadConfig) trackRequest.trackPair.first;
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
        String licenseUrl = options.licenseUrl;
        drmBuilder.setLicenseUri(licenseUrl == null ? null : Uri.parse(licenseUrl));
        MediaItem.DrmConfiguration drmConfiguration = drmBuilder.build();
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        String optionsMediaId = options.videoId;
        // Throws NullPointerException for a null videoId before anything else is built.
        optionsMediaId.getClass();
        mediaItemBuilder.setMediaId(optionsMediaId);
        String manifestUrl = options.manifestUrl;
        mediaItemBuilder.setUri(manifestUrl != null ? Uri.parse(manifestUrl) : null);
        mediaItemBuilder.setDrmConfiguration(drmConfiguration);
        MediaItem mediaItem = mediaItemBuilder.build();
        DownloadManager2 manager = this.downloader;
        manager.offlineMode = autoStart;
        // Existing downloads are keyed by manifest URI. localConfiguration is set only when a URI
        // was given, so a null manifestUrl makes this line throw NullPointerException.
        Download existing = manager.downloads.get(mediaItem.localConfiguration.uri);
        // An existing download that has not failed is removed before starting again.
        if (existing != null && existing.state != 4) {
            try {
                manager.removeDownload(existing.request.id);
            } catch (RuntimeException e) {
                String stackTraceString = Log.getStackTraceString(e);
                char[] hexArray = AegisUtils.HEX_DIGITS;
            }
        }
        // This only records the pending download. offlineMode was set on the manager just before.
        manager.pendingStarter = manager.new DownloadStarter(DownloadHelper.forMediaItem(manager.context, mediaItem, renderersFactory, manager.dataSourceFactory), trackRequest);
    }

    /**
     * new Handler() binds to the calling thread's looper and throws if that thread has none; it is
     * handed to the task together with the callback.
     */
    public final void loadTracks(DownloadQuery downloadQuery, StatusCallback statusCallback) {
        this.settings.check();
        Handler handler = new Handler();
        this.workerHandler.post(new SubtitleTask(this, downloadQuery, handler, statusCallback, 4));
    }

    /**
     * Same pattern as loadTracks, but posts a MediaTask.
     */
    public final void loadStatus(DownloadQuery downloadQuery, StatusCallback statusCallback) {
        this.settings.check();
        Handler handler = new Handler();
        this.workerHandler.post(new MediaTask(this, downloadQuery, handler, statusCallback, 2));
    }

    /**
     * Carries selection arguments into the posted tasks; null by default.
     */
    public static final class DownloadQuery {
        public String[] selectionArgs = null;
    }
}
