/*
 * Implements the player by delegating each call to the current session's player, and returns fixed
 * defaults (empty arrays, zero, 1, null) while no session or player exists. A state machine in
 * transitionTo governs lifetime: the constructor moves to UNPACKED with the view container, load
 * builds a Session2, and attachSession swaps it in after releasing the previous one. PACKED and
 * RELEASED tear the session down. Listeners live in this class's set, which posted failure
 * callbacks iterate, and are also forwarded to the player when one exists. Most public calls run
 * threadGuard.check first; transitionTo, attachSession, release and stop do not.
 */
package playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import app.offline.OfflineDatabase;
import app.player.config.ErrorMessages;
import app.player.config.MetaFetcher;
import app.player4.BackgroundTask;
import app.player6.PlaybackInfo;
import app.player6.VideoParams;

import com.ralronia.aegis.player.Player;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ralronia.aegis.player.PlaybackEvents;

import player.model.MediaSource;
import player.model.PlayerOption;
import player.model.TextRange;
import player.model.Track;
import player.session.PlaybackSession;

import subtitles.SubtitleCallback;


import threading.ThreadChecker;

import timer.TimeListener;


import ralronia.AegisUtils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implements the {@link Player} interface on top of a playback session.
 * State changes are managed by attaching and detaching sessions.
 */
public final class PlaybackController implements Player, LoadSpecPreparer.PreparerHost {

    /**
     * CREATED may move anywhere, UNPACKED and PACKED may move anywhere but CREATED, and RELEASED
     * may only move to RELEASED.
     */
    public enum State {CREATED, UNPACKED, PACKED, RELEASED}

    public final ThreadChecker threadGuard;
    public final Context appContext;
    // kept for the host; nothing here reads it, and its type is not named in the tree
    public final Object bundle;
    public final PlayerEvents.ProgressListener viewCallback;
    public MutableLiveData<PlaybackSession> pendingListeners;
    /**
     * A copy-on-write set lets the posted lambdas iterate while listeners are added or removed,
     * and it ignores duplicate adds.
     */
    public final CopyOnWriteArraySet<PlaybackEvents.Listener> listeners;
    /**
     * mainHandler carries session-related posts, which PACKED and RELEASED clear. delayHandler
     * carries the delayed view attacher, which load, seekTo and RELEASED clear.
     */
    public final Handler mainHandler;
    public final Handler delayHandler;
    /**
     * Receives caption visibility metadata. It is stopped and set to null when a session attaches
     * in UNPACKED, so from then on caption changes send nothing.
     */
    public PlaybackSession listener;
    public Session2 session;
    public SecureVideoView container;
    public State state;
    public TimeListener timeListener;
    /**
     * Cached flag that isPlaying reports while no player exists.
     */
    public boolean playWhenReady;
    public final PlayerEvents.EventListener playerListener;
    public boolean captionsVisible;
    public String captionLabel;
    public TextView captionView;

    public PlaybackController(Context appContext,
                              SecureVideoView container,
                              Object bundle,
                              PlayerEvents.ProgressListener progressListener,
                              PlayerEvents.EventListener eventListener,
                              PlaybackSession playbackSession) {
        this.state = State.CREATED;
        this.captionsVisible = false;
        this.captionLabel = null;
        this.pendingListeners = new MutableLiveData<>();

        this.appContext = appContext;
        this.listener = playbackSession;
        this.bundle = bundle;
        this.viewCallback = progressListener;
        this.playerListener = eventListener;
        this.threadGuard = ThreadChecker.getInstance(appContext);
        this.listeners = new CopyOnWriteArraySet<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.delayHandler = new Handler(Looper.getMainLooper());

        try {
            // The null second element stores only the container and attaches no session. Failures
            // are caught so the constructor always completes.
            transitionTo(State.UNPACKED, Pair.create(container, null));
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        timeListener = null;

        // Runs WaitingViewAttacher after 5 * 1000 = 5000 ms, unless load, seekTo or release clears
        // delayHandler first.
        delayHandler.postDelayed(new WaitingViewAttacher(this, container), 5 * 1000);
    }

    @Override
    public final void prepare() {
        threadGuard.check();
        if (session != null && session.player != null) {
            session.player.prepareAndPlay();
        } else if (session != null) {
            load(session.source);
        }
    }

    @Override
    public final int getPlaybackState() {
        threadGuard.check();
        return session != null && session.player != null ? session.player.getPlaybackState() : 1;
    }

    @Override
    public final long getCurrentPosition() {
        threadGuard.check();
        return session != null && session.player != null ? session.player.getCurrentPosition() : 0L;
    }

    /**
     * Validation runs before the assignment, so a rejected transition throws and leaves state
     * unchanged; for example, PACKED to CREATED throws. The arg pair is read only for UNPACKED.
     */
    public final void transitionTo(State targetState, Pair<SecureVideoView, PlaybackInfo> arg) {
        String transition = state + " -> " + targetState;
        switch (state) {
            case CREATED:
                // no restrictions
                break;
            case UNPACKED:
            case PACKED:
                if (targetState == State.CREATED) { // disallowed transitions
                    throw new IllegalStateException("Transition not allowed: " + transition);
                } // otherwise, allowed
                break;
            case RELEASED:
                if (targetState != State.RELEASED) {
                    throw new IllegalStateException("Transition not allowed: " + transition);
                }
                break;
        }

        state = targetState;
        char[] chars = AegisUtils.HEX_DIGITS;
        switch (state) {
            case CREATED:
                break; // nothing to do
            case UNPACKED:
                // A null arg keeps the current container. A non-null PlaybackInfo attaches a
                // restored session, which is prepared because state is already UNPACKED.
                if (arg != null) {
                    container = arg.first;
                    PlaybackInfo info = arg.second;
                    if (info != null) {
                        attachSession(new Session2(info.source, info, appContext, this));
                    }
                }
                break;
            case PACKED:
                container = null;
                // Drops pending failure and BackgroundTask posts from attachSession so they
                // cannot run after their session is released.
                mainHandler.removeCallbacksAndMessages(null);
                if (session != null) {
                    session.release2();
                }
                session = null;
                break;
            case RELEASED:
                // Once RELEASED, attachSession returns early, so no new session can replace the
                // one released here.
                mainHandler.removeCallbacksAndMessages(null);
                delayHandler.removeCallbacksAndMessages(null);
                // release session if active
                if (session != null) {
                    session.release2();
                }
                session = null;
                break;
        }
    }

    @Override
    public final boolean isPlaying() {
        threadGuard.check();
        // Reports the player's play-when-ready flag rather than whether frames are advancing, and
        // falls back to the cached field.
        return session == null ? playWhenReady : (session.player == null ? playWhenReady : session.player.getPlayWhenReady());
    }

    @Override
    public final void setPlaybackSpeed(float playbackSpeed) {
        threadGuard.check();
        if (session != null && session.player != null) {
            session.player.setPlaybackSpeed(playbackSpeed);
        }
    }

    @Override
    public final long getDuration() {
        threadGuard.check();
        return session != null && session.player != null ? session.player.getDuration() : 0;
    }

    @Override
    public final float getPlaybackSpeed() {
        threadGuard.check();
        return session != null && session.player != null ? session.player.getPlaybackSpeed() : 1f;
    }

    @Override
    public final Track[] getTracks() {
        threadGuard.check();
        return session == null ? new Track[0] : (session.player == null ? new Track[0] : session.player.getAvailableTracks());
    }

    @Override
    public final void setEventListener(TimeListener eventListener) {
        threadGuard.check();
        timeListener = eventListener;
    }

    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        threadGuard.check();
        // Stored before forwarding, so isPlaying still reflects the request while no player
        // exists.
        this.playWhenReady = playWhenReady;
        if (session != null && session.player != null) {
            session.player.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public final void addListener(PlaybackEvents.Listener eventListener) {
        threadGuard.check();
        // Null is ignored. The listener is kept even without a player, so posted initialization
        // failures still reach it.
        if (eventListener != null) {
            listeners.add(eventListener);
            if (session != null && session.player != null) {
                session.player.addPlaybackListener(eventListener);
            }
        }
    }

    @Override
    public final void removeListener(PlaybackEvents.Listener eventListener) {
        threadGuard.check();
        if (eventListener != null) {
            listeners.remove(eventListener);
            if (session != null && session.player != null) {
                session.player.removePlaybackListener(eventListener);
            }
        }
    }

    @Override
    public final Track[] getSelectedTracks() {
        threadGuard.check();
        return session == null ? new Track[0] : (session.player == null ? new Track[0] : session.player.getSelectedTracks());
    }

    @Override
    public final void selectTracks(Track[] tracks) {
        threadGuard.check();
        // An empty array changes nothing. Only the first track of type 3 updates the caption label
        // and metadata. Off always sends captionVisibilityFalse, while a real caption track sends
        // captionVisibilityTrue only when captions were hidden; two caption selections in a row
        // therefore send it once. The whole array is then passed to the player.
        if (tracks.length != 0) {
            for (Track track : tracks) {
                if (track.type == 3) {
                    captionLabel = (track == Track.CAPTIONS_OFF ? "none" : track.title);
                    if (listener != null) {
                        if (track == Track.CAPTIONS_OFF) {
                            listener.setMetadata("captionVisibilityFalse", "");
                            captionsVisible = false;
                        } else if (!captionsVisible) {
                            listener.setMetadata("captionVisibilityTrue", "");
                            captionsVisible = true;
                        }
                    }
                    break;
                }
            }
            if (session != null && session.player != null) {
                session.player.setSelectedTracks(tracks);
            }
        }
    }

    @Override
    public final void selectCaptionTrack(String languageCode, SubtitleCallback callback) {
        threadGuard.check();
        if (session != null && session.player != null) {
            session.player.saveSelectedCaption(languageCode, callback);
        }
    }

    @Override
    public final boolean isLoaded() {
        threadGuard.check();
        return session != null && session.player != null && session.player.isAvailable();
    }

    @Override
    public final PlayerOption getStats() {
        threadGuard.check();
        return session == null ? new PlayerOption() : (session.player == null ? new PlayerOption() : session.player.getConfig());
    }

    /**
     * Releases all associated resources from with this controller.
     * This controller should not be used once release method has been called.
     */
    @Override
    public final void release() {
        try {
            // Every state may move to RELEASED, so a second call passes validation and finds no
            // session to release. Errors are caught and not rethrown.
            transitionTo(State.RELEASED, null);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public final void load(VideoParams source) {
        threadGuard.check();
        // reset
        delayHandler.removeCallbacksAndMessages(null);
        if (captionView != null) {
            captionView.setVisibility(View.GONE);
            container.removeView(captionView);
        }

        // Only UNPACKED builds a session; in PACKED, RELEASED or CREATED the call does nothing
        // further.
        if (state == State.UNPACKED) {  // load
            attachSession(new Session2(source, null, appContext, this));
        } else if (state == State.PACKED) {
            char[] chars = AegisUtils.HEX_DIGITS;
        } else if (state == State.RELEASED) {
            char[] chars = AegisUtils.HEX_DIGITS;
        } else {
            char[] chars = AegisUtils.HEX_DIGITS;
        }
    }

    @Override
    public final void seekTo(long milliseconds) {
        threadGuard.check();
        if (session != null && session.player != null) {
            session.player.seekTo(milliseconds);
        }
        // The caption view is removed after the seek is forwarded, and any delayed attach is
        // cancelled with it.
        delayHandler.removeCallbacksAndMessages(null);
        if (captionView != null) {
            captionView.setVisibility(View.GONE);
            container.removeView(captionView);
        }
    }

    /**
     * Stops the currently loaded media source as well as playback.
     * However, this controller is available for loading the same or different media source.
     */
    @Override
    public final void stop() {
        // release session if active
        if (session != null) {
            session.release2();
        }
        // Clearing the field makes queries return defaults and makes prepare do nothing until the
        // next load. State is not changed, so load still works in UNPACKED.
        session = null;
    }

    @Override
    public final boolean isPlayerReady() {
        threadGuard.check();
        // True as soon as a player object exists; isLoaded also requires isAvailable.
        return session != null && session.player != null;
    }

    @Override
    public final MediaSource getStreamInfo() {
        threadGuard.check();
        // Returns the player's loaded media, or null when there is no player.
        return session == null ? null : (session.player == null ? null : session.player.getPlaybackInfo());
    }

    /**
     * The version check comes first. If it fails, a 1203 failure is posted (using the stored
     * message when the exception has none) and the current session stays as it was. In RELEASED
     * the new session is dropped. Otherwise the old session is released before the new one is
     * stored, and in PACKED the new session is stored but not prepared.
     */
    public final void attachSession(Session2 session2) {
        try {
            AegisUtils.checkMedia3Version();
        } catch (RuntimeException e) {
            String message = e.getMessage();
            if (message == null) {
                message = ErrorMessages.getErrorMessage(1203);
            }
            TextRange error = new TextRange(1203, message, -1);
            // Posting on mainHandler means a later PACKED or RELEASED transition drops the
            // callback before it runs.
            mainHandler.post(() -> {
                for (PlaybackEvents.Listener eventListener : listeners) {
                    eventListener.onInitializationFailure(session2.source, error);
                }
            });
            return;
        }
        if (state == State.RELEASED) {
            return;
        }

        if (this.session != null) {
            this.session.release2();
        }
        this.session = session2;
        if (state == State.UNPACKED) {
            if (listener != null) {
                listener.stop();
            }
            listener = null;
            // The task is queued on the main looper before preparation begins.
            mainHandler.post(new BackgroundTask(11, this, session2));
            try {
                // Preparation starts only in UNPACKED. An exception here is reported to the
                // listeners as error 1201; the session stays attached without a player.
                session2.sourceLoader.prepare(appContext, session2);
            } catch (Exception e) {
                Log.getStackTraceString(e);
                TextRange error = new TextRange(1201, ErrorMessages.getErrorMessage(1201), -1);
                mainHandler.post(() -> {
                    for (PlaybackEvents.Listener eventListener : listeners) {
                        eventListener.onInitializationFailure(session2.source, error);
                    }
                });
            }
        }
    }

    /**
     * Ties one source to its LoadSpecPreparer and to a player that stays null until set later;
     * every controller query checks for that null.
     */
    public static final class Session2 {
        public final VideoParams source;
        public final LoadSpecPreparer sourceLoader;
        public PlayerBase player;
        public StreamFormat format;
        public PlayerEvents.SourceConfig sourceConfig;
        public PlaybackSession playbackSession;

        public Session2(VideoParams source, PlaybackInfo saved, Context appContext, LoadSpecPreparer.PreparerHost host) {
            this.source = source;
            // saved is null for a plain load and carries restore data when built from
            // transitionTo.
            this.sourceLoader = new LoadSpecPreparer(appContext, source, saved, OfflineDatabase.getInstance(appContext), host);
        }

        /**
         * Tears down in order: it marks the preparer cancelled, unregisters the retry receiver,
         * detaches and stops the fetcher's worker, clears the preparer's handler, and finally
         * stops, releases and destroys any player.
         */
        public final void release2() {
            LoadSpecPreparer loader = sourceLoader;
            loader.cancelled = true;
            LocalBroadcastManager.getInstance(loader.context).unregisterReceiver(loader.retryReceiver);
            MetaFetcher fetcher = loader.metaFetcher;
            // Holding the fetcher's lock makes clearing its listener and quitting its worker one
            // step for any code that locks the same fetcher.
            synchronized (fetcher) {
                fetcher.listener = null;
                fetcher.workerThread.quit();
            }
            loader.mainHandler.removeCallbacksAndMessages(null);
            if (player != null) {
                player.stop();
                player.release();
                player.destroy();
            }
        }
    }
}
