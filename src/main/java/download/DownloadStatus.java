/*
 * Describes one download's state and reads Media3 download entries into it. parseDownloadStatus
 * turns a Download's state, progress and the JSON kept in its request data into a DownloadStatus,
 * and readScrubPath and parseSecurityLevel read single keys from the same JSON. The license checks
 * look the download up by mediaSource.name in DownloadCache's manager and pick a DRM provider from
 * the parsed security level. They then ask queryLicenseDurations for the remaining license and
 * playback seconds through a short-lived Widevine session manager.
 */
package download;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.download.DownloadCache;
import app.download.DownloadManager2;
import app.offline.OfflineDatabase;
import app.player.util.PlayerUtils;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;

import app.offline.OfflineSession;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import player.model.MediaSource;

import ralronia.AegisUtils;

/**
 * Snapshot of one download's state as passed to listeners. Every field except savedOffline is
 * final.
 */
public final class DownloadStatus {
    /**
     * parseDownloadStatus fills this with the bytes downloaded so far; the media duration goes
     * into mediaSource.
     */
    public final long duration;
    /**
     * The only non-final field; parseDownloadStatus reads it from the saved_offline key, default
     * false.
     */
    public boolean savedOffline;
    public final MediaSource mediaSource;
    public final String folder;
    public final int status;
    /**
     * parseDownloadStatus passes 1001 here and a null reasonDescription.
     */
    public final int reason;
    public final String reasonDescription;
    public final long lastModifiedTimestamp;
    /**
     * Holds the entry's content length, which Media3 reports as -1 while it is unknown.
     */
    public final long size;
    public final int percent;
    public final String displayTitle;

    /**
     * Arguments are not in field order, and fileSize is stored as size. Check positions
     * when calling.
     */
    public DownloadStatus(MediaSource mediaSource, String folder, int status, int reason, String reasonDescription, long lastModifiedTimestamp, long fileSize, long duration, int percent, boolean savedOffline, String displayTitle) {
        this.mediaSource = mediaSource;
        this.folder = folder;
        this.status = status;
        this.reason = reason;
        this.reasonDescription = reasonDescription;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.size = fileSize;
        this.duration = duration;
        this.percent = percent;
        this.savedOffline = savedOffline;
        this.displayTitle = displayTitle;
    }

    /**
     * Returns the remaining seconds as (license, playback). L1 uses the platform's default
     * MediaDrm provider; any other level, NOT_SET included, uses OfflineSession.L3_DRM_PROVIDER.
     * The session manager sends no extra key request parameters and keeps sessions alive for
     * 300000 ms, five minutes.
     */
    public static Pair<Long, Long> queryLicenseDurations(DataSource.Factory httpDataSourceFactory, PlayerUtils.DrmLevel drmLevel, byte[] keySetId) throws DrmSession.DrmSessionException {
        HashMap keyRequestParameters = new HashMap<>();
        UUID widevineUuid = C.WIDEVINE_UUID;
        ExoMediaDrm.Provider mediaDrmProvider = drmLevel == PlayerUtils.DrmLevel.L1 ? FrameworkMediaDrm.DEFAULT_PROVIDER : OfflineSession.L3_DRM_PROVIDER;
        HttpMediaDrmCallback licenseCallback = new HttpMediaDrmCallback(null, false, httpDataSourceFactory);
        DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(widevineUuid, mediaDrmProvider).setKeyRequestParameters(keyRequestParameters).setSessionKeepaliveMs(300000L).build(licenseCallback);
        DrmSessionEventListener.EventDispatcher eventDispatcher = new DrmSessionEventListener.EventDispatcher();
        return new OfflineLicenseHelper(drmSessionManager, eventDispatcher).getLicenseDurationRemainingSec(keySetId);
    }

    /**
     * Whether the download's offline license has run out: no license or playback time is left for
     * its key set. A download without a key set has nothing to expire; a key set that cannot be
     * checked counts as expired.
     */
    public final boolean keysExpired(Context context) {
        try {
            Download entry = DownloadCache.getManager(context).downloadIndex.getDownload(mediaSource.name);
            if (entry == null || entry.request.keySetId == null) {
                return false;
            }
            // The level comes from the request JSON without a fallback. So NOT_SET is checked with
            // the L3 provider here, whereas hasExpiredLicense treats NOT_SET as L1.
            Pair<Long, Long> remaining = queryLicenseDurations(DownloadCache.getHttpFactory(), parseSecurityLevel(entry.request), entry.request.keySetId);
            // Either duration at or below zero counts. For example, (3600, 0) has license time
            // left but no playback time, so the result is true.
            return remaining.first <= 0 || remaining.second <= 0;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            return true;
        }
    }

    /**
     * Media3 states are remapped: QUEUED 0 to 2, STOPPED 1 to 4, DOWNLOADING 2 to 3, COMPLETED 3
     * to 5, FAILED 4 to 6, REMOVING 5 to 7, RESTARTING 7 to 8, and any other value to 1.
     */
    public static DownloadStatus parseDownloadStatus(Download entry) {
        int status;
        DownloadRequest request = entry.request;
        int state = entry.state;
        if (state == 0) {
            status = 2;
        } else if (state == 1) {
            status = 4;
        } else if (state == 2) {
            status = 3;
        } else if (state == 3) {
            status = 5;
        } else if (state == 4) {
            status = 6;
        } else if (state == 5) {
            status = 7;
        } else if (state != 7) {
            status = 1;
        } else {
            status = 8;
        }
        String description = null;
        JSONObject metadata = null;
        try {
            // If the request data does not parse as UTF-8 JSON, every metadata-derived value keeps
            // its default: null strings, false and duration 0.
            metadata = new JSONObject(new String(entry.request.data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = AegisUtils.HEX_DIGITS;
        }
        long duration = 0L;
        boolean savedOffline = false;
        String title = null;
        String displayTitle = null;
        String localStorageFolder = null;
        if (metadata != null) {
            // Fields read before a failure are kept; the duration stays 0 then.
            try {
                // optString gives an empty string for a missing key, so once metadata parses these
                // strings are never null.
                title = metadata.optString("title");
                displayTitle = metadata.optString("displayTitle");
                metadata.optString("posterPath");
                localStorageFolder = metadata.optString("localStorageFolder");
                savedOffline = metadata.optBoolean("saved_offline", false);
                description = metadata.optString("description");
                metadata.optString("displayDescription");
                // dlspec and its dss.meta entry are JSON objects stored as strings and parsed
                // again. The duration string is taken as seconds and stored in milliseconds, e.g.
                // "90" becomes 90000. A non-numeric value raises NumberFormatException, which this
                // catch does not handle, so it leaves the method.
                JSONObject dlspec = new JSONObject(metadata.getString("dlspec"));
                duration = Long.parseLong(new JSONObject(dlspec.getString("dss.meta")).optString("duration", "0")) * 1000L;
            } catch (JSONException e2) {
                String stackTraceString2 = Log.getStackTraceString(e2);
                char[] hexArray2 = AegisUtils.HEX_DIGITS;
            }
        }
        // Media3 gives -1 when the percentage is unknown, and that value passes through. A
        // completed entry (state 3) is forced to 100; for example, 99.4 rounds to 99 and becomes
        // 100.
        int min = Math.min(Math.round(entry.getPercentDownloaded()), 100);
        if (min < 100 && entry.state == 3) {
            min = 100;
        }
        // The request ID becomes the MediaSource name, which the license checks use to find the
        // entry again. The update time, content length and bytes downloaded fill
        // lastModifiedTimestamp, size and duration, in that order.
        return new DownloadStatus(new MediaSource(2, duration, request.id, title, description), localStorageFolder, status, 1001, null, entry.updateTimeMs, entry.contentLength, entry.getBytesDownloaded(), min, savedOffline, displayTitle);
    }

    /**
     * Returns the scrub_path value, or an empty string when the key is missing or the data does
     * not parse.
     */
    public static String readScrubPath(Download entry) {
        JSONObject metadata = null;
        try {
            metadata = new JSONObject(new String(entry.request.data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = AegisUtils.HEX_DIGITS;
        }
        return metadata != null ? metadata.optString("scrub_path") : "";
    }

    /**
     * Only the exact strings L1 and L3 are recognised; a missing key, any other value or
     * unparseable data gives NOT_SET.
     */
    public static PlayerUtils.DrmLevel parseSecurityLevel(DownloadRequest request) {
        PlayerUtils.DrmLevel drmLevel = PlayerUtils.DrmLevel.NOT_SET;
        JSONObject metadata = null;
        try {
            metadata = new JSONObject(new String(request.data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = AegisUtils.HEX_DIGITS;
        }
        if (metadata != null) {
            String level = "";
            if (metadata.has("securityLevel")) {
                try {
                    level = metadata.getString("securityLevel");
                } catch (JSONException e2) {
                    String stackTraceString2 = Log.getStackTraceString(e2);
                    char[] hexArray2 = AegisUtils.HEX_DIGITS;
                    level = "";
                }
            }
            if ("L1".equals(level)) {
                drmLevel = PlayerUtils.DrmLevel.L1;
            }
            if ("L3".equals(level)) {
                drmLevel = PlayerUtils.DrmLevel.L3;
            }
            return drmLevel;
        }
        return drmLevel;
    }

    /**
     * Expired when the smaller of the license and playback seconds is zero or less; for example,
     * (600, 0) gives true. Exceptions from the DRM query pass to the caller.
     */
    public final synchronized boolean isLicenseExpired(DataSource.Factory httpDataSourceFactory, PlayerUtils.DrmLevel drmLevel, byte[] keySetId) throws DrmSession.DrmSessionException {
        Pair<Long, Long> durations;
        durations = queryLicenseDurations(httpDataSourceFactory, drmLevel, keySetId);
        return Math.min(((Long) durations.first).longValue(), ((Long) durations.second).longValue()) <= 0;
    }

    /**
     * A missing download, or one whose index lookup fails, counts as expired. If the license
     * cannot be checked at either security level, the result is false and the failure is reported
     * to OfflineDatabase.
     */
    public final synchronized boolean hasExpiredLicense(Context context) {
        boolean isLicenseExpired;
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent("DownloadStatus");
        Download entry = null;
        DownloadManager2 manager = DownloadCache.getManager(context);
        try {
            String mediaId = this.mediaSource.name;
            entry = ((DefaultDownloadIndex) manager.downloadIndex).getDownload(mediaId);
        } catch (IOException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = AegisUtils.HEX_DIGITS;
        }
        if (entry == null) {
            return true;
        }
        DownloadRequest request = entry.request;
        byte[] keySetId = request.keySetId;
        PlayerUtils.DrmLevel securityLevel = parseSecurityLevel(request);
        // An unknown level is tried as L1 first.
        if (securityLevel == PlayerUtils.DrmLevel.NOT_SET) {
            securityLevel = PlayerUtils.DrmLevel.L1;
        }
        try {
            isLicenseExpired = isLicenseExpired(httpDataSourceFactory, securityLevel, keySetId);
        } catch (DrmSession.DrmSessionException e2) {
            // The second attempt uses the other level: L1 falls back to L3, and L3 falls back to
            // L1.
            PlayerUtils.DrmLevel drmLevel = PlayerUtils.DrmLevel.L1;
            if (securityLevel == drmLevel) {
                drmLevel = PlayerUtils.DrmLevel.L3;
            }
            try {
                isLicenseExpired = isLicenseExpired(httpDataSourceFactory, drmLevel, keySetId);
            } catch (DrmSession.DrmSessionException e3) {
                JSONObject errorDetails = new JSONObject();
                try {
                    // The report names the second attempt's level but carries the first attempt's
                    // exception.
                    errorDetails.put("securityLevel", drmLevel);
                    OfflineDatabase.getInstance(context).reportErrorAsync(true, errorDetails.toString(), e2);
                } catch (JSONException ignored) {
                }
                return false;
            }
        }
        return isLicenseExpired;
    }
}
