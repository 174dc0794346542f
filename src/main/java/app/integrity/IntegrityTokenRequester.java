/*
 * Obtains a Play Integrity token and reports the outcome through IntegrityCallback. requestToken
 * picks one of three paths. Without Google Play services it reports a fallback result or error
 * 1271. With a preset IntegrityConfig.projectNumber it returns that value at once. Otherwise it
 * reuses the cached provider from IntegrityProviderCache, or prepares one for the cloud project
 * number, and hands it to an IntegrityTokenCallback holding this requester. onSuccess and
 * onFailure turn a token or a failure into callback calls, always posted to the handler made in
 * requestToken, so requestToken must run first.
 */
package app.integrity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import tasks.IntegrityTokenCallback;

import app.player.config.ErrorMessages;

import callback.IntegrityTokenProviderFailureListener;
import callback.IntegrityTokenProviderListener;

import playback.ErrorInfo;
import playback.LoadError;

import ralronia.AegisUtils;

import player.model.CodeTable;

/**
 * Handles Integrity token request
 */
public final class IntegrityTokenRequester implements OnSuccessListener, OnFailureListener {
    public final String nonce;
    public final Context context;
    public final String cloudProjectNumber;
    public final boolean useFallback;
    /**
     * Set by requestToken and read later by onSuccess and onFailure.
     */
    public IntegrityCallback callback;
    public Handler handler;


    public IntegrityTokenRequester(Context context, String nonce, String cloudProjectNumber, boolean useFallback) {
        this.context = context;
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
        this.useFallback = useFallback;
    }

    public void requestToken(IntegrityCallback callback) {
        // Callbacks are posted to the calling thread's looper, so requestToken must be called on a
        // thread that has one; even the early-exit paths deliver their results later rather than
        // inside this call.
        handler = new Handler(Looper.myLooper());
        this.callback = callback;
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            //google play service not available
            if(useFallback) {
                IntegrityResult integrityResult = new IntegrityResult(null, null, cloudProjectNumber, true);
                handler.post(() -> callback.onToken(integrityResult));
            }
            else {
                ErrorInfo info = new ErrorInfo("PlayIntegrity", -1, null, "not available");
                LoadError loadError = new LoadError(1271, ErrorMessages.getErrorMessage(1271), info);
                handler.post(() -> callback.onError(loadError));
            }
            return;
        }

        // a preset value is passed on without requesting a token
        IntegrityConfig.getInstance();
        String projectNumber = IntegrityConfig.projectNumber;
        if(projectNumber != null) {
            // The preset value travels in the nonce slot with no token, so
            // IntegrityResult.toString shows it as "[rk]" plus that value.
            IntegrityResult integrityResult = new IntegrityResult(null, projectNumber, cloudProjectNumber, false);
            handler.post(() -> callback.onToken(integrityResult));
            return;
        }

        // Parsed before any provider work; a non-numeric cloudProjectNumber throws
        // NumberFormatException to the caller and no callback is sent.
        long projectNumberValue = Long.parseLong(cloudProjectNumber);
        IntegrityProviderCache integrityCache = IntegrityProviderCache.getInstance(context);
        IntegrityTokenCallback tokenCallback = new IntegrityTokenCallback(8, this);
        StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider = integrityCache.tokenProvider;
        // Preparing a provider is asynchronous: success goes to IntegrityTokenProviderListener
        // with the cache and tokenCallback, and failure goes to
        // IntegrityTokenProviderFailureListener with this requester.
        if(tokenProvider == null) {
            StandardIntegrityManager sim = IntegrityManagerFactory.createStandard(integrityCache.context);
            StandardIntegrityManager.PrepareIntegrityTokenRequest request = StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                    .setCloudProjectNumber(projectNumberValue)
                    .build();
            Task<StandardIntegrityManager.StandardIntegrityTokenProvider> integrityTokenProviderTask = sim.prepareIntegrityToken(request);
            integrityTokenProviderTask
                    .addOnSuccessListener(new IntegrityTokenProviderListener(3, integrityCache, tokenCallback))
                    .addOnFailureListener(new IntegrityTokenProviderFailureListener(6, integrityCache, this));
        }
        else {
            // A cached provider skips preparation and goes straight to tokenCallback.
            tokenCallback.onSuccess(tokenProvider);
        }

    }

    @Override
    public void onSuccess(Object o) {
        // The argument must be a StandardIntegrityToken; the result carries the token and the
        // cloud project number but no nonce.
        StandardIntegrityManager.StandardIntegrityToken tokenResponse = (StandardIntegrityManager.StandardIntegrityToken) o;
        String token = tokenResponse.token();
        IntegrityResult integrityResult = new IntegrityResult(token, null, cloudProjectNumber, false);
        handler.post(() -> callback.onToken(integrityResult));
    }

    @Override
    public void onFailure(Exception e) {
        Log.getStackTraceString(e);
        char[] chars = AegisUtils.HEX_DIGITS;
        int errNo;
        String errMsg;
        // Only an ApiException has its status code translated by mapErrorCode; any other exception
        // becomes 1270, and Integer.MIN_VALUE marks that case until then.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            errMsg = "Code " + apiException.getStatusCode() + ", " + Log.getStackTraceString(e);
            errNo = apiException.getStatusCode();
        }
        else {
            errMsg = Log.getStackTraceString(e);
            errNo = Integer.MIN_VALUE;
        }
        if (errNo != Integer.MIN_VALUE) {
            Integer[] codes = CodeTable.codes;
            errNo = mapErrorCode(errNo);
        }
        else {
            errNo = 1270;
        }
        boolean allowPlayback = false;
        // With useFallback the caller first gets onToken with a fallback result and then
        // onFallback with the error, in that order since both are posted to the same handler;
        // without it, only onError is sent.
        if(useFallback) {
            IntegrityResult integrityResult = new IntegrityResult(null, null, cloudProjectNumber, true);
            handler.post(() -> callback.onToken(integrityResult));
            allowPlayback = true;
        }
        ErrorInfo info = new ErrorInfo("PlayIntegrity", errNo, null, errMsg, allowPlayback);
        LoadError loadError = new LoadError(errNo, ErrorMessages.getErrorMessage(errNo), info);
        if(allowPlayback)
            handler.post(() -> callback.onFallback(loadError));
        else
            handler.post(() -> callback.onError(loadError));
        // clear the cached token provider
        IntegrityProviderCache.getInstance(this.context).tokenProvider = null;
    }

    /**
     * Codes -1 to -15 map to 1301 minus the code, so -12 gives 1313; -16 gives 1319, -17 gives
     * 1318, -100 gives 1317, and every other code, including 0 and positive ones, gives 1301.
     */
    private int mapErrorCode(int code) {
        switch(code) {
            case -100:
                return 1317;
            case -17:
                return 1318;
            case -16:
                return 1319;
            case -15:
                return 1316;
            case -14:
                return 1315;
            case -13:
                return 1314;
            case -12:
                return 1313;
            case -11:
                return 1312;
            case -10:
                return 1311;
            case -9:
                return 1310;
            case -8:
                return 1309;
            case -7:
                return 1308;
            case -6:
                return 1307;
            case -5:
                return 1306;
            case -4:
                return 1305;
            case -3:
                return 1304;
            case -2:
                return 1303;
            case -1:
                return 1302;
            default: return 1301;
        }
    }

    /**
     * On the onFailure fallback path onFallback follows onToken, while the
     * Play-services-unavailable fallback sends only onToken; onError is sent when no result can be
     * given.
     */
    public interface IntegrityCallback {
        void onToken(IntegrityResult result);
        void onFallback(LoadError loadError);
        void onError(LoadError loadError);
    }
}
