/*
 * Runs one job chosen by kind, casting payload and extra to the types that job expects; a mismatch
 * fails with ClassCastException. Kind 9 reports a cast initialization failure to listeners. Kind
 * 10 reads offline playback meta and posts the outcome to the main thread. Kind 11 tells listeners
 * that loading began, and kind 12 stores a resume position under the player's lock. Any other kind
 * registers the device and its push token with the backend and posts the result to LiveData.
 */
package app.player4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api2.DatabaseHelper;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.TokenCall;
import chromecast.CastPlayer;
import androidx.lifecycle.MutableLiveData;
import app.offline.OfflineDatabase;
import app.player6.VideoParams;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.player.config.ErrorMessages;
import player.model.TextRange;
import com.ralronia.aegis.player.PlaybackEvents;
import kotlin.jvm.internal.Intrinsics;
import playback.AnimationHelper;
import playback.ErrorInfo;
import playback.LoadError;
import playback.PlayerBase;
import playback.LoadSpecPreparer;
import playback.PlaybackController;
import stream.token.TokenResponse;
import ralronia.AegisUtils;
import viewmodel.ApiViewModel;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; a value without its own case goes to the default branch.
     */
    public final int kind;
    /**
     * Cast per kind: CastPlayer for 9, LoadSpecPreparer for 10, PlaybackController for 11,
     * PlayerBase for 12, ApiViewModel otherwise.
     */
    public final Object payload;
    /**
     * Cast per kind: TextRange, video id string, Session2, resume position string, or TokenType in
     * the default branch.
     */
    public final Object extra;

    public BackgroundTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Runs the selected branch on the calling thread and returns nothing; results leave through
     * listeners, a main-thread Handler, the database or LiveData.
     */
    @Override
    public final void run() {
        int i = kind;
        // Only kind 10 sets this, so the error it posts can name the caught exception; it stays
        // null when the read did not throw.
        Exception exc = null;

        switch (i) {
            // kinds 0-8: library code (media3 internals, Facebook SDK app events) merged here by the minifier, never constructed by the app
            case 9: {
                CastPlayer castPlayer = (CastPlayer) payload;
                TextRange textInfo = (TextRange) extra;
                // Listeners are called only while a cast session exists. Its request is read again
                // for each listener.
                if (castPlayer.session != null) {
                    Iterator<PlaybackEvents.Listener> it = castPlayer.listeners.iterator();

                    while (it.hasNext()) {
                        it.next().onInitializationFailure(castPlayer.session.request, textInfo);
                    }
                }
                return;
            }
            case 10: {
                LoadSpecPreparer loadSpecPreparer = (LoadSpecPreparer) payload;
                String videoId = (String) extra;
                loadSpecPreparer.getClass();
                // Posting through a main-looper Handler delivers both the success and the error
                // callback on the main thread, whatever thread ran the read.
                Handler handler3 = new Handler(Looper.getMainLooper());
                String str2 = null;
                String dssMeta = null;
                try {
                    // A loaded offline entry takes precedence. Its meta comes from getDssMeta and
                    // its annotation code from the stored annotation bytes decoded with
                    // UTF-8. Otherwise both come from the offline store by
                    // videoId.
                    if (loadSpecPreparer.offlineEntry != null) {
                        dssMeta = loadSpecPreparer.getDssMeta();
                        JSONObject annotationJson;
                        if (loadSpecPreparer.offlineEntry != null) {
                            annotationJson = new JSONObject(new String(loadSpecPreparer.offlineEntry.request.data,
                                    java.nio.charset.StandardCharsets.UTF_8));
                        } else {
                            annotationJson = null;
                        }
                        str2 = annotationJson == null ? null : annotationJson.getString("annotationCode");
                    } else {
                        // If getMeta returns null here without throwing, the error branch below
                        // reports OfflineMediaNotFound with no cause.
                        dssMeta = loadSpecPreparer.offlineStore.getMeta(videoId);
                        str2 = loadSpecPreparer.offlineStore.getAnnotationCode(videoId);
                    }
                    char[] cArr = AegisUtils.HEX_DIGITS;
                } catch (Exception e) {
                    exc = e;
                    Log.getStackTraceString(exc);
                    char[] cArr2 = AegisUtils.HEX_DIGITS;
                }
                // Success depends on dssMeta alone. If reading the annotation code fails after
                // meta was read, success is posted with a null code. If meta is null with no
                // exception, the error task gets a null exception.
                // The stored annotation code goes on with the meta, where an online load gets it
                // from the license reply; a missing entry is error 4102.
                if (dssMeta != null) {
                    final String meta = dssMeta;
                    final String annotationCode = str2;
                    handler3.post(() -> loadSpecPreparer.notifyMetaReady(meta, annotationCode, null));
                } else {
                    final Exception cause = exc;
                    // The ErrorInfo carries the caught exception's simple class name and message,
                    // or OfflineMediaNotFound and a null message when nothing was thrown.
                    handler3.post(() -> loadSpecPreparer.onError(new LoadError(4102, ErrorMessages.getErrorMessage(4102),
                            new ErrorInfo(cause != null ? cause.getClass().getSimpleName() : "OfflineMediaNotFound", -1, null, cause != null ? cause.getMessage() : null))));
                }
                return;
            }
            case 11: {
                PlaybackController playbackController = (PlaybackController) payload;
                PlaybackController.Session2 info = (PlaybackController.Session2) extra;

                // Each registered listener gets onLoading with the source held by the Session2
                // passed as extra; with no listeners nothing happens.
                for (PlaybackEvents.Listener listener1 : playbackController.listeners) {
                    listener1.onLoading(info.source);
                }
                return;
            }

            case 12: {
                PlayerBase player = (PlayerBase) payload;
                String str3 = (String) extra;

                // Both reads of session happen under player.lock, so a writer that takes the same
                // lock cannot swap it between them; a null session skips the save.
                synchronized (player.lock) {
                    AnimationHelper.SessionState sourceConfig = player.session;
                    if (sourceConfig != null) {
                        try {
                            OfflineDatabase offlineDatabase = player.database;
                            VideoParams videoParams = sourceConfig.videoParams;
                            String str4 = videoParams.courseName;
                            // The key is courseName passed through decodeVideoId when courseName
                            // is set, otherwise subtitle; str3 is the stored value. With
                            // courseName null and subtitle "abc", the position is saved under
                            // "abc".
                            offlineDatabase.saveResumePosition(
                                    str4 == null ? videoParams.subtitle : AegisUtils.decodeVideoId(str4), str3);
                            AnimationHelper.SessionState sourceConfig2 = player.session;
                            VideoParams videoParams2 = sourceConfig2.videoParams;
                            // For a live video not forced local, the entry keyed by subtitle is
                            // also marked as not deletable, even when the resume key came from
                            // courseName.
                            if (videoParams2.isLive && !sourceConfig2.forceLocal) {
                                player.database.setCanDelete(videoParams2.subtitle, false);
                            }
                        } catch (UnsupportedEncodingException | JSONException e2) {
                            Log.getStackTraceString(e2);
                            char[] cArr3 = AegisUtils.HEX_DIGITS;
                        }
                    }
                }
                return;
            }
            // kinds 13-14: the player SDK's own code (AbstractPlayer time ranges, VdoPlayerFragment, not in this tree) merged here by the minifier, never constructed by the app
            default: {
                // Registers the device and its push token with the backend
                ApiViewModel apiViewModel = (ApiViewModel) payload;
                ApiClient.TokenType tokenType = (ApiClient.TokenType) extra;
                Intrinsics.checkNotNullParameter(apiViewModel, "this$0");
                Intrinsics.checkNotNullParameter(tokenType, "$type");
                MutableLiveData<ApiResponse> liveDataHolder = apiViewModel.eventsLiveData;
                ApiClient apiClient = apiViewModel.apiService;
                apiClient.getClass();
                ApiClient.TokenType newType = ApiClient.TokenType.NEW;
                // A NEW registration blanks the stored session id first, so until a reply is
                // parsed and stored the preferences hold an empty id instead of the old one.
                if (tokenType == newType) {
                    Context context = apiClient.context;
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("VisionCryption", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPreferences(PREFERENCE_NAME, 0)");
                    sharedPreferences.edit().putString("SESSION_ID_KEY", "").apply();
                }
                // A POST through a TokenCall on apiClient; params is a fresh map filled one entry
                // at a time before execute.
                ApiRequest apiRequest = new ApiRequest(ApiRequest.RequestType.POST, new TokenCall(apiClient));
                HashMap<String, Object> params = new HashMap<>();
                apiRequest.params = params;
                // The device's Android ID goes along with op, the push token, SDK level, model
                // name and the fixed app version.
                String secure = Settings.Secure.getString(apiClient.context.getContentResolver(), "android_id");
                Intrinsics.checkNotNullExpressionValue(secure, "getString(context.conten\u2026ttings.Secure.ANDROID_ID)");
                params.put("android_id", secure);
                apiRequest.params.put("op", tokenType.getType());
                apiRequest.params.put("token", String.valueOf(FirebaseInstanceId.getInstance().getToken()));
                Map<String, Object> map = apiRequest.params;
                String str7 = Build.VERSION.SDK;
                Intrinsics.checkNotNullExpressionValue(str7, "SDK");
                map.put("a_level", str7);
                Map<String, Object> map2 = apiRequest.params;
                String str8 = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(str8, "MODEL");
                map2.put("device_name", str8);
                apiRequest.params.put("app_v", "109");
                // Only NEW requests carry newTokenRequest; other types omit it.
                if (tokenType == newType) {
                    apiRequest.params.put("newTokenRequest", "true");
                }
                // The reply is used as soon as execute returns, with no callback.
                ApiResponse rawResponse = apiClient.execute(apiRequest);
                ApiResponse response;
                // Success means the response code text equals "200 OK" exactly; any other code,
                // such as "201 Created", is rewrapped as a failure with message Failure, keeping
                // the body and code.
                if (Intrinsics.areEqual(rawResponse.responseCode, "200 OK")) {
                    response = new ApiResponse(rawResponse.fullResponse, rawResponse.responseCode, true, "Success");
                } else {
                    response = new ApiResponse(rawResponse.fullResponse, rawResponse.responseCode, false, "Failure");
                }
                if (response.success) {
                    if (tokenType == newType) {
                        String str9 = response.fullResponse;
                        // A successful NEW reply with a null body skips parsing and stays a
                        // success, leaving the session id blank.
                        if (str9 != null) {
                            try {
                                TokenResponse fetchTokenResponse = (TokenResponse) apiClient.jsonMapper.fromJson(
                                        TokenResponse.class, str9);
                                Context context2 = apiClient.context;
                                Intrinsics.checkNotNullExpressionValue(context2, "context");
                                SharedPreferences sharedPreferences2 = context2.getSharedPreferences("VisionCryption", 0);
                                Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.getSharedPreferences(PREFERENCE_NAME, 0)");
                                String sessionId = fetchTokenResponse.getSessionId();
                                // The new session id replaces the blank written before the
                                // request, in the same preferences file.
                                sharedPreferences2.edit().putString("SESSION_ID_KEY", sessionId).apply();
                                DatabaseHelper.getInstance(apiClient.context).getClass();
                                // Stored users are cleared, then a user is saved that has only the
                                // session id filled and empty strings for every other field.
                                DatabaseHelper.clearUsers();
                                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(apiClient.context);
                                String sessionId2 = fetchTokenResponse.getSessionId();
                                databaseHelper.getClass();
                                DatabaseHelper.saveUser("", "", "", "", sessionId2, "");
                                LoginPreferences prefs = LoginPreferences.getInstance(apiClient.context);
                                prefs.getClass();
                                // The same 109 sent as app_v is stored as APP_VERSION_CODE once a
                                // NEW registration is parsed.
                                LoginPreferences.putValue(PrefType.INTEGER, PrefKey.APP_VERSION_CODE, 109);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                                // A parse or storage failure turns the result into a failure
                                // response; steps already done, such as clearing users, stay done.
                                response = new ApiResponse("Failure", false);
                            }
                        }
                    } else if (tokenType == ApiClient.TokenType.UPDATE) {
                        LoginPreferences prefs2 = LoginPreferences.getInstance(apiClient.context);
                        prefs2.getClass();
                        LoginPreferences.putValue(PrefType.INTEGER, PrefKey.APP_VERSION_CODE, 109);
                    }
                }

                // postValue may be called off the main thread; observers receive the response
                // there, failures included.
                liveDataHolder.postValue(response);
                return;
            }
        }
    }
}
