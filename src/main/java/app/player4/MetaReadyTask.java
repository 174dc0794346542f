package app.player4;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.media3.exoplayer.offline.DefaultDownloadIndex;

import app.devtools.AdbWatcher;
import app.download.DownloadCache;
import app.integrity.IntegrityResult;
import app.player.config.ErrorMessages;
import app.player.config.MetaParser;
import app.player6.PlaybackInfo;
import com.ralronia.aegis.player.PlaybackEvents;
import playback.AnimationHelper;
import playback.DashPlayer;
import playback.ErrorInfo;
import playback.HlsPlayer;
import playback.LoadError;
import playback.LoadSpecPreparer;
import playback.PlaybackController;
import playback.PlayerBase;
import playback.StreamFormat;

import java.lang.reflect.Field;

import org.json.JSONException;

/**
 * The last preparation steps once the meta is known. Step 1 (on the preparer's background
 * thread) picks the stream format and gathers the start values; step 2 (on the main thread,
 * startPlayer) hands them to a new player of the controller's current session. Any failure ends in the preparer's
 * error path.
 */
public final class MetaReadyTask implements Runnable {
    public final LoadSpecPreparer preparer;
    public final String meta;
    // the annotation code stored with offline media, or null
    public final String annotationCode;
    public final IntegrityResult integrityResult;
    public final int step;
    public StreamFormat format;
    public AnimationHelper.SessionState state;

    public MetaReadyTask(LoadSpecPreparer preparer, String meta, String annotationCode, IntegrityResult integrityResult, int step) {
        this.preparer = preparer;
        this.meta = meta;
        this.annotationCode = annotationCode;
        this.integrityResult = integrityResult;
        this.step = step;
    }

    public static LoadError error(int code, Exception e) {
        return new LoadError(code, ErrorMessages.getErrorMessage(code),
                new ErrorInfo(e != null ? e.getClass().getSimpleName() : "MetaReady", -1, null, e != null ? e.getMessage() : null));
    }

    @Override
    public final void run() {
        if (preparer.cancelled) {
            return;
        }
        // step 1 is the only one posted from outside; step 2 follows from it
        prepareState();
    }

    public final void prepareState() {
        // The meta's own tech order decides; a JWT embed skips encrypted HLS.
        try {
            format = LoadSpecPreparer.selectManifestType(new MetaParser(meta), new String[0], preparer.config.primaryId);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            preparer.dispatchError(error(3100, e));
            return;
        }
        if (format == null) {
            preparer.dispatchError(error(1220, null));
            return;
        }
        // Offline DASH needs its manifest and key set.
        String extraJson = null;
        if (format == StreamFormat.DASH && preparer.config.isLive && !preparer.forceMetaFetch) {
            try {
                extraJson = preparer.offlineEntry == null
                        ? LoadSpecPreparer.buildOfflineParams(preparer.offlineStore, preparer.config.thumbnailUrl)
                        : preparer.buildKeySetParams();
            } catch (JSONException | SQLiteException | IllegalStateException e) {
                Log.getStackTraceString(e);
                preparer.dispatchError(error(6102, e));
                return;
            }
        }
        // Saved playback values win over the defaults.
        PlaybackInfo info = preparer.loaderOptions;
        int startTime = info != null ? (int) info.timestamp : 0;
        boolean autoPlay = info != null ? info.enabled : preparer.config.autoPlay;
        float speed = info != null ? info.speed : 1.0f;
        // Not downloaded: not saved offline, with both ids set, and no download entry found.
        boolean notDownloaded = false;
        if (!preparer.savedOffline && preparer.config.primaryId != null && preparer.config.courseName != null) {
            boolean found = false;
            if (preparer.mediaId != null) {
                try {
                    preparer.offlineEntry = ((DefaultDownloadIndex) DownloadCache.getManager(preparer.context).downloadIndex).getDownload(preparer.mediaId);
                    found = preparer.offlineEntry != null;
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                }
            }
            notDownloaded = !found;
        }
        state = new AnimationHelper.SessionState(preparer.config, meta, integrityResult, startTime,
                info != null ? info.title : null, info != null ? info.tracks : null, null, extraJson,
                preparer.offlineEntry, preparer.savedOffline, notDownloaded, speed, autoPlay);
        state.encodedEvents = annotationCode;
        preparer.mainHandler.post(() -> {
            if (!preparer.cancelled) {
                startPlayer();
            }
        });
    }

    public final void startPlayer() {
        PlaybackController controller = (PlaybackController) preparer.host;
        controller.threadGuard.check();
        // Results for a controller that left UNPACKED, or for a replaced session, are dropped.
        PlaybackController.Session2 session = controller.session;
        if (controller.state != PlaybackController.State.UNPACKED || session == null || session != preparer.sessionToken) {
            return;
        }
        try {
            if (preparer.listener != null) {
                preparer.listener.setTech(format.getValue());
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        session.format = format;
        session.playbackSession = preparer.listener;
        controller.pendingListeners.setValue(preparer.listener);
        PlayerBase player = format == StreamFormat.DASH
                ? new DashPlayer(controller.appContext, controller.container.surfaceView, preparer.listener)
                : new HlsPlayer(controller.appContext, controller.container.surfaceView, preparer.listener);
        session.player = player;
        player.metadataListener = controller.timeListener;
        // Listeners are in place before the player receives the session.
        for (PlaybackEvents.Listener listener : controller.listeners) {
            player.listeners.add(listener);
        }
        player.stopped = false;
        player.session = state;
        player.onSessionReady(state);
        // One heartbeat ticker is queued at a time.
        if (player.heartbeatTicker != null) {
            player.handler.removeCallbacks(player.heartbeatTicker);
            player.handler.post(player.heartbeatTicker);
        }
        // Outside debug builds, a watcher checks for an attached debugger from 3 s on, for
        // sessions that do not loop.
        AdbWatcher watcher = player.focusHandler;
        if (watcher != null) {
            watcher.listener = null;
            watcher.handler.removeCallbacks(watcher);
        }
        if (!state.videoParams.loop) {
            Context context = controller.appContext;
            boolean debugMode = false;
            try {
                Field debugField = Class.forName(context.getPackageName() + ".BuildConfig").getField("DEBUG");
                debugMode = debugField.getBoolean(null);
            } catch (Exception ignored) {
            }
            if (!debugMode) {
                watcher = new AdbWatcher(context);
                player.focusHandler = watcher;
                watcher.listener = player;
                watcher.handler.postDelayed(watcher, 3000L);
            }
        }
    }
}
