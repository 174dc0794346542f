/*
 * Answers DRM provisioning and license requests for the media3 DRM session. Provisioning always
 * goes to the HttpMediaDrmCallback delegate, and key requests go there too unless wrapped mode is
 * set. In wrapped mode the request is packed into a token, POSTed as JSON to licenseUrl over TLS
 * that trusts only a bundled key store, and answered with the Base64 "license" field of the reply.
 * Every failure leaves as a MediaDrmCallbackException whose cause is a KeyRequestException, and
 * LicenseRetryPolicy reads that cause to stop retries when the server gave a definite error code
 * or the TLS handshake failed.
 */
package playback;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import app.integrity.IntegrityResult;
import app.player6.VideoParams;
import app.player.util.AppConfig;
import ralronia.AegisUtils;

import com.ralronia.aegis.R;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.KeysExpiredException;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes and forwards a proper byte array to the ExoPlayer
 */

public final class LicenseDrmCallback implements MediaDrmCallback {
    public final Context context;
    /**
     * When true, every key request fails at once with KeysExpiredException while provisioning
     * still works.
     */
    public final boolean rejectRequests;
    public final String licenseUrl;
    /**
     * Wrapped mode sends key requests to licenseUrl instead of the delegate; both constructors
     * refuse it without params and a non-empty licenseUrl.
     */
    public final boolean isWrapped;
    public final VideoParams wrappedParams;
    public final IntegrityResult keyParams;
    /**
     * Passed unchanged into the license token; it stays null unless the second constructor
     * supplied it.
     */
    public String sessionToken = null;
    public final MediaDrmCallback delegate;
    /**
     * May be null; when set, it receives the duration and raw body of each wrapped license reply.
     */
    public final LicenseResponseListener listener;

    /**
     * With isWrapped false, params and licenseUrl may be null, because key requests then go to the
     * delegate.
     */
    public LicenseDrmCallback(Context context, final boolean rejectRequests, final boolean isWrapped, final VideoParams params, final IntegrityResult keyParams, final String licenseUrl, final HttpMediaDrmCallback requestFactory, final LicenseResponseListener callback) {
        if (isWrapped && (params == null || AegisUtils.isNullOrEmpty(licenseUrl))) {
            throw new IllegalArgumentException("invalid wrapped params");
        }
        this.context = context;
        this.rejectRequests = rejectRequests;
        this.licenseUrl = licenseUrl;
        this.isWrapped = isWrapped;
        this.wrappedParams = params;
        this.keyParams = keyParams;
        this.delegate = requestFactory;
        this.listener = callback;
    }

    /**
     * Always wrapped and never rejecting; this is the only constructor that sets sessionToken.
     */
    public LicenseDrmCallback(Context context, final VideoParams wrappedParams, final IntegrityResult keyParams, final String licenseUrl, final HttpMediaDrmCallback requestFactory, final LicenseResponseListener listener, final String sessionToken) {
        if (wrappedParams == null || AegisUtils.isNullOrEmpty(licenseUrl)) {
            throw new IllegalArgumentException("invalid wrapped params");
        }
        this.context = context;
        this.rejectRequests = false;
        this.licenseUrl = licenseUrl;
        this.isWrapped = true;
        this.wrappedParams = wrappedParams;
        this.keyParams = keyParams;
        this.delegate = requestFactory;
        this.listener = listener;
        this.sessionToken = sessionToken;
    }

    /**
     * Builds an exception with an empty URI, no headers and zero bytes loaded, so failures that
     * happen outside an HTTP load still fit the MediaDrmCallbackException the interface declares.
     */
    public static MediaDrmCallbackException wrapError(Exception e) {
        Map<String, String> headers = Collections.emptyMap();
        Uri uri = Uri.EMPTY;
        DataSpec dataSpec = new DataSpec.Builder().setUri(uri).setHttpRequestHeaders(headers).build();
        return new MediaDrmCallbackException(dataSpec, Uri.EMPTY, new HashMap<>(), 0L, e);
    }

    public enum ErrorType {PROVISION, KEY}

    /**
     * Carried as the cause inside MediaDrmCallbackException; errorType tells provisioning failures
     * from key failures, and noValidCode is what LicenseRetryPolicy reads.
     */
    public static final class KeyRequestException extends IOException {
        public final ErrorType errorType;
        public final int code;
        public final String message;
        public final int httpStatus;
        public final boolean noValidCode;

        public KeyRequestException(ErrorType errorType, Exception cause) {
            // With no server code, code -1 makes noValidCode true, so the failure stays retryable.
            this(errorType, -1, null, -1, cause);
        }

        public KeyRequestException(ErrorType errorType, int code, String message, int httpStatus, Exception cause) {
            super(cause);
            this.errorType = errorType;
            this.code = code;
            this.message = message;
            this.httpStatus = httpStatus;
            // Any code of zero or below counts as no valid code: a 403 body with code 42 gives
            // false and stops retries, while a missing code (-1) keeps them.
            this.noValidCode = code <= 0;
        }

        /**
         * The marker value is ignored; this form sets noValidCode false without any code, which
         * makes the failure final, and it is used for TLS handshake errors.
         */
        public KeyRequestException(ErrorType errorType, Exception cause, int marker) {
            super(cause);
            this.errorType = errorType;
            this.code = -1;
            this.message = null;
            this.httpStatus = -1;
            this.noValidCode = false;
        }
    }

    public static final class LicenseRetryPolicy extends DefaultLoadErrorHandlingPolicy {
        @Override
        public final long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
            IOException exception = loadErrorInfo.exception;
            // Other exceptions get the default delay; returning C.TIME_UNSET tells the loader not
            // to retry, so the error becomes final.
            if (!(exception instanceof KeyRequestException)) {
                return super.getRetryDelayMsFor(loadErrorInfo);
            }

            KeyRequestException licenseRequestException = (KeyRequestException) exception;
            if (!licenseRequestException.noValidCode) {
                // no retry when the server answered with an error code
                return C.TIME_UNSET;
            }
            return super.getRetryDelayMsFor(loadErrorInfo);
        }
    }

    @Override
    public final byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        try {
            return this.delegate.executeProvisionRequest(uuid, request);
        } catch (MediaDrmCallbackException e) {
            // A delegate failure keeps its data spec, redirect URI, headers and byte count; only
            // the cause is replaced by a PROVISION KeyRequestException with no code, so it remains
            // retryable.
            KeyRequestException error = new KeyRequestException(ErrorType.PROVISION, e);
            throw new MediaDrmCallbackException(e.dataSpec, e.uriAfterRedirects, e.responseHeaders, e.bytesLoaded, (error));
        } catch (Exception e) {
            // Any other exception gets the empty data spec from wrapError.
            throw wrapError(new KeyRequestException(ErrorType.PROVISION, e));
        }
    }

    @Override
    public final byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        // Checked before anything else, so a rejecting callback never contacts the delegate or the
        // license server.
        if (rejectRequests) {
            throw wrapError(new KeysExpiredException());
        }

        try {
            if (!isWrapped) {
                return this.delegate.executeKeyRequest(uuid, request);
            }

            JSONObject reqBody = new JSONObject();
            // The DRM request bytes go into the token together with the video params, the session
            // token and the integrity result.
            String token = AegisUtils.buildLicenseRequest(context, wrappedParams, sessionToken, keyParams, request.getData());
            reqBody.put("token", token);

            // Timing covers only the POST and reading its body, not building the token.
            long requestStartTime = System.currentTimeMillis();
            // send to license url
            String resp = postLicenseRequest(reqBody.toString());

            long licenseObtainTime = System.currentTimeMillis() - requestStartTime;
            if (listener != null) {
                // Only status 200 replies reach the listener, since postLicenseRequest throws for
                // any other status; the listener sees the body before it is parsed, so it also
                // gets replies that later fail as JSON.
                listener.onLicenseResponse(licenseObtainTime, resp);
            }

            // read from response, decode and forward
            JSONObject licenseResponse = new JSONObject(resp);
            String license = licenseResponse.getString("license");

            // The decoded bytes are returned to the DRM session as the key response.
            return Base64.decode(license, Base64.NO_WRAP);
        } catch (KeyRequestException e1) {
            throw wrapError(e1);
        } catch (IOException | JSONException | CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            // A failed TLS handshake uses the marker constructor and so is not retried; other I/O,
            // JSON and key store failures carry no code and stay retryable.
            if (e instanceof SSLHandshakeException) {
                throw wrapError(new KeyRequestException(ErrorType.KEY, e, 0));
            } else {
                throw wrapError(new KeyRequestException(ErrorType.KEY, e));
            }
        }
    }

    /**
     * Posts the license request to the license server and retrieves the JSON response
     */
    public final String postLicenseRequest(String params) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        int[] rawCertResourceIds = {R.raw.certificate};

        // load the bundled trust store
        KeyStore localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        char[] password = "KEYSTORE_PASSWORD".toCharArray();
        // The trust store is read from the raw resource on every call, so each request builds a
        // new SSL context.
        InputStream is = context.getResources().openRawResource(rawCertResourceIds[0]);
        try {
            localTrustStore.load(is, password);
        } finally {
            is.close();
        }

        // create TrustManager factory with our keystore
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialised with only this store, the trust managers accept just the certificates it
        // holds, not the system ones.
        tmf.init(localTrustStore);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        TrustManager[] trustManagers = tmf.getTrustManagers();
        SecureRandom secureRandom = new SecureRandom();
        URL url;
        sslContext.init(null, trustManagers, secureRandom);
        url = new URL(licenseUrl);

        // send request
        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("vdo-sdk", "Aegis/1.26.7");
        // The custom socket factory applies to this connection only; other HTTPS traffic keeps the
        // system trust.
        urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
        wr.write(params);
        wr.flush();
        wr.close();
        urlConnection.connect();
        int status = urlConnection.getResponseCode();

        StringBuilder sb = new StringBuilder();
        String line;

        BufferedInputStream jsonInput;
        // Any 2xx status reads the normal stream and anything else reads the error stream, yet
        // only 200 returns below; a 204, for example, is read and then thrown with httpStatus 204.
        if (String.valueOf(urlConnection.getResponseCode()).startsWith("2")) {
            jsonInput = new BufferedInputStream(urlConnection.getInputStream());
        } else {
            jsonInput = new BufferedInputStream(urlConnection.getErrorStream());
        }

        BufferedReader streamReader = new BufferedReader(new InputStreamReader(jsonInput));
        try {
            while ((line = streamReader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            jsonInput.close();
        }

        String resp = sb.toString();
        String errorMessage = null;
        Exception cause = null;
        int errCode = -1;

        // Only a 403 body is inspected for a code and message; other failures, for example 500,
        // throw with code -1 and stay retryable.
        if (status == 200) {
            return resp;
        } else if (status == 403) {
            try {
                JSONObject jErr = new JSONObject(resp);
                if (jErr.has("code")) {
                    errCode = jErr.getInt("code");
                }
                errorMessage = jErr.has("message") ? jErr.getString("message") : null;

                // A locally configured message for the server's code replaces the server text; for
                // example, code 42 with an entry in errorMessages uses that entry.
                HashMap<Integer, String> errorMessages = AppConfig.getInstance(context).errorMessages;
                if (errorMessages.containsKey(errCode)) {
                    errorMessage = errorMessages.get(errCode);
                }
            } catch (JSONException | NullPointerException e) {
                // A body that is not JSON leaves code -1 unless it was already read, and keeps the
                // parse error as the cause.
                cause = e;
            }
        }

        // Reached for every status other than 200; executeKeyRequest wraps this exception into a
        // MediaDrmCallbackException.
        throw new KeyRequestException(ErrorType.KEY, errCode, errorMessage, status, cause);
    }

    public interface LicenseResponseListener {
        /**
         * Called synchronously from executeKeyRequest, with the duration in milliseconds.
         */
        void onLicenseResponse(long durationMs, String response);
    }
}
