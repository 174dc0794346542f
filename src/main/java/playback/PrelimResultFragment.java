/*
 * Finishes preparing a playback load and then hands it to the controller. It takes start position,
 * title, tracks, speed and autoplay from saved loader options when present. Otherwise it picks the
 * speed from parsed metadata and the session preferences. For live DASH it builds license
 * parameters, and it checks the download index. It then bundles everything into a SessionState,
 * creates a DASH or HLS player on the matching controller session, wires listeners, starts the
 * heartbeat and may start an AdbWatcher. It stops early on cancellation, on a parameter error, or
 * when the controller has moved on.
 */
package playback;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONException;

import com.ralronia.aegis.player.Controller;

import app.player.config.ErrorMessages;
import app.player.config.MetaParser;
import app.player.config.PlayerConfig;
import app.player.config.PlayerOptions;
import ralronia.AegisUtils;
import app.devtools.AdbWatcher;
import app.download.DownloadCache;
import app.download.DownloadManager2;
import app.integrity.IntegrityResult;
import player.model.Track;
import app.player6.PlaybackInfo;
import player.session.StreamingSession;
import app.util.SingletonHolder;

public final class PrelimResultFragment implements Runnable {

    public final LoadSpecPreparer preparer;
    public final String json;
    public final String language;
    public final StreamFormat streamFormat;
    public final IntegrityResult integrityResult;

    public PrelimResultFragment(LoadSpecPreparer preparer, StreamFormat streamFormat, String json, String language, IntegrityResult integrityResult) {
        this.preparer = preparer;
        this.streamFormat = streamFormat;
        this.json = json;
        this.language = language;
        this.integrityResult = integrityResult;
    }

    @Override
    public final void run() {
        LoadSpecPreparer preparer = this.preparer;
        StreamFormat streamFormat = this.streamFormat;
        String json = this.json;
        String language = this.language;
        IntegrityResult integrityResult = this.integrityResult;

        int startTime; String title;

        // A cancelled load returns before anything is reported or changed.
        if (preparer.cancelled) {
            return;
        }

        // If reporting the tech name fails, the error is only logged, so loading continues.
        try {
            StreamingSession listener = preparer.listener;
            String techName = streamFormat.getTechName();
            if (listener != null) {
                listener.setTech(techName);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            char[] chars = AegisUtils.HEX_DIGITS;
        }

        float speed;
        Track[] videoTracks;
        boolean autoPlay = preparer.config.autoPlay;
        PlaybackInfo info = preparer.loaderOptions;
        // Saved loader options take priority over all defaults, including the config's autoplay
        // flag.
        if (info != null) {
            startTime = (int) info.timestamp;
            title = info.title;
            videoTracks = info.tracks;
            speed = info.speed;
            autoPlay = info.enabled;
        } else {
            startTime = 0;
            title = null;
            videoTracks = null;
            speed = 1.0f;

            try {
                // Any allowed speed closer to the saved one than this bound replaces the default
                // 1.0.
                double bestSpeedDiff = 1023.0d;
                MetaParser parser = new MetaParser(json);
                PlayerConfig config = parser.parseVideo(preparer.config.extras, "").config;
                // A null config throws NullPointerException, which the JSONException handler below
                // does not catch, so it leaves run.
                Objects.requireNonNull(config);
                PlayerOptions options = config.options;
                if (options != null && Boolean.TRUE.equals(options.conserveSpeedAcrossSession)) {
                    SingletonHolder holder = SingletonHolder.getInstance();
                    Context context = preparer.context;
                    holder.getClass();
                    // Mode 0 is private mode, and 1.0 is used when no speed has been saved.
                    float savedSpeed = context.getSharedPreferences("com_ralronia_aegis_session", 0).getFloat("speed", 1.0f);
                    // pick the allowed speed closest to the one saved in this session
                    for (Double validSpeed : options.playbackSpeedOptions) {
                        double speedDiff = (double) validSpeed - savedSpeed;
                        // For example, with a saved speed of 1.3 and options 1.0, 1.25 and 1.5,
                        // the differences are 0.3, 0.05 and 0.2, so 1.25 is chosen. The strict
                        // comparison keeps the earlier option on a tie.
                        if (Math.abs(speedDiff) < bestSpeedDiff) {
                            bestSpeedDiff = Math.abs(speedDiff);
                            speed = (float) (double) validSpeed;
                        }
                    }
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                char[] chars = AegisUtils.HEX_DIGITS;
            }
        }

        String str = null;
        boolean notDownloaded = false;

        if (StreamFormat.DASH == streamFormat) {
            // Only live DASH without a forced metadata fetch gets parameters. Without an offline
            // entry they come from the offline store and thumbnail URL; with one they come from
            // the key set.
            if (preparer.config.isLive && !preparer.forceMetaFetch) {
                try {
                    if (preparer.offlineEntry == null) {
                        str = LoadSpecPreparer.buildOfflineParams(preparer.offlineStore, preparer.config.thumbnailUrl);
                    } else {
                        str = preparer.buildKeySetParams();

                    }
                }
                catch (JSONException | SQLiteException | IllegalStateException e1){
                    Throwable e = e1;
                    Log.getStackTraceString(e);
                    char[] chars = AegisUtils.HEX_DIGITS;
                    ErrorInfo errorInfo = new ErrorInfo(e.getClass().getSimpleName(), -1, null, e.getMessage());
                    LoadError error = new LoadError(6102, ErrorMessages.getErrorMessage(6102), errorInfo);
                    preparer.dispatchError(error);
                    return;
                }
            }


        }
        // The download check runs only for content not saved offline that has both a primary id
        // and a course name.
        if (!preparer.savedOffline && preparer.config.primaryId != null && preparer.config.courseName != null) {
            int n = preparer.mediaId != null ? 1 : 0;
            if (preparer.mediaId != null) {
                DownloadManager2 manager = DownloadCache.getManager(preparer.context);
                try {
                    // The lookup result is also stored on the preparer and passed into the
                    // SessionState below.
                    preparer.offlineEntry = ((u5.a_2) manager.downloadIndex).c(preparer.mediaId);
                    n = preparer.offlineEntry != null ? 1 : 0;
                } catch (IOException e1) {
                    Log.getStackTraceString(e1);
                    char[] chars = AegisUtils.HEX_DIGITS;
                    n = 0;
                }
            }
            // notDownloaded is true when there is no media id, when the lookup finds no entry, or
            // when it throws IOException.
            notDownloaded = n == 0;
        }

        AnimationHelper.SessionState sessionState = new AnimationHelper.SessionState(preparer.config, json, integrityResult, startTime, title, videoTracks, language, str, preparer.offlineEntry, preparer.savedOffline, notDownloaded, speed, autoPlay);
        LoadSpecPreparer.PreparerHost host = preparer.host;
        Object sessionToken = preparer.sessionToken;
        StreamingSession listener = preparer.listener;
        PlaybackController controller = (PlaybackController)host;
        // The guard is checked before any controller state is read or changed.
        controller.threadGuard.check();

        char[] charTable = AegisUtils.HEX_DIGITS;

        // Only a controller in the UNPACKED state accepts the prepared session.
        if (controller.state != PlaybackController.State.UNPACKED) {
            return;
        }

        PlaybackController.Session2 session = controller.session;
        // An identity check: if the controller's session was replaced after this load began, the
        // result is dropped.
        if (session == null || session != sessionToken) {
            return;
        }

        session.sourceConfig = sessionState;
        session.streamFormat = streamFormat;
        session.streamingSession = listener;

        controller.pendingListeners.setValue(listener);

        session = controller.session;
        // Any format other than DASH gets an HlsPlayer.
        if (StreamFormat.DASH == session.streamFormat) {
            session.player = new DashPlayer(controller.appContext, controller.container.view, session.streamingSession);
        } else {
            session.player = new HlsPlayer(controller.appContext, controller.container.view, session.streamingSession);
        }

        AbstractPlayer abstractPlayer = session.player;
        abstractPlayer.viewListener     = controller.viewListener;
        abstractPlayer.captionListener  = controller.captionListener;
        abstractPlayer.listener         = controller.listener;

        // Listeners registered on the controller are copied onto the new player, so they receive
        // its events.
        for (Controller.Listener controllerListener : controller.listeners) {
            abstractPlayer.addListener(controllerListener);
        }

        session = controller.session;
        AnimationHelper.SessionState state = session.sourceConfig;
        abstractPlayer = session.player;
        // The player is marked running and given its state before onSessionReady is called.
        abstractPlayer.stopped = false;
        abstractPlayer.session = state;
        abstractPlayer.onSessionReady(state);

        // Removing any pending tick before posting keeps a single heartbeat chain running.
        abstractPlayer.handler.removeCallbacks(abstractPlayer.heartbeatTicker);
        abstractPlayer.handler.post(abstractPlayer.heartbeatTicker);

        // Any earlier watcher is detached and cancelled, so it cannot call back into this player.
        AdbWatcher watcher = abstractPlayer.focusHandler;
        if (watcher != null) {
            watcher.listener = null;
            watcher.handler.removeCallbacks(watcher);
        }
        // The watcher is considered only when the wrapped parameters do not loop.
        if (!state.wrappedParams.loop) {
            Context context = abstractPlayer.context;
            char[] debugChars = AegisUtils.HEX_DIGITS;
            boolean debugMode = false;
            if (context != null) {
                try {
                    // Debug mode is read from the app's BuildConfig.DEBUG by reflection. Any
                    // failure leaves it false, which starts the watcher.
                    Field debugField = Class.forName(context.getPackageName() + ".BuildConfig")
                            .getField("DEBUG");
                    debugMode = debugField.getBoolean(null);
                } catch (Exception ignored) {
                }
            }
            if (!debugMode) {
                watcher = new AdbWatcher(abstractPlayer.context);
                abstractPlayer.focusHandler = watcher;
                watcher.listener = abstractPlayer;
                // The watcher first runs 3000 ms later on its own handler, and the player is its
                // listener.
                watcher.handler.postDelayed(watcher, 3000L);
            }
        }

        // The metadata listener is attached last, after the session is ready and the watchers are
        // set up.
        session.player.metadataListener = controller.metadataListener;

    }
}
