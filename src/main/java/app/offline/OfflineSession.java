package app.offline;

import android.content.Context;
import android.util.Log;

import app.callback.SafeCallback;
import app.integrity.IntegrityResult;
import app.player6.VideoParams;

import b5.z_2;

import java.util.HashMap;
import java.util.UUID;

import o5.o_2;
import o5.s_2;
import o5.t_2;
import o5.y_2;

import org.json.JSONException;
import org.json.JSONObject;

import playback.LicenseDrmCallback;

import ralronia.AegisUtils;

/**
 * Builds the DRM player for one offline license request. If building it throws, the exception is
 * only logged and player stays null.
 */
public final class OfflineSession {
    public String manifestUrl, mediaUrl;
    public y_2 player;

    public OfflineSession(Context context,
                   e5.k_2.a_2 dataSourceFactory,
                   String licenseUrl,
                   String authJson,
                   IntegrityResult integrityResult,
                   boolean useAl3) throws JSONException {
        final boolean hasAuthJson = authJson != null;

        VideoParams params = null;
        // With authJson set, licenseUrl is cut at the first "/wv", e.g. "a/b/wv/c" becomes "a/b".
        // A URL without "/wv" throws IllegalArgumentException.
        if (hasAuthJson) {
            try {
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
            // A JWT token selects the videoId form, which passes the encoded videoId. Otherwise
            // playbackInfo is passed as is. The two VideoParams differ only in the eighth argument
            // (Integer.MIN_VALUE vs 0). A missing key throws JSONException.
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
                    // Any failure while encoding is reported as a videoId format error.
                    throw new IllegalArgumentException("videoId is not in required format");
                }
                String[] extras = new String[0];
                HashMap<String, String> headers = new HashMap<>();
                params = new VideoParams(token, encodedId, null, false, null, 0, Integer.MAX_VALUE, Integer.MIN_VALUE, true, false, false, Integer.MAX_VALUE, 0, extras, false, true, null, headers);
            } else {
                token = jo.getString("token");
                videoData = jo.getString("playbackInfo");
                String[] extras = new String[0];
                HashMap<String, String> headers = new HashMap<>();
                params = new VideoParams(token, videoData, null, false, null, 0, Integer.MAX_VALUE, 0, true, false, false, Integer.MAX_VALUE, 0, extras, false, true, null, headers);
            }
        }

        try {
            Object drmInitData = y_2.f;
            HashMap<String, String> optionalKeyRequestParameters = new HashMap<>();
            int[] playerTracks = new int[0];
            UUID uuid = y4.l_2.d;
            // enforceAL3 selects a new z_2. Otherwise the shared s_2.d is used.
            o_2.c_2 dsmf = useAl3 ? new z_2() : s_2.d;
            LicenseDrmCallback.LicenseRetryPolicy lrp = new LicenseDrmCallback.LicenseRetryPolicy();
            optionalKeyRequestParameters.clear();
            t_2 drmCallback =
                    new t_2(licenseUrl, false, dataSourceFactory);
            LicenseDrmCallback licenseCallback = new LicenseDrmCallback(context,
                    false, hasAuthJson, params, integrityResult, licenseUrl,
                    drmCallback,
                    new SafeCallback(8, this));
            o5.b_2 builder = new o5.b_2(
                    uuid,
                    dsmf,
                    licenseCallback,
                    optionalKeyRequestParameters,
                    false, playerTracks, false, lrp,
                    300000L
            );
            player = new y_2(builder, new o5.g_2.a_2());
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }
}
