/*
 * Runs the offline license steps for a DownloadRequest and reports each failure as a
 * DownloadException with a numeric code. fetchDownloadInfo obtains an IntegrityResult through
 * LicenseFetcher, or null when the request has no server URL. downloadLicense takes such a result,
 * calls fetchLicense and maps its exceptions to codes. fetchLicense loads the DASH manifest and
 * the format carrying the DRM data, then opens an OfflineSession and downloads the offline
 * license. It returns the key set id together with the security level and annotation code that the
 * license server sent.
 */
package app.offline;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import app.integrity.IntegrityConfig;
import app.integrity.IntegrityProviderCache;
import app.integrity.IntegrityResult;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.dash.DashUtil;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import org.json.JSONException;
import org.json.JSONObject;

import playback.LicenseDrmCallback.KeyRequestException;

import java.io.IOException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import ralronia.AegisUtils;


public final class OfflineDownloader {

    /**
     * Does blocking network work. Once the session exists, its helper is released on each exit
     * path: in the first catch before rethrowing, or in the finally below.
     */
    public static KeyedBytes fetchLicense(
            Context context, DownloadRequest request, IntegrityResult result)
            throws DrmSession.DrmSessionException, IOException, InterruptedException, JSONException {
        DashManifest manifest;
        Format format;
        byte[] key;
        String ua = AegisUtils.buildUserAgent(context, "OffLicDlStep");
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setUserAgent(ua);
        manifest = DashUtil.loadManifest(dataSourceFactory.createDataSource(), Uri.parse(request.manifestUrl));
        DataSource dataSource = dataSourceFactory.createDataSource();
        // The first period's video representation, else its audio one, gives the format; a
        // format read from its initialization segment, DRM data included, is combined with the
        // manifest format.
        format = DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0));
        boolean useAl3 = false;
        // enforceAL3 is read only when dash options exist and the integrity result is not a
        // fallback. For example, {"dash":{"enforceAL3":true}} gives true, while invalid JSON or a
        // missing dash or enforceAL3 key leaves it false.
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
            // Holds the helper's monitor during the download, so other code synchronizing on the
            // same helper waits for it.
            synchronized (offlineSession.player) {
                key = offlineSession.player.downloadLicense(format);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            // offlineSession is still null when its constructor threw, so there is no helper to
            // release; the exception is rethrown unchanged.
            if (offlineSession != null) {
                offlineSession.player.release();
            }
            throw e;
        }
        try {
            // Despite their names, these fields hold the securityLevel and annotationCode that
            // OfflineSession.onLicenseResponse stored while downloadLicense ran; either one is
            // null if the reply lacked it.
            String manifestUrl = offlineSession.manifestUrl;
            String mediaUrl = offlineSession.mediaUrl;
            // The pair holds the remaining license duration and the remaining playback duration,
            // in seconds, for this key set.
            Pair<Long, Long> keySetId = offlineSession.player.getLicenseDurationRemainingSec(key);
            keySetId.first.longValue();
            keySetId.second.longValue();
            Objects.toString(keySetId.first);
            Objects.toString(keySetId.second);
            // The annotation code goes in as the first argument and the security level as the
            // second, followed by the key set id.
            return new KeyedBytes(mediaUrl, manifestUrl, key);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw e;
        } finally {
            // Runs after both the return and the rethrow, so on this path the helper is released
            // exactly once.
            offlineSession.player.release();
        }
    }

    /**
     * authJson is parsed before the serverUrl check, so malformed auth data fails with 1050 even
     * when no integrity check would run.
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

        // The auth token, which may be null, serves as the nonce and the server URL as the cloud
        // project number. enabled, always true from the request constructor, serves as the
        // fallback flag.
        LicenseFetcher fetcher = new LicenseFetcher(context, authToken,
                request.serverUrl, request.enabled);
        try {
            // Blocks until the fetcher's callback fires; a reported error becomes code 1051 with
            // the error's message.
            return fetcher.waitForResult();
        } catch (LicenseFetcher.LicenseFetchException e) {
            throw new DownloadException(1051,
                    -1, e.error.errorMessage, e);
        }
    }

    /**
     * Maps each failure of fetchLicense to a DownloadException. DRM session errors use the code of
     * a KeyRequestException found in the cause chain, and otherwise get 1050 for HTTP failures or
     * 1060. IllegalStateException and UnsupportedDrmException give 1060, and anything else gives
     * 1050.
     */
    public static KeyedBytes downloadLicense(Context context,
                         DownloadRequest request,
                         IntegrityResult integrityResult) throws DownloadException {
        try {
            return fetchLicense(context, request, integrityResult);
        } catch (DrmSession.DrmSessionException e) {
            String errMsg = DrmSession.DrmSessionException.class.getSimpleName() + ": " + e.getMessage();
            KeyRequestException obtainedError = null;

            // Walks the whole cause chain, because the KeyRequestException may be wrapped by
            // several layers.
            Throwable throwable = e.getCause();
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
                // Only codes 2036 and 2039 pass this test; they clear the cached project number
                // and integrity token provider.
                if (errorCode >= 2029 && errorCode <= 2039
                        && (errorCode == 2036 || errorCode == 2039)) {
                    // drop the cached integrity state
                    IntegrityConfig.getInstance();
                    IntegrityConfig.projectNumber = null;
                    IntegrityProviderCache.getInstance(context).tokenProvider = null;
                }
                // For example, a KeyRequestException with code 2036 and status 403 yields
                // DownloadException(2036, 403, its message).
                errorSubcode = obtainedError.httpStatus;
                errMsg = obtainedError.message;
                if (errMsg == null) {
                    errMsg = KeyRequestException.class.getSimpleName();
                }
                // A TLS handshake failure underneath overrides the code with 1052 and a fixed
                // message, keeping the HTTP status as the subcode.
                if (obtainedError.getCause() instanceof SSLHandshakeException) {
                    errorCode = 1052;
                    errorSubcode = obtainedError.httpStatus;
                    errMsg = "Unable to establish a secure connection";
                }
            } else if (e.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                if (e.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException hse = (HttpDataSource.InvalidResponseCodeException) e.getCause();
                    errorSubcode = hse.responseCode;
                    errMsg = "License denied: " + errorSubcode;
                }
            } else {
                // Any other DRM session failure is reported as 1060.
                errorCode = 1060;
            }
            // When a KeyRequestException was found it becomes the cause, so its details are kept
            // rather than those of the outer wrapper.
            Exception cause = obtainedError != null ? obtainedError : e;
            throw new DownloadException(errorCode, errorSubcode, errMsg, cause);
        } catch (IllegalStateException e) {
            throw new DownloadException(1060,
                    -1, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        } catch (Exception e) { // unexpected failure
            // UnsupportedDrmException is reported as 1060, like IllegalStateException. Every other exception is
            // reported as 1050.
            if (e instanceof UnsupportedDrmException) {
                throw new DownloadException(1060,
                        -1, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            }
            // Restores the interrupt flag that throwing InterruptedException cleared, so callers
            // can still see the interruption after it is wrapped.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Also covers IOException, JSONException and the IllegalArgumentException that
            // OfflineSession throws for a license URL without /wv or for a bad token or videoId.
            throw new DownloadException(1050,
                    -1, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
