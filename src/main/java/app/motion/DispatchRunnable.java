package app.motion;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import appevents.AccessTokenAppId;
import appevents.AppEvent;
import appevents.AppEventQueue;
import appevents.EventsLogger;
import appevents.FlushBehavior;
import appevents.FlushReason;
import appevents.SessionState;

import audio.AudioEventListener;

import checks.Checks;

import com.facebook.login.widget.LoginButton;
import com.ralronia.aegis.player.VdoPlayerSupportFragment$a;

import app.player.config.ErrorMessages;
import config.SourceConfig;

import errors.PlayerError;

import eventstore.EventCollection;

import indexing.ViewIndexer;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import manifest.ManifestLoader;

import media.MediaItem;

import net.HttpConfig;

import platform.AppSettings;
import platform.EventQueue;
import platform.Runtime;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DefaultRenderersFactory;

import sdk.AccessToken;
import sdk.Sdk;

import app.offline.ManifestCallback;
import session.PlaybackSession;

import shield.CrashShield;

import strictmode.StrictMode;
import strictmode.Violation;

import subtitles.SubtitleCallback;

import text.Charsets;

import download.OfflineDownloadManager;

import util.Dimensions;
import util.TaskRunnable;

import video.VideoEventListener;

// Runs one of several deferred actions, chosen by action, on target and argument.
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * Each case casts target and argument to its own types. A mismatched pair throws
     * ClassCastException only when run() executes. Any action outside 1 to 12 takes the default
     * branch.
     */
    public DispatchRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // Rethrows the violation on whichever thread runs this.
            case 1:
                Violation violation = (Violation) this.argument;
                StrictMode.Policy defaultPolicy = StrictMode.defaultPolicy;
                Checks.checkNotNullParameter(violation, "$violation");
                throw violation;
            // Cases 2 and 3 pass the decoder counters to the listener on the running thread.
            case 2:
                int audioApiLevel = Dimensions.apiLevel;
                ((AudioEventListener.EventDispatcher) this.target).listener.onDisabled((DecoderCounters) this.argument);
                return;
            case 3:
                int videoApiLevel = Dimensions.apiLevel;
                ((VideoEventListener.EventDispatcher) this.target).listener.onDisabled((DecoderCounters) this.argument);
                return;
            case 4:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.target, (List) this.argument);
                return;
            case 5:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target, (WindowLayoutInfo) this.argument);
                return;
            case 6:
                AccessTokenAppId accessTokenAppId = (AccessTokenAppId) this.target;
                AppEvent appEvent = (AppEvent) this.argument;
                String queueTag = AppEventQueue.TAG;
                // While CrashShield has disabled the queue, the event is dropped.
                if (CrashShield.isDisabled(AppEventQueue.class)) {
                    return;
                }
                try {
                    Checks.checkNotNullParameter(accessTokenAppId, "$accessTokenAppId");
                    Checks.checkNotNullParameter(appEvent, "$appEvent");
                    EventCollection collection = AppEventQueue.eventCollection;
                    // The lock on the collection covers the lookup and the add. The event is
                    // dropped when no session state exists for the id.
                    synchronized (collection) {
                        SessionState sessionState = collection.stateFor(accessTokenAppId);
                        if (sessionState != null) {
                            sessionState.addEvent(appEvent);
                        }
                    }
                    ScheduledThreadPoolExecutor loggerExecutor = EventsLogger.backgroundExecutor;
                    // A flush runs at once only when the behavior is not EXPLICIT_ONLY and the
                    // count exceeds the threshold. Otherwise a flush is scheduled 15 seconds out.
                    if (EventsLogger.Config.getFlushBehavior() == FlushBehavior.EXPLICIT_ONLY || AppEventQueue.eventCollection.eventCount() <= AppEventQueue.flushThreshold) {
                        // The null check keeps at most one scheduled flush pending.
                        if (AppEventQueue.scheduledFlush == null) {
                            AppEventQueue.scheduledFlush = AppEventQueue.executor.schedule(AppEventQueue.flushRunnable, 15L, TimeUnit.SECONDS);
                        }
                    } else {
                        AppEventQueue.flush(FlushReason.EVENT_THRESHOLD);
                    }
                } catch (Throwable throwable) {
                    CrashShield.handleThrowable(AppEventQueue.class, throwable);
                }
                return;
            case 7:
                Context context = (Context) this.target;
                EventsLogger logger = (EventsLogger) this.argument;
                Checks.checkNotNullParameter(context, "$context");
                Checks.checkNotNullParameter(logger, "$logger");
                Bundle bundle = new Bundle();
                // Parallel arrays: class i sets key i and bit i. If only Core and Login load, the
                // bitmask is 0b11, which is 3.
                String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                String[] keys = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                int kitsBitmask = 0;
                for (int index = 0; index < 11; index++) {
                    String className = classNames[index];
                    String key = keys[index];
                    try {
                        Class.forName(className);
                        bundle.putInt(key, 1);
                        kitsBitmask |= 1 << index;
                    } catch (ClassNotFoundException unused) {
                    }
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                // The stored default is 0, so logging happens only when the mask changes. The new
                // mask is saved before the event is logged.
                if (sharedPreferences.getInt("kitsBitmask", 0) != kitsBitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", kitsBitmask).apply();
                    logger.logEvent(bundle, "fb_sdk_initialize");
                    return;
                }
                return;
            case 8:
                String tree = (String) this.target;
                ViewIndexer indexer = (ViewIndexer) this.argument;
                String indexerTag = ViewIndexer.TAG;
                if (CrashShield.isDisabled(ViewIndexer.class)) {
                    return;
                }
                try {
                    Checks.checkNotNullParameter(tree, "$tree");
                    Checks.checkNotNullParameter(indexer, "this$0");
                    byte[] treeBytes = tree.getBytes(Charsets.DEFAULT);
                    Checks.checkNotNullExpressionValue(treeBytes, "(this as java.lang.String).getBytes(charset)");
                    // An unchanged tree gives the same digest and sends no request. A null digest
                    // always sends one.
                    String digest = Runtime.digest("MD5", treeBytes);
                    Date defaultExpiration = AccessToken.defaultExpirationDate;
                    AccessToken accessToken = AccessToken.Provider.current();
                    if (digest == null || !Checks.areEqual(digest, indexer.previousDigest)) {
                        indexer.processRequest(ViewIndexer.RequestBuilder.build(tree, accessToken, Sdk.getAppId()), digest);
                    }
                } catch (Throwable throwable) {
                    CrashShield.handleThrowable(ViewIndexer.class, throwable);
                }
                return;
            case 9:
                String appId = (String) this.target;
                LoginButton loginButton = (LoginButton) this.argument;
                int buttonConstant = LoginButton.F;
                Checks.checkNotNullParameter(appId, "$appId");
                Checks.checkNotNullParameter(loginButton, "this$0");
                // Settings are queried on the running thread, then handed to the UI thread.
                AppSettings appSettings = EventQueue.querySettings(appId, false);
                loginButton.getActivity().runOnUiThread(new TaskRunnable(10, loginButton, appSettings));
                return;
            case 10:
                Exception exception = (Exception) this.target;
                SubtitleCallback searchListener = (SubtitleCallback) this.argument;
                Checks.checkNotNullParameter(exception, "$e");
                Checks.checkNotNullParameter(searchListener, "$subtitleSearchListener");
                // Host and URL failures get their own errors. Every other exception is reported as
                // a parse failure.
                if (exception instanceof UnknownHostException) {
                    searchListener.onParseError(SubtitleCallback.ErrorCode.NETWORK_ERROR);
                    return;
                } else if (exception instanceof MalformedURLException) {
                    searchListener.onParseError(SubtitleCallback.ErrorCode.INVALID_FILE_URL);
                    return;
                } else {
                    searchListener.onParseError(SubtitleCallback.ErrorCode.UNABLE_TO_PARSE_CAPTION_FILE);
                    return;
                }
            case 11:
                PlaybackSession playbackSession = (PlaybackSession) this.target;
                String sourceType = (String) this.argument;
                playbackSession.getClass();
                try {
                    // Only "dash" is accepted. Null or any other type reports error 1222, and a
                    // null manifest URL reports 3107.
                    if (sourceType != null && sourceType.equals("dash")) {
                        SourceConfig sourceConfig = playbackSession.sourceConfig;
                        sourceConfig.getClass();
                        String manifestUrl = null;
                        if ("dash".equals(sourceType)) {
                            manifestUrl = sourceConfig.json.getJSONObject(sourceType).getString("manifest");
                        }
                        if (manifestUrl != null) {
                            final ManifestCallback callback = new ManifestCallback();
                            final Context sessionContext = playbackSession.context;
                            callback.session = playbackSession;
                            callback.manifestUrl = manifestUrl;
                            MediaItem.Builder builder = new MediaItem.Builder();
                            builder.uri = Uri.parse(manifestUrl);
                            MediaItem mediaItem = builder.build();
                            String httpTag = HttpConfig.TAG;
                            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(sessionContext.getApplicationContext());
                            renderersFactory.codecFactory.mode = 1;
                            renderersFactory.extensionMode = 0;
                            ManifestLoader.create(sessionContext, mediaItem, renderersFactory, HttpConfig.dataSourceFactory()).load(callback);
                            return;
                        }
                        playbackSession.onError(new PlayerError(3107, ErrorMessages.forCode(3107), -1));
                        return;
                    }
                    playbackSession.onError(new PlayerError(1222, ErrorMessages.forCode(1222), -1));
                    return;
                } catch (Exception failure) {
                    Log.getStackTraceString(failure);
                    char[] alphabet = Logger.ALPHABET;
                    return;
                }
            case 12:
                OfflineDownloadManager.StatusCallback statusCallback = (OfflineDownloadManager.StatusCallback) this.target;
                statusCallback.onStatuses((List) this.argument);
                return;
            default:
                com.ralronia.aegis.player.a_2.a_3 fragmentListener = (VdoPlayerSupportFragment$a) this.target;
                com.ralronia.aegis.player.b_2 playerEvent = (com.ralronia.aegis.player.b_2) this.argument;
                // Unless a.a() returns true, the event goes to every listener in e, in iteration
                // order.
                if (fragmentListener.this$0.a.a()) {
                    char[] loggerAlphabet = Logger.ALPHABET;
                    return;
                }
                for (com.ralronia.aegis.player.a_2.a_3 playerListener : fragmentListener.this$0.e) {
                    playerListener.i(fragmentListener.this$0, playerEvent);
                }
                return;
        }
    }
}
