/*
 * Sets up a Widevine OfflineLicenseHelper whose license requests go through LicenseDrmCallback,
 * which wraps an HttpMediaDrmCallback for the license URL. When auth JSON is given, the URL is cut
 * before its /wv segment, and the token and video data become VideoParams for that callback. This
 * object is passed as the callback's LicenseResponseListener. onLicenseResponse records fields
 * from the reply, and OfflineDownloader reads them after the download.
 */
package app.offline;

import android.content.Context;
import android.util.Log;

import app.integrity.IntegrityResult;
import app.player6.VideoParams;

import java.util.HashMap;
import java.util.UUID;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DummyExoMediaDrm;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import org.json.JSONException;
import org.json.JSONObject;

import playback.LicenseDrmCallback;

import ralronia.AegisUtils;

public final class OfflineSession implements LicenseDrmCallback.LicenseResponseListener {
    /**
     * From the license server's reply: the security level granted ("L1" or "L3") and the
     * annotation code, kept with the download as its "securityLevel" and "annotationCode".
     */
    public String manifestUrl, mediaUrl;
    /**
     * Stays null when building the session manager throws, because that failure is only logged
     * here.
     */
    public OfflineLicenseHelper player;

    /**
     * Opens the platform MediaDrm with its security level set to L3; without Widevine support a
     * dummy drm is returned.
     */
    public static final ExoMediaDrm.Provider L3_DRM_PROVIDER = uuid -> {
        try {
            FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(uuid);
            mediaDrm.setPropertyString("securityLevel", "L3");
            return mediaDrm;
        } catch (UnsupportedDrmException e) {
            return new DummyExoMediaDrm();
        }
    };

    public OfflineSession(Context context,
                   DataSource.Factory dataSourceFactory,
                   String licenseUrl,
                   String authJson,
                   IntegrityResult integrityResult,
                   boolean useAl3) throws JSONException {
        // The same flag goes to LicenseDrmCallback. Without auth JSON no params are built and the
        // license URL is used unchanged.
        final boolean hasAuthJson = authJson != null;

        VideoParams params = null;
        if (hasAuthJson) {
            try {
                // Keeps the text before the first /wv, so host/drm/wv/lic becomes host/drm. A URL
                // without /wv, or a null URL, ends as IllegalArgumentException.
                int i = licenseUrl.indexOf("/wv");
                if (i < 0)
                    throw new java.lang.IllegalArgumentException();
                licenseUrl = licenseUrl.substring(0, i); // drop the /wv path
            } catch (Exception e) {
                throw new java.lang.IllegalArgumentException(e.getMessage());
            }
            // parsing & validating authjson ...
            JSONObject jo = new JSONObject(authJson);
            String token, videoData;
            // A JWT token selects the videoId field, re-encoded with encodeVideoId; any other
            // token uses the playbackInfo field as given. A missing token, videoId or playbackInfo
            // key throws JSONException to the caller.
            if (AegisUtils.isJwtToken(jo.getString("token"))) {
                token = jo.getString("token");
                videoData = jo.getString("videoId");
                String encodedId;
                try {
                    if (!AegisUtils.isJwtToken(token)) {
                        throw new IllegalArgumentException("token is not in required format");
                    }
                    encodedId = AegisUtils.encodeVideoId(videoData);
                } catch (Exception e) {
                    // Any failure in this block, including one from encodeVideoId, surfaces with
                    // the videoId message.
                    throw new IllegalArgumentException("videoId is not in required format");
                }
                String[] extras = new String[0];
                HashMap<String, Object> headers = new HashMap<>();
                // The two VideoParams calls differ only in the video data and the eighth argument,
                // which is Integer.MIN_VALUE here and 0 below.
                params = new VideoParams(token, encodedId, null, false, null, 0, Integer.MAX_VALUE, Integer.MIN_VALUE, true, false, false, Integer.MAX_VALUE, 0, extras, false, true, null, headers);
            } else {
                token = jo.getString("token");
                videoData = jo.getString("playbackInfo");
                String[] extras = new String[0];
                HashMap<String, Object> headers = new HashMap<>();
                params = new VideoParams(token, videoData, null, false, null, 0, Integer.MAX_VALUE, 0, true, false, false, Integer.MAX_VALUE, 0, extras, false, true, null, headers);
            }
        }

        try {
            // Left empty, so key requests carry no extra parameters.
            HashMap<String, String> optionalKeyRequestParameters = new HashMap<>();
            UUID uuid = C.WIDEVINE_UUID;
            // enforceAL3 selects the L3 provider. Otherwise the shared default provider is used.
            ExoMediaDrm.Provider dsmf = useAl3 ? L3_DRM_PROVIDER : FrameworkMediaDrm.DEFAULT_PROVIDER;
            HttpMediaDrmCallback drmCallback =
                    new HttpMediaDrmCallback(licenseUrl, false, dataSourceFactory);
            // This object is the response listener, which is how license replies reach
            // onLicenseResponse.
            LicenseDrmCallback licenseCallback = new LicenseDrmCallback(context,
                    false, hasAuthJson, params, integrityResult, licenseUrl,
                    drmCallback,
                    this);
            // Sessions are kept alive for 300000 ms, five minutes, after their last release.
            DefaultDrmSessionManager builder = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(uuid, dsmf)
                    .setKeyRequestParameters(optionalKeyRequestParameters)
                    .setSessionKeepaliveMs(300000L)
                    .build(licenseCallback);
            // No listeners are added to this event dispatcher.
            player = new OfflineLicenseHelper(builder, new DrmSessionEventListener.EventDispatcher());
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * A reply without a key leaves the field as it was.
     */
    @Override
    public final void onLicenseResponse(long durationMs, String response) {
        // durationMs is not used. A reply that is not JSON is logged and leaves both fields as
        // they were.
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("securityLevel")) {
                // securityLevel lands in manifestUrl and annotationCode in mediaUrl;
                // OfflineDownloader passes these values into KeyedBytes.
                manifestUrl = json.getString("securityLevel");
            }
            if (json.has("annotationCode")) {
                mediaUrl = json.getString("annotationCode");
            }
        } catch (JSONException e) {
            Log.getStackTraceString(e);
        }
    }
}
