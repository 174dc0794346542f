package app.offline;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import app.integrity.IntegrityConfig;
import app.integrity.IntegrityProviderCache;
import app.integrity.IntegrityResult;

import e5.q_2;
import e5.s_2;

import o5.z_2;

import org.json.JSONException;
import org.json.JSONObject;

import playback.LicenseDrmCallback.KeyRequestException;

import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import ralronia.AegisUtils;

import app.callback3.u_2;

public final class OfflineDownloader {

    /**
     * Loads the manifest, picks a representation from its first period, resolves that
     * representation's format and requests offline key data for it from the session's player.
     * Returns the session URLs with the key bytes. Failures in the session or key steps are logged
     * and rethrown unchanged.
     */
    public static KeyedBytes fetchLicense(
            Context context, DownloadRequest request, IntegrityResult result)
            throws o5.d_2.a_2, JSONException {
        m5.c_2 manifest;
        u_2 format;
        byte[] key;
        String ua = AegisUtils.buildUserAgent(context, "OffLicDlStep");
        e5.k_2.a_2 dataSourceFactory = new e5.k_2.a_2();
        dataSourceFactory.b = ua;
        // The manifest is read through one data source, and a second one from the same factory is
        // used for the segment read below. Both carry the user agent set just above.
        manifest = l5.d_2.e(dataSourceFactory.a(), Uri.parse(request.manifestUrl));
        e5.k_2 dataSource = dataSourceFactory.a();
        m5.g_2 period = manifest.b(0);
        // Type 2 is tried first and type 1 only when the period has no type 2 representation. The
        // chosen type is reused to build the chunk extractor.
        int adaptationSetType = 2;
        m5.j representation = l5.d_2.b(period, 2);
        if (representation == null) {
            adaptationSetType = 1;
            representation = l5.d_2.b(period, 1);
        }
        if (representation == null) {
            format = null;
        } else {
            u_2 manifestFormat = representation.b;
            u_2 sampleFormat = null;
            if (representation.h != null) {
                // read the sample format, including its DRM data, from the initialization segment
                y5.d_2 chunkExtractor = l5.d_2.f(adaptationSetType, manifestFormat);
                try {
                    l5.d_2.d(chunkExtractor, dataSource, representation, false);
                } finally {
                    // The extractor is released even when the segment read throws.
                    chunkExtractor.a.release();
                }
                u_2[] sampleFormats = chunkExtractor.j;
                b5.a_2.e(sampleFormats);
                sampleFormat = sampleFormats[0];
            }
            // A format read from the segment is combined with the manifest format. Without one,
            // the manifest format is used as is.
            format = sampleFormat != null ? sampleFormat.e(manifestFormat) : manifestFormat;
        }
        boolean useAl3 = false;
        // enforceAL3 is read only when dashOptions is set and the integrity result is not a
        // fallback. Malformed JSON or a missing key leaves it false instead of failing the
        // download.
        if (request.dashOptions != null && !(result != null && result.fallback)) {
            try {
                JSONObject options = new JSONObject(request.dashOptions);
                useAl3 = options.getJSONObject("dash").getBoolean("enforceAL3");
            } catch (JSONException e) {
                // no-op
            }
        }
        OfflineSession offlineSession = null;
        try {
            offlineSession = new OfflineSession(context,
                    dataSourceFactory,
                    request.licenseUrl,
                    request.authJson,
                    result,
                    useAl3);
            // The key request runs under the player's monitor, so other code locking the same
            // player cannot interleave with it.
            synchronized (offlineSession.player) {
                b5.a_2.a(format.q != null);
                key = offlineSession.player.b(2, null, format);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw e;
        }
        try {
            String manifestUrl = offlineSession.manifestUrl;
            String mediaUrl = offlineSession.mediaUrl;
            Pair<Long, Long> keySetId = offlineSession.player.c(key);
            keySetId.first.longValue();
            keySetId.second.longValue();
            Objects.toString(keySetId.first);
            Objects.toString(keySetId.second);
            offlineSession.player.c.quit();
            return new KeyedBytes(mediaUrl, manifestUrl, key);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw e;
        }
    }

    /**
     * The optional "token" in authJson becomes the nonce of an integrity request to serverUrl.
     * authJson is parsed before serverUrl is checked, so malformed JSON fails with 1050 even when
     * no server is set. With a null or empty serverUrl, no request is made and null is returned.
     */
    public static IntegrityResult fetchDownloadInfo(
            Context context, DownloadRequest request) throws DownloadException {
        String authToken = null;
        if (request.authJson != null) {
            try {
                JSONObject json = new JSONObject(request.authJson);
                if (json.has("token")) {
                    authToken = json.getString("token");
                }
            } catch (JSONException error) {
                throw new DownloadException(1050,
                        -1, error.getClass().getSimpleName() + ": " + error.getMessage(), error);
            }
        }
        if (request.serverUrl == null || request.serverUrl.isEmpty()) {
            return null;
        }

        LicenseFetcher fetcher = new LicenseFetcher(context, authToken,
                request.serverUrl, request.enabled);
        try {
            return fetcher.waitForResult();
        } catch (LicenseFetcher.LicenseFetchException e) {
            throw new DownloadException(1051,
                    -1, e.error.errorMessage, e);
        }
    }

    /**
     * Maps every failure of fetchLicense to a DownloadException with a code, a subcode (-1 when
     * none applies) and a message.
     */
    public static KeyedBytes downloadLicense(Context context,
                         DownloadRequest request,
                         IntegrityResult integrityResult) throws DownloadException {
        try {
            return fetchLicense(context, request, integrityResult);
        } catch (o5.d_2.a_2 e) {
            String errMsg = o5.d_2.a_2.class.getSimpleName() + ": " + e.getMessage();
            KeyRequestException obtainedError = null;

            Throwable throwable = e.getCause();
            // The whole cause chain is walked, so a KeyRequestException wrapped at any depth
            // supplies the code, HTTP status and message.
            while (throwable != null) { // find original error
                if (throwable instanceof KeyRequestException) {
                    obtainedError = (KeyRequestException) throwable;
                    break;
                }
                throwable = throwable.getCause();
            }

            int errorCode = 1050;
            int errorSubcode = -1;
            if (obtainedError != null) {
                errorCode = obtainedError.code;
                // For codes 2036 and 2039, the cached integrity config and provider are cleared,
                // so the next attempt starts without them.
                if (errorCode >= 2029 && errorCode <= 2039
                        && (errorCode == 2036 || errorCode == 2039)) {
                    // drop the cached integrity state
                    IntegrityConfig.getInstance();
                    IntegrityConfig.cached = null;
                    IntegrityProviderCache.getInstance(context).provider = null;
                }
                errorSubcode = obtainedError.httpStatus;
                errMsg = obtainedError.message;
                if (errMsg == null) {
                    errMsg = KeyRequestException.class.getSimpleName();
                }
                // A TLS handshake failure under the key request replaces the code with 1052 and a
                // fixed message, while keeping the HTTP status as the subcode.
                if (obtainedError.getCause() instanceof SSLHandshakeException) {
                    errorCode = 1052;
                    errorSubcode = obtainedError.httpStatus;
                    errMsg = "Unable to establish a secure connection";
                }
            } else if (e.getCause() instanceof q_2) {
                if (e.getCause() instanceof s_2) {
                    s_2 hse = (s_2) e.getCause();
                    errorSubcode = hse.e;
                    errMsg = "License denied: " + errorSubcode;
                }
            } else {
                // Any other cause is reported as 1060.
                errorCode = 1060;
            }
            // The found KeyRequestException is attached as the cause when there is one; otherwise
            // the wrapper is attached.
            Throwable cause = obtainedError != null ? obtainedError : e;
            throw new DownloadException(errorCode, errorSubcode, errMsg, cause);
        } catch (IllegalStateException e) {
            throw new DownloadException(1060,
                    -1, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        } catch (Exception e) { // unexpected failure
            // z_2 is reported as 1060, like IllegalStateException. Every other exception is
            // reported as 1050.
            if (e instanceof z_2) {
                throw new DownloadException(1060,
                        -1, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            }
            // Restores the interrupt flag so callers still see the interruption after it is
            // wrapped.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new DownloadException(1050,
                    -1, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
