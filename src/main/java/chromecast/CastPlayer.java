/*
 * Plays videos on a Cast receiver through the Player interface. load() fetches the video's meta
 * JSON on a worker thread. metaCallback then picks a stream tech (DASH with a license server
 * entry, or encrypted HLS), builds the media info with caption tracks and custom data, and loads
 * it into the RemoteMediaClient. CastCallback follows Cast sessions to attach or detach that
 * client through setRemoteMediaClient, which also swaps the attached fragment's views, and feeds
 * status and progress into updateState and the listeners. A SessionState per load holds the
 * request and cached values, and its identity tags the fetch so responses to an older load are
 * dropped.
 */
package chromecast;

import fetch.FetchRunnable;
import fetch.UrlFetcher;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;




import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.ralronia.aegis.player.PlaybackEvents;
import com.ralronia.aegis.player.Player;
import androidx.lifecycle.MutableLiveData;
import ralronia.AegisUtils;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import app.player4.BackgroundTask;
import app.player.config.ErrorMessages;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import runner.DelayedTask;


import player.model.Caption;
import player.model.MediaSource;
import player.model.PlayerOption;
import player.model.TextRange;
import player.model.Track;

import app.player6.VideoParams;


import app.player.config.MetaParser;

import threading.ThreadChecker;

import timer.TimeListener;

import subtitles.SubtitleCallback;

public final class CastPlayer implements Player {

    /**
     * Per-load state. Each load() or matching restoreSession() makes a new instance, and
     * metaCallback compares the fetch's tag to it by identity, so a response for a replaced
     * instance is ignored. position and duration are refreshed by onProgressUpdated, and started
     * flips once so onLoaded fires only once per instance.
     */
    public static final class SessionState {
        public final VideoParams request;

        public long position;
        public long duration;
        public MediaSource streamInfo;

        public boolean started;


        public SessionState(VideoParams request) {
            this.request = request;
        }
    }

    /**
     * One listener object serves three roles: it is registered with the SessionManager for Cast
     * sessions, and through setRemoteMediaClient it is also the remote client's callback and
     * progress listener. It forwards each event to the enclosing player.
     */
    public final class CastCallback extends RemoteMediaClient.Callback implements SessionManagerListener, RemoteMediaClient.ProgressListener {
        // SessionManagerListener methods
        @Override
        public void onSessionStarting(Session session) {
            final CastSession castSession = (CastSession) session;
        }
        /**
         * Started and resumed sessions hand their remote client to setRemoteMediaClient, which
         * registers this callback and switches the UI to casting. Ended and suspended sessions
         * pass null to switch back. The other session events only cast the session and do nothing
         * further.
         */
        @Override
        public void onSessionStarted(Session session, String id) {
            final CastSession castSession = (CastSession) session;
            setRemoteMediaClient(castSession.getRemoteMediaClient());
        }
        @Override
        public void onSessionStartFailed(Session session, int error) {
            final CastSession castSession = (CastSession) session;
        }
        @Override
        public void onSessionEnding(Session session) {
            final CastSession castSession = (CastSession) session;
            castSession.getSessionId();
        }
        @Override
        public void onSessionEnded(Session session, int error) {
            final CastSession castSession = (CastSession) session;
            castSession.getSessionId();
            setRemoteMediaClient(null);
        }
        @Override
        public void onSessionResuming(Session session, String id) {
            final CastSession castSession = (CastSession) session;
        }
        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            final CastSession castSession = (CastSession) session;
            setRemoteMediaClient(castSession.getRemoteMediaClient());
        }
        @Override
        public void onSessionResumeFailed(Session session, int error) {
            final CastSession castSession = (CastSession) session;
        }
        @Override
        public void onSessionSuspended(Session session, int reason) {
            final CastSession castSession = (CastSession) session;
            setRemoteMediaClient(null);
        }

        // RemoteClient callback methods
        @Override
        public void onStatusUpdated() {
            // Every receiver status change reruns updateState, which derives the player state and
            // fires onLoaded, onMediaEnded and onPlayerStateChanged as needed.
            updateState();
        }
        /**
         * The remaining client callbacks are left empty; only status and progress updates feed
         * this player.
         */
        @Override
        public void onMetadataUpdated() {
        }
        @Override
        public void onQueueStatusUpdated() {
        }
        @Override
        public void onPreloadStatusUpdated() {
        }
        @Override
        public void onSendingRemoteMediaRequest() {
        }
        @Override
        public void onAdBreakStatusUpdated() {
        }

        /**
         * Called at the 1000 ms interval set in setRemoteMediaClient; nothing is cached or
         * reported while no load or restore has made a session.
         */
        @Override
        public void onProgressUpdated(final long progressMs, long durationMs) {
            final SessionState session = CastPlayer.this.session;
            if (session != null) {
                session.position = progressMs;
                session.duration = durationMs;
                // Position and duration are cached so that getCurrentPosition() and getDuration() still have values
                // after the receiver disconnects.
                for (PlaybackEvents.Listener listener : listeners) {
                    listener.onProgress(progressMs);
                }
            }
        }
    }

    /**
     * Error and fallback tasks are posted through this handler onto the main thread.
     */
    public final Handler mainHandler;
    /**
     * Checked at the start of most public methods, against the main looper.
     */
    public final ThreadChecker threadGuard;

    public final CastContext castContext;
    /**
     * Copy-on-write, so a listener added or removed during an event loop does not disturb the
     * iteration in progress; adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<PlaybackEvents.Listener> listeners;
    /**
     * Nulled by release(); setRemoteMediaClient and release register and unregister this same
     * object.
     */
    public CastCallback sessionListener;

    /**
     * Null while no Cast session is connected; in that case controls do nothing and the position
     * and duration getters fall back to cached SessionState values.
     */
    public RemoteMediaClient remoteClient;

    /**
     * State number derived in updateState: 3 for playing or paused, 2 for buffering, 1 for any
     * other receiver state, and 4 when 1 follows 2 or 3; stop() resets it to 1.
     */
    public int state;
    /**
     * Mirror of !client.isPaused() from the last updateState, reported together with the state.
     */
    public boolean playing;
    public SessionState session;
    public VdoPlayerUIFragment uiCallback;

    /**
     * Parsed from the meta by MetaParser on each response, reset to an empty PlayerOption when
     * that parsing fails, and returned by getStats().
     */
    public PlayerOption tracks = new PlayerOption();

    /**
     * Title from the meta, handed to the fragment's cast connect view through updateForMedia.
     */
    public MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Whether the receiver's media carries the same playbackInfo as the current session; set by
     * updateState.
     */
    public MutableLiveData<Boolean> isCurrentMedia = new MutableLiveData<>();

    /**
     * Fetcher of the latest load(), kept so the next load can detach it and quit its worker.
     */
    public UrlFetcher metaFetcher;


    /**
     * Registers for Cast session events, then adopts the client of a session already running, so a
     * player made mid-session starts attached. With no client, updateState returns at once and
     * state stays 1.
     */
    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
        this.sessionListener = new CastCallback();
        listeners = new CopyOnWriteArraySet<>();

        mainHandler = new Handler(Looper.getMainLooper());
        threadGuard = new ThreadChecker(Looper.getMainLooper());

        SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(this.sessionListener, CastSession.class);

        final CastSession session = sessionManager.getCurrentCastSession();
        final RemoteMediaClient client = session != null ? session.getRemoteMediaClient() : null;

        setRemoteMediaClient(client);
        state = 1;
        updateState();
    }

    /**
     * Copies the meta's "tech" array into strings, keeping their order; a missing "tech" key
     * throws JSONException.
     */
    private static String[] getSupportedTechs(JSONObject meta) throws JSONException {
        JSONArray techsArray = meta.getJSONArray("tech");
        String[] techs = new String[techsArray.length()];
        for (int i = 0; i < techsArray.length(); i++) {
            String tech = techsArray.getString(i);
            techs[i] = tech;
        }
        return techs;
    }

    /**
     * Picks the first usable tech in the meta's order: "dash" only when dash.licenseServers has a
     * "com.widevine.alpha" entry, "hlse" always, and any other name is skipped. For
     * ["dash","hlse"] with no dash license entry, the loop passes over dash and returns "hlse".
     * For ["hls"] it returns null, which metaCallback answers with a DelayedTask instead of an
     * error.
     */
    public static String parseTech(String meta) throws JSONException {
        if (meta == null) {
            throw new JSONException("null not allowed");
        }
        JSONObject metaObject = new JSONObject(meta);
        String[] techs = getSupportedTechs(metaObject);
        Arrays.toString(techs);

        String tech = null;
        for (String candidate : techs) {
            if ("dash".equals(candidate)) {
                boolean dashLicense = true;
                try {
                    // A missing dash object or license entry throws and is caught here, so such a
                    // dash entry is skipped rather than failing the whole parse.
                    String licenseUrl = metaObject.getJSONObject(candidate).getJSONObject("licenseServers").getString("com.widevine.alpha");
                    if (licenseUrl == null) {
                        dashLicense = false;
                    }
                } catch (JSONException e) {
                    dashLicense = false;
                }
                if (dashLicense) {
                    tech = candidate;
                    break;
                }
            } else if ("hlse".equals(candidate)) {
                tech = candidate;
                break;
            }
        }

        return tech;
    }

    /**
     * Returns (stream URL, license URL) for the chosen tech; for dash the license server value is
     * a template completed with a token built from the request. A tech other than dash or hlse
     * throws IllegalArgumentException, which metaCallback reports with code 3105.
     */
    public static Pair<String, String> buildLicensePair(String meta, String tech, VideoParams params)
            throws UnsupportedEncodingException, JSONException {
        if (meta == null) {
            throw new JSONException("null not allowed");
        }
        JSONObject metaObject = new JSONObject(meta);

        String stream = null;
        String license = null;

        if ("dash".equals(tech)) {
            final String licenseServer = metaObject.getJSONObject("dash").getJSONObject("licenseServers").getString("com.widevine.alpha");
            final JSONObject tokenObject = new JSONObject();
            // A primaryId that AegisUtils.isJwtToken accepts goes under "jwt" and any other
            // non-null one under "otp". Without a primaryId no token can be built, so the method
            // throws.
            if (params.primaryId != null && AegisUtils.isJwtToken(params.primaryId)) {
                tokenObject.put("jwt", params.primaryId);
            } else if (params.primaryId != null) {
                tokenObject.put("otp", params.primaryId);
            } else {
                throw new IllegalArgumentException();
            }
            tokenObject.put("playbackInfo", params.courseName);
            // The token is the UTF-8 JSON of the id and playbackInfo, in URL-safe Base64 without
            // line breaks, so it can sit inside the license URL unescaped.
            final String authToken = Base64.encodeToString(tokenObject.toString().getBytes("UTF-8"), Base64.NO_WRAP|Base64.URL_SAFE);
            // The template must end with ":authToken"; for example "lic/:authToken" becomes "lic/"
            // followed by the encoded token. Any other template throws.
            if (licenseServer != null && authToken != null && licenseServer.endsWith(":authToken")) {
                license = licenseServer.replace(":authToken", authToken);
            } else {
                throw new IllegalArgumentException();
            }
            stream = "dash".equals(tech) ? metaObject.getJSONObject(tech).getString("manifest") : stream;
        } else if ("hlse".equals(tech)) {
            // hls encrypted doesn't use licenses
            stream = "dash".equals(tech) ? metaObject.getJSONObject(tech).getString("manifest") : stream;
        } else {
            throw new IllegalArgumentException();
        }
        return Pair.create(stream, license);
    }

    public static TextRange buildError(int code, Exception e) {
        String message = e.getMessage();
        if (message == null || message.length() == 0) {
            message = "meta data in bad format";
        }
        return new TextRange(code, message, -1);
    }

    /**
     * The stream's details from the meta: title, description ("NA" when absent) and duration in
     * milliseconds (from seconds), keyed by the video id; live requests get type 2, others 1.
     */
    public static MediaSource parseMediaSource(VideoParams request, String meta) throws UnsupportedEncodingException, JSONException {
        JSONObject json = new JSONObject(meta);
        String description = json.has("description") ? json.getString("description") : "NA";
        // Duration arrives as a string of whole seconds, so "125" gives 125000 ms. A non-integer
        // value throws NumberFormatException, a subclass of IllegalArgumentException, so the
        // callers' catch blocks still report it.
        long duration = Integer.parseInt(json.getString("duration")) * 1000L;
        return new MediaSource(request.isLive ? 2 : 1, duration, AegisUtils.decodeVideoId(request.courseName), json.getString("title"), description);
    }

    /**
     * Receives the meta fetch result. Both paths first require the tag to be the current session
     * and a remote client to be attached, so a response to an older load, or one arriving after
     * disconnect, is dropped. Failures are posted to mainHandler as a BackgroundTask carrying the
     * error TextRange.
     */
    public UrlFetcher.FetchListener metaCallback = new UrlFetcher.FetchListener() {
        @Override
        public void onError(Object requestTag, TextRange error) {
            final CastPlayer player = CastPlayer.this;
            if (player.session != requestTag || player.remoteClient == null || player.session == null) {
                return;
            }
            mainHandler.post(new BackgroundTask(9, player, error));
        }

        @Override
        public void onResponse(Object requestTag, String response) {
            final CastPlayer player = CastPlayer.this;
            boolean valid = player.session == requestTag;
            valid = valid && player.remoteClient != null;
            valid = valid && player.session != null;
            if (!valid) {
                return;
            }
            // handle result (json)
            String meta = response;

            String tech;
            try {
                // parseTech runs first, then parseMediaSource caches title, description and
                // duration on the session. A failure in either is reported with code 3104 and
                // stops the load.
                tech = parseTech(meta);
                player.session.streamInfo = parseMediaSource(player.session.request, meta);
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                Log.getStackTraceString(e);
                TextRange error = buildError(3104, e);
                mainHandler.post(new BackgroundTask(9, player, error));
                return;
            }
            // No usable tech: a DelayedTask is posted instead of an error TextRange.
            if (tech == null) {
                mainHandler.post(new DelayedTask(13, player));
                return;
            }

            final String stream;
            final String license;
            final String title;
            final String[] posters;

            try {
                // License building and title and poster extraction share one catch, and any
                // failure there reports code 3105. posters must be an array of objects with a
                // "url" field, while optString gives an empty title when it is absent.
                final Pair<String, String> results = buildLicensePair(meta, tech, player.session.request);
                stream = results.first;
                license = results.second;

                title = new JSONObject(meta).optString("title");
                final JSONArray postersArr = new JSONObject(meta).getJSONArray("posters");
                posters = new String[postersArr.length()];
                for (int i = 0; i < postersArr.length(); i++) {
                    posters[i] = postersArr.getJSONObject(i).getString("url");
                }
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                Log.getStackTraceString(e);
                TextRange error = buildError(3105, e);
                mainHandler.post(new BackgroundTask(9, player, error));
                return;
            }

            // build track list
            long textTrack = -1;
            // activeTracks[0] holds the id of the caption matching the requested language, with 0
            // meaning none since ids start at 1. textTrack holds the id of the default caption.
            long[] activeTracks = new long[1];
            List<MediaTrack> textTracks = new ArrayList<>();
            try {
                final MetaParser parser = new MetaParser(meta);
                final PlayerOption tracks = parser.parseVideo(player.session.request.extras, "");

                // Caption track ids start at 1 and, with the extra increment below, run 1, 3, 5
                // for three captions.
                int trackId = 1;
                final ArrayList<Caption> captions = new ArrayList<>();
                parser.parseCaptions(captions);

                // A requested language takes precedence; only when none is requested does
                // AegisUtils.selectCaptionTrack pick a default from the parsed captions.
                String alang = player.session.request.subtitle;
                Caption selected = null;
                if (alang == null) {
                    selected = AegisUtils.selectCaptionTrack(null, captions);
                }

                for (Caption caption : captions) {
                    if (alang != null && alang.equals(caption.lang)) {
                        activeTracks[0] = trackId;
                    } else if (caption.equals(selected)) {
                        textTrack = trackId;
                    }
                    MediaTrack mediaTrack = new MediaTrack.Builder(trackId++, MediaTrack.TYPE_TEXT)
                            .setName(caption.label)
                            .setSubtype(MediaTrack.SUBTYPE_CAPTIONS)
                            .setContentId(caption.url)
                            .setLanguage(caption.lang)
                            .build();
                    textTracks.add(mediaTrack);
                    // track ids advance by two
                    trackId++;
                }
                // fall back to the default caption when no language was matched
                if (activeTracks[0] == 0L && textTrack != -1) {
                    activeTracks[0] = textTrack;
                } else if (activeTracks[0] == 0L) {
                    // With neither a match nor a default, null goes to setActiveTrackIds, so the
                    // request names no active track.
                    activeTracks = null;
                }
                player.tracks = tracks;
            } catch (Exception e) {
                // Any failure while building tracks resets tracks to an empty PlayerOption.
                // textTracks keeps the captions added so far, and the load still goes ahead.
                Log.getStackTraceString(e);
                char[] chars = AegisUtils.HEX_DIGITS;
                player.tracks = new PlayerOption();
            }

            // Published before the load so the cast connect view can show the title.
            player.title.setValue(title);

            final String playbackInfo = player.session.request.courseName;
            // customData travels with the media to the receiver. restoreSession and updateState
            // read playbackInfo back to recognise this video, and restoreSession re-parses the
            // stored meta. licenseUrl is only present for dash.
            final JSONObject customData = new JSONObject();
            try {
                customData.put("playbackInfo", playbackInfo);
                customData.put("meta", meta);
                if (license != null) {
                    customData.put("licenseUrl", license);
                }
            } catch (JSONException e) {}

            // The content type follows the tech: dash gets the DASH MIME type and hlse the HLS
            // one. parseTech returns no other non-null value, so the last branch is not reached
            // from here.
            String contentType;
            if ("dash".equals(tech)) {
                contentType = "application/dash+xml";
            } else if ("hlse".equals(tech)) {
                contentType = "application/x-mpegURL";
            } else {
                throw new IllegalArgumentException();
            }

            final MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            // Only the first poster becomes the image.
            if (posters.length > 0) {
                metadata.addImage(new WebImage(Uri.parse(posters[0])));
            }
            metadata.putString(MediaMetadata.KEY_TITLE, title);
            final MediaInfo mediaInfo = new MediaInfo.Builder(stream)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(contentType)
                    .setMediaTracks(textTracks)
                    .setMetadata(metadata)
                    .setCustomData(customData)
                    .build();
            MediaLoadRequestData data = null;
            // The request's quality value is passed as the start time, and autoPlay decides
            // whether playback starts at once. The receiver's response comes back through
            // onStatusUpdated.
            data = new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setActiveTrackIds(activeTracks)
                    .setCurrentTime(player.session.request.quality)
                    .setAutoplay(player.session.request.autoPlay)
                    .build();
            player.remoteClient.load(data);
        }
    };

    /**
     * Moves the callback and the 1000 ms progress listener from the old client to the new one.
     * Passing the current client again does nothing, so repeated session events do not register
     * twice.
     */
    public final void setRemoteMediaClient(RemoteMediaClient client) {
        if (this.remoteClient == client) {
            return;
        }
        if (this.remoteClient != null) {
            remoteClient.unregisterCallback(this.sessionListener);
            this.remoteClient.removeProgressListener(this.sessionListener);
        }
        this.remoteClient = client;
        if (client != null) {
            remoteClient.registerCallback(this.sessionListener);
            remoteClient.addProgressListener(this.sessionListener, 1000);
            // State is refreshed from the new client before the UI switch.
            updateState();
            // For a fragment that follows the cast session, the local player is paused, the cast
            // connect view is shown with the title LiveData, and the local view is hidden. A
            // fragment without a castPlayer gets neither the switch nor the event.
            VdoPlayerUIFragment callback = this.uiCallback;
            if (callback != null) {
                // switch the fragment's UI over to the cast player
                VdoPlayerUIFragment fragment = (VdoPlayerUIFragment) callback;
                // The view swap happens only while fragment.followCastSession is true, but the "chromecastStarted"
                // event is sent either way.
                if (fragment.followCastSession) {
                    CastPlayer castPlayer = fragment.castPlayer;
                    if (castPlayer == null) {
                        return;
                    }
                    fragment.setActivePlayer(castPlayer);
                    Player localPlayer = fragment.localPlayer;
                    if (localPlayer != null) {
                        localPlayer.setPlayWhenReady(false);
                    }
                    fragment.castConnectView.setVisibility(View.VISIBLE);
                    fragment.castConnectView.updateForMedia(true, fragment.videoParams.courseName, fragment.castPlayer.title);
                    fragment.playerView.setVisibility(View.GONE);
                }
                fragment.logPlayerEvent("chromecastStarted");
            }
        } else {
            // A null client comes from an ended or suspended session. A following fragment gets
            // the local player back as active player and its view shown again; nothing here
            // restarts local playback.
            VdoPlayerUIFragment callback = this.uiCallback;
            if (callback != null) {
                // switch the fragment's UI back to the local player
                VdoPlayerUIFragment fragment = (VdoPlayerUIFragment) callback;
                if (fragment.followCastSession) {
                    fragment.setActivePlayer(fragment.localPlayer);
                    fragment.castConnectView.updateForMedia(false, fragment.videoParams.courseName, null);
                    fragment.castConnectView.setVisibility(View.GONE);
                    fragment.playerView.setVisibility(View.VISIBLE);
                }
                fragment.logPlayerEvent("chromecastEnded");
            }
        }
    }

    /**
     * Must be called from main thread.
     *
     * Starts loading the video described by the {@link VideoParams} parameter on the cast receiver.
     */
    @Override
    public final void load(VideoParams params) {
        if (threadGuard != null) {
            threadGuard.check();
        }
        // Without a connected receiver the call is ignored and the current session is kept.
        if (remoteClient == null) {
            return;
        }
        // The new SessionState is made before decoding, so even a failed decode replaces the
        // previous session and makes any pending response for it stale.
        session = new SessionState(params);
        final String keyRequest;
        try {
            keyRequest = AegisUtils.decodeVideoId(params.courseName);
        } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            // Its listeners hear of the unreadable playbackInfo as invalid init params, as the local player reports it.
            mainHandler.post(new BackgroundTask(9, this, new TextRange(4101, ErrorMessages.getErrorMessage(4101), -1)));
            return;
        }

        // cancel the previous request
        UrlFetcher previousFetcher = metaFetcher;
        // Under the old fetcher's lock, its listener is cleared and its worker thread told to
        // quit, so it has no listener left to report to.
        if (previousFetcher != null) {
            synchronized (previousFetcher) {
                previousFetcher.listener = null;
                previousFetcher.workerThread.quit();
            }
        }
        UrlFetcher fetcher = new UrlFetcher();
        metaFetcher = fetcher;

        // The request URL is the meta server base followed by the decoded video id.
        String url = METASERVER + keyRequest;
        UrlFetcher.FetchListener callback = this.metaCallback;
        // Fields are set under the fetcher's lock before the FetchRunnable is posted to its
        // worker. Results are delivered on the calling thread's looper and are tagged with the new
        // session.
        synchronized (fetcher) {
            fetcher.mainHandler = new Handler(Looper.myLooper());
            fetcher.url = url;
            fetcher.requestTag = session;
            fetcher.listener = callback;
            fetcher.workerHandler.post(new FetchRunnable(fetcher));
        }
    }

    /**
     * Reattaches to media the receiver already holds, and returns true only when the receiver's
     * custom data has the same playbackInfo as the request. On a match it rebuilds the session and
     * stream info from the stored meta, then requests a status, which reaches updateState through
     * onStatusUpdated. No client or no match returns false and leaves session unchanged. If the
     * stored meta fails to parse, error 3103 is posted and true is returned without requesting a
     * status.
     */
    public final boolean restoreSession(VideoParams playbackInfo) {
        if (threadGuard != null) {
            threadGuard.check();
        }
        if (remoteClient == null) {
            return false;
        }
        boolean validSession = false;
        String meta = null;
        if (remoteClient.hasMediaSession()) {
            MediaInfo minfo = remoteClient.getMediaInfo();
            if (minfo != null) {
                String playbackInfoStr = null;
                JSONObject customData = minfo.getCustomData();
                if (customData != null) {
                    playbackInfoStr = customData.optString("playbackInfo");
                    meta = customData.optString("meta");
                }
                // Missing custom data leaves playbackInfoStr null, which never equals the course
                // name.
                validSession = playbackInfo.courseName.equals(playbackInfoStr);
            }
        }
        if (validSession) {
            session = new SessionState(playbackInfo);
            final VideoParams request = session.request;
            try {
                session.streamInfo = parseMediaSource(request, meta);
            } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                Log.getStackTraceString(e);
                TextRange error = buildError(3103, e);
                mainHandler.post(new BackgroundTask(9, this, error));
                return true;
            }
            remoteClient.requestStatus();
        }
        return validSession;
    }

    /**
     * Listeners receive onLoaded, onProgress, onMediaEnded and onPlayerStateChanged from this
     * player.
     */
    @Override
    public final void addListener(PlaybackEvents.Listener listener) {
        if (threadGuard != null) {
            threadGuard.check();
        }
        listeners.add(listener);
    }

    @Override
    public final void removeListener(PlaybackEvents.Listener listener) {
        if (threadGuard != null) {
            threadGuard.check();
        }
        listeners.remove(listener);
    }

    /**
     * Returns the last parsed PlayerOption, with no thread check.
     */
    @Override
    public final PlayerOption getStats() {
        return tracks;
    }

    @Override
    public final boolean isLoaded() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return false;
    }

    /**
     * Null until load() or restoreSession() creates a session whose meta has been parsed.
     */
    @Override
    public final MediaSource getStreamInfo() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return session != null ? session.streamInfo : null;
    }

    /**
     * Adding text tracks is not supported on Chromecast.
     */
    @Override
    public final void selectTracks(Track[] tracks) {
        if (threadGuard != null) {
            threadGuard.check();
        }
    }

    /**
     * Text tracks are not supported on Chromecast.
     */
    @Override
    public final Track[] getTracks() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return new Track[0];
    }

    /**
     * Visual tracks are not supported on Chromecast.
     */
    @Override
    public final Track[] getSelectedTracks() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return new Track[0];
    }

    @Override
    public final boolean isPlayerReady() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return false; // not supported
    }

    /**
     * Base URL for meta requests in load(); the decoded video id is appended.
     */
    private final static String METASERVER = "https://dev.ralronia.com/api/meta/";

    /**
     * Maps the receiver's player state to the state number, and turns 1 right after 2 or 3 into 4,
     * reporting onMediaEnded. For example, a receiver going from playing to idle moves state 3 to
     * 4, and listeners get onMediaEnded, then onPlayerStateChanged(4, ...); the next idle update
     * gives 1. onLoaded fires once per session, the first time the receiver plays or pauses.
     */
    public final void updateState() {
        RemoteMediaClient client = this.remoteClient;
        if (client == null) {
            return;
        }

        int state = 1;
        int clientState = client.getPlayerState();
        if (this.session != null && !this.session.started) {
            if (clientState == MediaStatus.PLAYER_STATE_PLAYING || clientState == MediaStatus.PLAYER_STATE_PAUSED) {
                for (PlaybackEvents.Listener listener : listeners) {
                    listener.onLoaded(session.request);
                }
                session.started = true;
            }
        }
        switch (clientState) {
            case MediaStatus.PLAYER_STATE_PLAYING:
            case MediaStatus.PLAYER_STATE_PAUSED:
                state = 3;
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                state = 2;
                break;
        }
        if (state == 1 && (this.state == 2 || this.state == 3)) {
            state = 4;
        }
        if (this.session != null && state == 4) {
            for (PlaybackEvents.Listener listener : listeners) {
                listener.onMediaEnded(this.session.request);
            }
        }

        boolean playWhenReady = !client.isPaused();
        // Listeners hear only real changes of the state number or the play flag.
        if (this.state != state || this.playing != playWhenReady) {
            this.state = state;
            this.playing = playWhenReady;
            for (PlaybackEvents.Listener listener : listeners) {
                listener.onPlayerStateChanged(state, playWhenReady);
            }
        }

        // check if remote media is the same as the current session's media
        if (client != null && client.hasMediaSession()) {
            MediaInfo minfo = client.getMediaInfo();
            if (minfo != null) {
                String playbackInfoStr = null;
                JSONObject customData = minfo.getCustomData();
                if (customData != null) {
                    playbackInfoStr = customData.optString("playbackInfo");
                }
                // Without a session, isCurrentMedia keeps its last value.
                if (this.session != null) {
                    this.isCurrentMedia.setValue(this.session.request.courseName.equals(playbackInfoStr));
                }
            }
        }
    }

    @Override
    public final boolean isPlaying() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return playing;
    }

    @Override
    public final int getPlaybackState() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return state;
    }

    /**
     * Live value from the receiver while connected; otherwise the duration cached by
     * onProgressUpdated, or 0 with no session.
     */
    @Override
    public final long getDuration() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        long duration = 0L;
        if (remoteClient != null) {
            duration = remoteClient.getStreamDuration();
        } else {
            duration = session != null ? session.duration : 0L;
        }
        return duration;
    }

    @Override
    public final float getPlaybackSpeed() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return 1f;
    }

    /**
     * Approximate receiver position while connected; otherwise the last progress value cached on
     * the session, or 0.
     */
    @Override
    public final long getCurrentPosition() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        return remoteClient != null ? remoteClient.getApproximateStreamPosition() : (session != null ? session.position : 0L);
    }

    @Override
    public final void seekTo(long msSeek) {
        if (threadGuard != null) {
            threadGuard.check();
        }
        // Seeks only when the receiver reports a media status, so a seek before any media is
        // loaded is dropped.
        RemoteMediaClient remoteClient = this.remoteClient;
        MediaStatus mediaStatus = remoteClient != null ? remoteClient.getMediaStatus() : null;
        if (mediaStatus != null) {
            remoteClient.seek(new MediaSeekOptions.Builder().setPosition(msSeek).build());
        }
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        if (threadGuard != null) {
            threadGuard.check();
        }
        // playback speed changes are ignored
    }

    /**
     * Forwards to the receiver's play or pause. The playing field changes only when a later status
     * update reaches updateState.
     */
    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        if (threadGuard != null) {
            threadGuard.check();
        }
        if (remoteClient != null) {
            if (playWhenReady) {
                remoteClient.play();
            } else {
                remoteClient.pause();
            }
        }
    }

    @Override
    public final void setEventListener(TimeListener timeListener) {
        // not supported
    }

    /**
     * Detaches from the session manager and the current client, and drops the UI fragment so later
     * client changes no longer touch its views.
     */
    @Override
    public final void release() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        // unregister session listener
        SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);

        if (remoteClient != null) {
            remoteClient.unregisterCallback(this.sessionListener);
            remoteClient.removeProgressListener(this.sessionListener);
        }

        this.sessionListener = null;
        this.uiCallback = null;
    }

    /**
     * The local state becomes 1 at once; later receiver updates still arrive through updateState
     * while the client stays registered.
     */
    @Override
    public final void stop() {
        if (threadGuard != null) {
            threadGuard.check();
        }
        this.state = 1;
        if (remoteClient != null) {
            remoteClient.stop();
        }
    }

    /**
     * Does nothing; loading goes through load().
     */
    @Override
    public final void prepare() {
    }

    /**
     * Captions on the receiver are chosen only at load time from the requested subtitle language;
     * this call does nothing.
     */
    @Override
    public final void selectCaptionTrack(String language, SubtitleCallback callback) {
    }
}
