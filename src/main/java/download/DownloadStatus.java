package download;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.download.DownloadCache;
import app.download.DownloadManager2;
import app.offline.OfflineDatabase;
import app.player.util.PlayerUtils;

import hc.Charsets;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import playback.DrmCallback;

import player.model.MediaSource;

import util.CommonUtils;

/**
 * Snapshot of one download's state as passed to listeners. Every field except hasSubtitles is
 * final.
 */
public final class DownloadStatus {
    public final long duration;
    public boolean hasSubtitles;
    public final MediaSource mediaSource;
    public final String scrubSpritesPath;
    public final int status;
    public final int error;
    public final String token;
    public final long expirationTime;
    public final long downloadSize;
    public final int percent;
    public final String manuallyTriggerEventsDiff;

    /**
     * Arguments are not in field order, and fileSize is stored as downloadSize. Check positions
     * when calling.
     */
    public DownloadStatus(MediaSource mediaSource, String scrubSpritesPath, int status, int error, String token, long expirationTime, long fileSize, long duration, int percent, boolean hasSubtitles, String manuallyTriggerEventsDiff) {
        this.mediaSource = mediaSource;
        this.scrubSpritesPath = scrubSpritesPath;
        this.status = status;
        this.error = error;
        this.token = token;
        this.expirationTime = expirationTime;
        this.downloadSize = fileSize;
        this.duration = duration;
        this.percent = percent;
        this.hasSubtitles = hasSubtitles;
        this.manuallyTriggerEventsDiff = manuallyTriggerEventsDiff;
    }

    /**
     * Builds a one-off DRM session manager for the given level and returns the pair of durations
     * it reports for keySetId. L1 uses the shared provider; any other level, NOT_SET included,
     * builds its own.
     */
    public static Pair<Long, Long> queryLicenseDurations(e5.k_2.a_2 httpDataSourceFactory, PlayerUtils.DrmLevel drmLevel, byte[] keySetId) throws o5.d_2.a_2 {
        Object format = o5.y_2.f;
        HashMap keyRequestParameters = new HashMap<>();
        int[] trackTypes = new int[0];
        UUID widevineUuid = y4.l_2.d;
        o5.o_2.c_2 mediaDrmProvider = drmLevel == PlayerUtils.DrmLevel.L1 ? o5.s_2.d : new b5.e_2();
        // Throws NullPointerException here if the UUID is null, before any session is built.
        widevineUuid.getClass();
        DrmCallback.LicenseRetryPolicy retryPolicy = new DrmCallback.LicenseRetryPolicy();
        keyRequestParameters.clear();
        o5.t_2 licenseCallback = new o5.t_2(null, false, httpDataSourceFactory);
        o5.b_2 drmSessionManager = new o5.b_2(widevineUuid, mediaDrmProvider, licenseCallback, keyRequestParameters, false, trackTypes, false, retryPolicy, 300000L);
        o5.g_2.a_2 eventDispatcher = new o5.g_2.a_2();
        return new o5.y_2(drmSessionManager, eventDispatcher).c(keySetId);
    }

    /**
     * Maps the stored state to a status code: 0->2, 1->4, 2->3, 3->5, 4->6, 5->7, 7->8, and
     * anything else, 6 included, to 1.
     */
    public static DownloadStatus parseDownloadStatus(u5.c_2 entry) {
        int status;
        u5.i_2 request = entry.a;
        int state = entry.b;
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
        // Unparseable metadata leaves metadata null. Title, folder, description and duration then
        // keep their defaults.
        try {
            metadata = new JSONObject(new String(entry.a.g, Charsets.UTF_8));
        } catch (JSONException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = CommonUtils.HEX_ARRAY;
        }
        long duration = 0L;
        boolean savedOffline = false;
        String title = null;
        String displayTitle = null;
        String localStorageFolder = null;
        if (metadata != null) {
            // Fields read before a failure are kept; the duration stays 0 then.
            try {
                title = metadata.optString("title");
                displayTitle = metadata.optString("displayTitle");
                metadata.optString("posterPath");
                localStorageFolder = metadata.optString("localStorageFolder");
                savedOffline = metadata.optBoolean("saved_offline", false);
                description = metadata.optString("description");
                metadata.optString("displayDescription");
                JSONObject dlspec = new JSONObject(metadata.getString("dlspec"));
                duration = Long.parseLong(new JSONObject(dlspec.getString("dss.meta")).optString("duration", "0")) * 1000L;
            } catch (JSONException e2) {
                String stackTraceString2 = Log.getStackTraceString(e2);
                char[] hexArray2 = CommonUtils.HEX_ARRAY;
            }
        }
        // Rounded and capped at 100. In state 3 the percent is forced to 100, so 97.2 reports 100
        // there but 97 in other states.
        int min = Math.min(Math.round(entry.h.b), 100);
        if (min < 100 && entry.b == 3) {
            min = 100;
        }
        // Error is always 1001 and token always null for parsed entries.
        return new DownloadStatus(new MediaSource(2, duration, request.a().a, title, description), localStorageFolder, status, 1001, null, entry.d, entry.e, entry.h.a, min, savedOffline, displayTitle);
    }

    /**
     * Returns "" when the metadata cannot be parsed or has no scrub_path.
     */
    public static String readScrubPath(u5.c_2 entry) {
        JSONObject metadata = null;
        try {
            metadata = new JSONObject(new String(entry.a.g, Charsets.UTF_8));
        } catch (JSONException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = CommonUtils.HEX_ARRAY;
        }
        return metadata != null ? metadata.optString("scrub_path") : "";
    }

    /**
     * Only the exact strings "L1" and "L3" set a level. A missing key, another value or
     * unparseable metadata gives NOT_SET.
     */
    public static PlayerUtils.DrmLevel parseSecurityLevel(u5.i_2 request) {
        PlayerUtils.DrmLevel drmLevel = PlayerUtils.DrmLevel.NOT_SET;
        JSONObject metadata = null;
        try {
            metadata = new JSONObject(new String(request.g, Charsets.UTF_8));
        } catch (JSONException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = CommonUtils.HEX_ARRAY;
        }
        if (metadata != null) {
            String level = "";
            if (metadata.has("securityLevel")) {
                try {
                    level = metadata.getString("securityLevel");
                } catch (JSONException e2) {
                    String stackTraceString2 = Log.getStackTraceString(e2);
                    char[] hexArray2 = CommonUtils.HEX_ARRAY;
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
     * Expired when either of the two durations is zero or negative.
     */
    public final synchronized boolean isLicenseExpired(e5.k_2.a_2 httpDataSourceFactory, PlayerUtils.DrmLevel drmLevel, byte[] keySetId) throws o5.d_2.a_2 {
        Pair<Long, Long> durations;
        durations = queryLicenseDurations(httpDataSourceFactory, drmLevel, keySetId);
        return Math.min(((Long) durations.first).longValue(), ((Long) durations.second).longValue()) <= 0;
    }

    /**
     * Returns true when the download is not in the index. If both DRM levels fail, the error is
     * reported and false is returned, so a failed check never counts as expired.
     */
    public final synchronized boolean hasExpiredLicense(Context context) {
        boolean isLicenseExpired;
        e5.k_2.a_2 httpDataSourceFactory = new e5.k_2.a_2();
        httpDataSourceFactory.b = "DownloadStatus";
        u5.c_2 entry = null;
        DownloadManager2 manager = DownloadCache.getManager(context);
        try {
            String mediaId = this.mediaSource.name;
            entry = ((u5.a_2) manager.downloadIndex).c(mediaId);
        } catch (IOException e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] hexArray = CommonUtils.HEX_ARRAY;
        }
        if (entry == null) {
            return true;
        }
        u5.i_2 request = entry.a;
        byte[] keySetId = request.e;
        PlayerUtils.DrmLevel securityLevel = parseSecurityLevel(request);
        // With no stored level, L1 is tried first.
        if (securityLevel == PlayerUtils.DrmLevel.NOT_SET) {
            securityLevel = PlayerUtils.DrmLevel.L1;
        }
        try {
            isLicenseExpired = isLicenseExpired(httpDataSourceFactory, securityLevel, keySetId);
        } catch (o5.d_2.a_2 e2) {
            // One retry on the other level: L1 falls back to L3, and anything else retries on L1.
            PlayerUtils.DrmLevel drmLevel = PlayerUtils.DrmLevel.L1;
            if (securityLevel == drmLevel) {
                drmLevel = PlayerUtils.DrmLevel.L3;
            }
            try {
                isLicenseExpired = isLicenseExpired(httpDataSourceFactory, drmLevel, keySetId);
            } catch (o5.d_2.a_2 e3) {
                JSONObject errorDetails = new JSONObject();
                try {
                    // The report carries the level of the second attempt but the exception from
                    // the first.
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
