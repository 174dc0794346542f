/*
 * Drives one ExoPlayer playback session at a time. It reports events to registered PlaybackEvents
 * listeners and, when present, to the PlaybackSession in session2. ExoPlayer, DRM and analytics
 * callbacks turn most events into numbered messages that handleMessage processes on the
 * main-looper handler, while resume lookups and position writes run on the "VdoExo" worker thread.
 * The session state in session and the options in config must be set before message 2 runs
 * preparePlayer, which builds the track selector, the media source and the player. stop ends a
 * session and resets its counters, release frees the player, and destroy drops listeners and quits
 * the worker thread.
 */
package playback

import player.session.PlaybackSession
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.media.MediaCodecInfo
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.view.SurfaceView
import android.view.WindowManager
import androidx.collection.ArraySet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.PlaybackStatsListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import cache.CacheManager
import subtitles.SubtitleCallback
import com.ralronia.aegis.player.PlaybackEvents
import app.devtools.AdbWatcher
import player.model.Caption
import app.holder2.ItemList
import player.model.TextRange
import model.RetryableErrors
import app.player6.VideoParams
import player.model.PlayerOption
import player.model.Track
import org.chromium.net.CronetEngine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reporting.AnalyticsReporter
import app.offline.OfflineDatabase
import app.player.util.CronetEngineHolder
import app.player.util.PlayerUtils
import app.player.config.ErrorMessages
import timer.TimeListener
import ralronia.AegisUtils
import ralronia.SettingsStore
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the media source, the error mapping and the offline preparation. As
 * Handler.Callback it receives its own messages on the main looper, and as AdbWatcher.AdbListener
 * it turns onAdbEnabled into an error followed by stop. surfaceView may be null. Most reporting
 * paths check session2 for null and skip their work when it is.
 */
abstract class PlayerBase(
    context: Context,
    surfaceView: SurfaceView?,
    session2: PlaybackSession?
) : AnimationHelper,
    Handler.Callback,
    AdbWatcher.AdbListener {

    /**
     * The source most recently returned by buildMediaSource, which is the ClippingMediaSource
     * wrapper when the session asks for a clip.
     */
    @JvmField var mediaSource: MediaSource? = null
    /**
     * The unclipped source that drmSessionListener was added to. stop removes the listener from
     * this same object, because the clipping wrapper is not the source that registered it.
     */
    private var drmSource: MediaSource? = null
    /**
     * The current session's options. stop sets it to null under lock, and many methods dereference
     * it with !!, so they must not run between stop and the next session being set.
     */
    @JvmField var session: AnimationHelper.SessionState? = null
    /**
     * Preferred tracks for a non-live or forceLocal session. The first onTracksChanged applies
     * them through selectTrack and then clears the field, so they are applied once per
     * preparePlayer.
     */
    @JvmField var pendingTracks: Array<Track>? = null
    @JvmField var playbackInfo: player.model.MediaSource? = null
    /**
     * Set by applyResume from the decoded courseName, or from thumbnailUrl when courseName is
     * null. seekTo uses it as the key for the saved resume position.
     */
    @JvmField var mediaId: String? = null
    @JvmField var contentUrl: String? = null
    @JvmField var contentKey: String? = null
    /**
     * Compared against seekPositionMs in seekRunnable to choose between seeking to the resume
     * target and seeking to the start. stop resets it to 0.
     */
    @JvmField var resumeSeconds = 0
    /**
     * Returned by getConfig. preparePlayer, collectTracks and applyResume read it with !!, so it
     * must be set before playback is prepared.
     */
    @JvmField var config: PlayerOption? = null
    /**
     * stop clears this watcher's listener and removes its pending callbacks, so an ADB check can
     * no longer reach a stopped player.
     */
    @JvmField var focusHandler: AdbWatcher? = null
    @JvmField var listener: AnimationHelper.PlayerListener? = null
    @JvmField var viewListener: AnimationHelper.ViewCallback? = null
    @JvmField var captionListener: TextOutput? = null
    /**
     * When set and the resume target is above 2000 ms, seekRunnable pauses the player and hands it
     * the target through onTime instead of starting playback.
     */
    @JvmField var metadataListener: TimeListener? = null
    @JvmField var player: ExoPlayer? = null
    @JvmField var trackSelector: DefaultTrackSelector? = null
    /**
     * Allows a single automatic prepareAndPlay in onPlayerError. That path clears it, and reaching
     * the ready state sets it again.
     */
    @JvmField var autoStart: Boolean = true
    /**
     * Despite its name, this holds the bitrate of every video track that collectTracks finds,
     * including unsupported ones, and is cleared at the start of each call. buildHeartbeat ranks
     * the current bitrate against these values.
     */
    @JvmField val videoHeights: HashSet<Int> = HashSet()
    /**
     * preparePlayer observes this forever through sessionObserver, and destroy removes the
     * observer. drmSessionListener also reads its current value when a DRM session is acquired.
     */
    @JvmField var resumeInfo: MutableLiveData<AnimationHelper.ResumeInfo> = MutableLiveData()
    /**
     * Starts at L1 and is passed to createMediaSource. onPlayerError switches it to L3 at most
     * once per instance, and nothing shown here switches it back.
     */
    @JvmField var securityLevel: PlayerUtils.DrmLevel = PlayerUtils.DrmLevel.L1
    /**
     * Guards session, the seek fields and progressSaver. applyResume runs on the worker thread
     * while stop and progressSaver run on the main thread, and all three take this lock.
     */
    @JvmField val lock: Any = Any()
    /**
     * Reports the name of each decoder as it is initialised, as JSON like {"cdc": name}, under the
     * metadata key "vcdc" for video and "acdc" for audio.
     */
    @JvmField var playerListener: AnalyticsListener? = object : AnalyticsListener {
        override fun onVideoDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            codecName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
            // Any failure while building the JSON or reporting it is caught, so decoder setup is
            // never interrupted by analytics.
            try {
                val s: PlaybackSession? = this@PlayerBase.session2
                if (s != null) {
                    val json = JSONObject()
                    json.put("cdc", codecName)
                    s.setMetadata("vcdc", json.toString())
                }
            } catch (e1: Exception) {
                Log.getStackTraceString(e1)
            }
        }

        // Same as onVideoDecoderInitialized, but logged as "acdc".
        override fun onAudioDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            codecName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
            try {
                val s: PlaybackSession? = this@PlayerBase.session2
                if (s != null) {
                    val json = JSONObject()
                    json.put("cdc", codecName)
                    s.setMetadata("acdc", json.toString())
                }
            } catch (e1: Exception) {
                Log.getStackTraceString(e1)
            }
        }
    }
    /**
     * The resume target in milliseconds chosen by applyResume and consumed by seekRunnable.
     */
    @JvmField var seekPositionMs = 0
    /**
     * Video tracks that collectTracks found but isFormatSupported rejected. collectTracks replaces
     * this set on every call, and drmSessionListener reports its contents as unsupported.
     */
    @JvmField var unsupportedTracks: ArraySet<Track> = ArraySet()
    /**
     * Set only when auto-resume is enabled and the target came from the saved or server position
     * rather than an explicit request. Together with resumeRequested it makes seekRunnable pause
     * and defer to metadataListener.
     */
    @JvmField var seekPending = false
    @JvmField var resumeRequested = false

    /**
     * The last state seen by onPlaybackStateChanged. It starts at 1, Player.STATE_IDLE, and lets
     * that callback detect the transitions into and out of buffering.
     */
    @Volatile
    @JvmField var playbackState: Int = 1

    /**
     * Becomes true on the first ready state of a session. It gates the one-time start of
     * positionTicker and the histogram, and keeps the heartbeat status at -1 until then. stop
     * resets it.
     */
    @Volatile
    @JvmField var lastSecondFlag: Boolean = false

    /**
     * Set when message 101 reports the loaded state or message 1 reports the first fatal error.
     * Message 108 checks it to send later errors as ordinary errors (103) instead of
     * initialisation failures (1).
     */
    @Volatile
    @JvmField var loadedNotified = false

    /**
     * Set by stop. Messages 1, 2, 101, 103 and 106 do nothing afterwards, so events still queued
     * for a stopped session are dropped.
     */
    @Volatile
    @JvmField var stopped = false
    /**
     * Set by release. It blocks message 2 from preparing again, and makes onPlayerError drop error
     * code 6121.
     */
    @JvmField var released = false
    /**
     * Counts ticker runs in which the playhead moved into the second right after the previous one,
     * which approximates seconds actually played.
     */
    @JvmField var playbackTicks: Long = 0L
    /**
     * Counts histogram slots that went from 0 to 1, which is the number of distinct seconds
     * watched.
     */
    @JvmField var distinctSeconds: Long = 0L
    @JvmField var lastSecond: Long = 0L
    /**
     * One counter per second of media. It is sized from the duration when playback first becomes
     * ready, and stays empty for unknown durations or durations of 20 hours or more.
     */
    @JvmField var secondHistogram: IntArray = IntArray(0)
    /**
     * Started once per session on the first ready state and reposted every 500 ms on the main
     * handler. It notifies listeners only when the position or buffered position changed since the
     * previous run.
     */
    @JvmField var positionTicker: Runnable? = object : Runnable {
        var lastPosition: Long = 0L
        var lastBuffered: Long = 0L

        override fun run() {
            val position: Long = getCurrentPosition()
            val exo = player
            val buffered: Long = if (exo != null) exo.bufferedPosition else 0L

            if (position != lastPosition) {
                for (eventListener in listeners) {
                    eventListener.onProgress(position)
                }
            }

            if (buffered != lastBuffered) {
                for (eventListener in listeners) {
                    eventListener.onBufferUpdate(buffered)
                }
            }

            lastPosition = position
            lastBuffered = buffered

            // The position is truncated to whole seconds, so 42 999 ms and 42 000 ms both count as
            // second 42.
            val second = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
            val s: Long = second.toLong()

            try {
                // Only a step of exactly one second counts. For example, lastSecond 41 and
                // position 42 300 ms give second 42, so a tick is counted and histogram[42] goes
                // from 0 to 1, which also raises distinctSeconds. A seek from 41 to 90 counts
                // nothing, and a pause that stays on 41 counts nothing either.
                if (s == lastSecond + 1L) {
                    playbackTicks += 1L
                    val histogram = secondHistogram
                    // Seconds past the end of the histogram, including every second when it is
                    // empty, still count as ticks but are not recorded per second.
                    if (second < histogram.size) {
                        val count = histogram[second]
                        if (count == 0) {
                            histogram[second] = 1
                            distinctSeconds += 1L
                        } else {
                            histogram[second] = count + 1
                        }
                        // Second 0 is not reported. For later seconds the second number itself is
                        // passed to session2.setQuality.
                        if (second > 0) {
                            val a: PlaybackSession? = session2
                            a?.setQuality(second)
                        }
                    }
                }
            } catch (e2: RuntimeException) {
                Log.getStackTraceString(e2)
            } finally {
                // Updated in finally so that the next comparison uses this run's second even when
                // histogram handling threw.
                lastSecond = s
            }

            // Reposting goes through the field, so once destroy nulls positionTicker a run that is
            // already executing does not schedule another.
            positionTicker?.let { handler.postDelayed(it, 500L) }
        }
    }
    /**
     * Once posted, it sends the buildHeartbeat JSON through session2.setTitle every 15 s. It
     * reschedules in finally, so a failed heartbeat, for example before the player exists, does
     * not end the chain.
     */
    @JvmField var heartbeatTicker: Runnable? = object : Runnable {
        override fun run() {
            try {
                val a1: PlaybackSession? = session2
                a1?.setTitle(buildHeartbeat())
            } catch (e: Exception) {
                Log.getStackTraceString(e)
            } finally {
                heartbeatTicker?.let { handler.postDelayed(it, 15000L) }
            }
        }
    }
    @JvmField var exoListener: Player.Listener? = object : Player.Listener {
        // Posts the available and selected tracks to the main handler as message 104, then applies
        // any pending preferred tracks. collectTracks runs first, and it also rebuilds
        // unsupportedTracks and videoHeights and rewrites the max video bitrate.
        override fun onTracksChanged(tracksInfo: Tracks) {
            val available = collectTracks()
            val selected = collectSelectedTracks()
            handler.obtainMessage(104, Pair.create(available, selected)).sendToTarget()
            try {
                AnalyticsReporter.logSelectedTracks(session2, selected)
            } catch (e1: JSONException) {
                Log.getStackTraceString(e1)
            }
            // Requires a live session state. After stop sets session to null, a late track change
            // would throw here.
            val params = session!!
            // Pending tracks are applied only to non-live or forceLocal sessions, the same
            // condition under which preparePlayer filled them.
            if (!params.videoParams.isLive || params.forceLocal) {
                val pending = pendingTracks
                if (pending != null && pending.isNotEmpty()) {
                    // A NullPointerException for one track is caught, so the remaining tracks are
                    // still applied before the list is cleared.
                    for (track in pending) {
                        try {
                            selectTrack(track)
                        } catch (e1: NullPointerException) {
                            Log.getStackTraceString(e1)
                        }
                    }
                    pendingTracks = null
                }
            }
        }

        // Posts bufferStart (message 102, arg1 = 1) on entering state 2 (buffering), bufferStop on
        // moving from 2 to 3 (ready), and message 106 on state 4 (ended). Message 105 is posted
        // for every state.
        override fun onPlaybackStateChanged(state: Int) {
            val previous = playbackState
            playbackState = state
            when (state) {
                2 -> if (previous != 2) {
                    handler.obtainMessage(102, 1, 0).sendToTarget()
                }
                3 -> {
                    // Re-arms the single automatic retry in onPlayerError every time playback becomes ready.
                    autoStart = true
                    // The first ready state of a session posts message 101, sizes the per-second
                    // histogram and starts positionTicker. Later ready states skip this until stop
                    // resets lastSecondFlag.
                    if (!lastSecondFlag) {
                        lastSecondFlag = true
                        handler.obtainMessage(101).sendToTarget()
                        val duration = getDuration()
                        // Durations of 20 hours (72 000 000 ms) or more, and unknown or zero
                        // durations, leave the histogram empty. A 90-minute video (5 400 000 ms)
                        // gets 5400 slots.
                        val seconds = if (duration > 0L && duration < 72000000L)
                            TimeUnit.MILLISECONDS.toSeconds(duration).toInt() else 0
                        val histogram = IntArray(seconds)
                        Arrays.fill(histogram, 0)
                        secondHistogram = histogram
                        positionTicker?.let { handler.post(it) }
                    }
                    if (previous == 2) {
                        handler.obtainMessage(102, 0, 0).sendToTarget()
                    }
                }
                4 -> handler.obtainMessage(106).sendToTarget()
            }
            // Requires player to be set. It is, because this listener is only added to the player
            // that preparePlayer built.
            handler.obtainMessage(105, if (player!!.playWhenReady) 1 else 0, state).sendToTarget()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Same message as in onPlaybackStateChanged, with the raw state that getPlaybackState maps from.
            handler.obtainMessage(105, if (playWhenReady) 1 else 0, player!!.playbackState).sendToTarget()
        }

        // Reports the size to session2 as {"w", "h", "pr"} under "vsize". The view callback is
        // told only when both dimensions are positive, so a 0×0 size, as reported before a video
        // size is known, is reported to analytics but not to the view.
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            try {
                val s: PlaybackSession? = session2
                val width = videoSize.width
                val height = videoSize.height
                val pixelRatio = videoSize.pixelWidthHeightRatio
                if (s != null) {
                    val json = JSONObject()
                    json.put("w", width)
                    json.put("h", height)
                    json.put("pr", pixelRatio.toDouble())
                    s.setMetadata("vsize", json.toString())
                }
            } catch (e1: Exception) {
                Log.getStackTraceString(e1)
            }
            val callback = viewListener
            val width = videoSize.width
            if (width > 0) {
                val height = videoSize.height
                if (height > 0 && callback != null) {
                    callback.onVideoSizeChanged(width, height, videoSize.pixelWidthHeightRatio)
                }
            }
        }

        // Error codes come from the subclass's toErrorInfo. Codes 2036 and 2039 bypass all
        // handling and only broadcast a local retry intent. Other codes try, in order: a one-time
        // switch to L3 for codes listed in the session metadata, then one automatic prepareAndPlay
        // for the remaining RetryableErrors codes, and otherwise message 108.
        override fun onPlayerError(error: PlaybackException) {
            val playerError = toErrorInfo(error)
            val code = playerError.errorCode
            if (code != 2036 && code != 2039) {
                // A metadata string such as {"dash":{"errorCodesAL3":[7,9]}} yields [7, 9]. Null
                // metadata or unparsable JSON leaves the list empty. If an element is not an
                // integer, the codes read before it are kept.
                var retryCodes = ArrayList<Int>()
                try {
                    val configJson = session!!.metadata ?: throw JSONException("null not allowed")
                    val json = JSONObject(configJson)
                    val codes = ArrayList<Int>()
                    try {
                        val jsonArray: JSONArray = json.getJSONObject("dash").getJSONArray("errorCodesAL3")
                        for (i in 0 until jsonArray.length()) {
                            codes.add(jsonArray.getInt(i))
                        }
                    } catch (e1: Exception) {
                        Log.getStackTraceString(e1)
                    }
                    retryCodes = codes
                } catch (e1: Exception) {
                    Log.getStackTraceString(e1)
                }
                if (retryCodes.contains(playerError.errorCode)) {
                    // The switch happens only while the level is still L1, so a second matching
                    // error after it falls through to the generic handling below.
                    if (securityLevel == PlayerUtils.DrmLevel.L1) {
                        // retry once with the L3 security level
                        logRecoverableError(this@PlayerBase, playerError)
                        securityLevel = PlayerUtils.DrmLevel.L3
                        try {
                            val source = buildMediaSource()
                            val exo = player!!
                            val sources = Collections.singletonList(source)
                            // The second argument resets the position, so the rebuilt source
                            // starts from its default position instead of the current playhead.
                            exo.setMediaSources(sources, true)
                            player!!.prepare()
                        } catch (e1: Exception) {
                            val stackTraceString = Log.getStackTraceString(e1)
                            val detail = ErrorInfo("retryfail", -1, null, stackTraceString)
                            // UnsupportedDrmException with reason 1 maps to 1251, other reasons to 6151, anything
                            // else to 6101. Prepare failures in message 2 use the same mapping.
                            val errorCode = if (e1 is UnsupportedDrmException) {
                                if (e1.reason == 1) 1251 else 6151
                            } else {
                                6101
                            }
                            // A failed rebuild is reported as a fatal load error through message 1
                            // with the same code mapping as a failed prepare. No generic retry
                            // follows.
                            handler.obtainMessage(1, LoadError(errorCode, ErrorMessages.getErrorMessage(errorCode), detail))
                                .sendToTarget()
                        }
                        // The L3 retry path returns here, so a code handled by it is never also
                        // retried or reported through 108.
                        return
                    }
                }
                val fallbackCodes = ArrayList<Int>(Arrays.asList(*RetryableErrors.CODES))
                // Codes listed for the L3 switch are removed from the generic list, so after the
                // switch has been used they go straight to message 108. For example, if
                // RetryableErrors.CODES is [5, 7] and the metadata lists 7, only 5 can trigger
                // prepareAndPlay.
                fallbackCodes.removeAll(retryCodes)
                if (autoStart && fallbackCodes.contains(playerError.errorCode)) {
                    autoStart = false
                    logRecoverableError(this@PlayerBase, playerError)
                    prepareAndPlay()
                } else {
                    // Once release has run, error 6121 is ignored instead of being reported.
                    if (released && playerError.errorCode == 6121) {
                        return
                    }
                    // Message 108 reports the error as an initialisation failure (message 1)
                    // before the first load and as an ordinary error (message 103) afterwards.
                    handler.obtainMessage(108, playerError).sendToTarget()
                }
                return
            }
            val intent = Intent("vdo-action-retry-playback")
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
        }

        override fun onCues(cues: CueGroup) {
            val output = captionListener
            output?.onCues(cues)
        }

        override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {
            handler.obtainMessage(107, parameters.speed).sendToTarget()
        }
    }
    /**
     * Passed to createMediaSource for each built source, and set to null by destroy.
     */
    @JvmField var sourceEventListener: SourceEventLogger? = SourceEventLogger()
    /**
     * Every new ResumeInfo value queues applyResume on the worker thread. It uses workerHandler
     * with !!, so values posted after destroy would throw.
     */
    @JvmField var sessionObserver: Observer<AnimationHelper.ResumeInfo> = object : Observer<AnimationHelper.ResumeInfo> {
        override fun onChanged(value: AnimationHelper.ResumeInfo) {
            workerHandler!!.post { applyResume(value) }
        }
    }
    /**
     * Posted to the main handler by applyResume. It either pauses and hands the resume target to
     * metadataListener, or sets playWhenReady from the session's autoPlay, and then seeks.
     */
    @JvmField var seekRunnable: Runnable = object : Runnable {
        override fun run() {
            if (resumeRequested && seekPending) {
                // The hand-off to metadataListener happens only when auto-resume is enabled, the
                // target is pending from a saved or server position, and that target is above 2000
                // ms. Otherwise autoPlay decides whether playback starts.
                if (seekPositionMs > 2000 && metadataListener != null) {
                    player!!.playWhenReady = false
                    metadataListener!!.onTime(seekPositionMs.toLong())
                } else {
                    player!!.playWhenReady = session!!.autoPlay
                }
            } else {
                player!!.playWhenReady = session!!.autoPlay
            }

            // For example, resumeSeconds 60 000 and seekPositionMs 30 000 differ by 30 000, which
            // is more than 5000, so the player seeks to 30 000. A difference of 5000 or less seeks
            // to 0.
            if (resumeSeconds - seekPositionMs > 5000) {
                seekTo(seekPositionMs.toLong())
            } else {
                seekTo(0L)
            }
        }
    }
    /**
     * Registered on each source that buildMediaSource builds. Most callbacks only log a DRM event
     * name to analytics. Session acquisition also reports track support and can trigger the
     * resume.
     */
    @JvmField var drmSessionListener: DrmSessionEventListener = object : DrmSessionEventListener {
        override fun onDrmSessionAcquired(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, state: Int) {
            try {
                AnalyticsReporter.logDrmEvent(session2, "Session Acquired")
                val available = collectTracks()
                // The snapshot is taken after collectTracks, which replaces unsupportedTracks, so
                // it reflects the current track mapping.
                val unsupported = unsupportedTracks.toTypedArray()
                try {
                    if (session2 != null) {
                        for (track in available) {
                            logTrackSupport(track, "yes")
                        }
                        for (track in unsupported) {
                            logTrackSupport(track, "no")
                        }
                    }
                } catch (e1: Exception) {
                    Log.getStackTraceString(e1)
                }
                val value = resumeInfo.value
                val params = session
                // Resume runs here only for non-live sessions that have not set skipAutoResume and
                // whose resumeInfo already has a value. A value that arrives later is handled by
                // sessionObserver instead.
                if (params != null && !params.videoParams.isLive && !params.skipAutoResume && value != null) {
                    workerHandler!!.post { applyResume(value) }
                }
            } catch (e1: Exception) {
                // Any failure in this callback is reported to the offline database's error log
                // instead of reaching ExoPlayer.
                OfflineDatabase.getInstance(context).reportErrorAsync(true, null, e1)
            }
        }

        override fun onDrmSessionReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
            AnalyticsReporter.logDrmEvent(session2, "Session Released")
        }

        override fun onDrmKeysRemoved(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
            AnalyticsReporter.logDrmEvent(session2, "Keys Removed")
        }

        override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
            AnalyticsReporter.logDrmEvent(session2, "Key Loaded")
        }

        override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, error: Exception) {
            AnalyticsReporter.logDrmEvent(session2, "Session Manager Error")
        }

        override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
            AnalyticsReporter.logDrmEvent(session2, "Key Restored")
        }
    }
    /**
     * Every 5 s, under lock, it saves the current position keyed by the decoded courseName or by
     * thumbnailUrl. For live sessions that are not forceLocal it also marks the offline entry as
     * not deletable, and stop marks it deletable again.
     */
    @JvmField var progressSaver: Runnable? = object : Runnable {
        override fun run() {
            synchronized(lock) {
                try {
                    // The return leaves run without rescheduling, so the chain ends once stop has
                    // cleared session.
                    val params = session ?: return
                    val info = params.videoParams
                    val encoded = info.courseName
                    val mediaIdValue = if (encoded == null) info.thumbnailUrl else AegisUtils.decodeVideoId(encoded)

                    database.saveResumePosition(mediaIdValue, "" + player!!.currentPosition)

                    val current = session!!
                    val currentInfo = current.videoParams
                    if (currentInfo.isLive && !current.forceLocal) {
                        database.setCanDelete(currentInfo.thumbnailUrl, false)
                    }
                } catch (e: UnsupportedEncodingException) {
                    Log.getStackTraceString(e)
                } catch (e: JSONException) {
                    Log.getStackTraceString(e)
                }

                // stop sets this field to null under the same lock, so a run that finishes after
                // stop schedules nothing.
                progressSaver?.let { handler.postDelayed(it, 5000L) }
            }
        }
    }
    /**
     * Logs the accumulated PlaybackStatsListener statistics every 300 000 ms (5 minutes).
     * preparePlayer posts it first and stop removes it. It reschedules itself unconditionally,
     * even without a session2.
     */
    @JvmField var analyticsTicker: Runnable = object : Runnable {
        override fun run() {
            try {
                val s: PlaybackSession? = session2
                if (s != null) {
                    val stats: PlaybackStatsListener = bandwidthListener
                    AnalyticsReporter.logPlaybackStats(s, stats.playbackStats)
                }
            } catch (e2: JSONException) {
                e2.message
            }
            handler.postDelayed(analyticsTicker, 300000L)
        }
    }
    /**
     * Set to null by destroy. Many methods read it with !!, so they throw if called afterwards.
     */
    @JvmField var context: Context?
    @JvmField var surfaceView: SurfaceView?
    @JvmField val handler: Handler
    /**
     * Worker thread for applyResume and resume-position writes. It is started in init and quit in
     * destroy.
     */
    @JvmField val handlerThread: HandlerThread
    @JvmField var workerHandler: Handler?
    @JvmField val listeners: CopyOnWriteArraySet<PlaybackEvents.Listener>
    /**
     * Parsed caption files by URL, kept for caption search so each file is read once per player.
     */
    @JvmField val captionCache: ConcurrentHashMap<String, ItemList> = ConcurrentHashMap()
    /**
     * Caption descriptions for the current media. preparePlayer uses them to choose a default
     * language, and saveSelectedCaption indexes them by the selected caption's position among the
     * available caption tracks, so both lists must be in the same order.
     */
    @JvmField val tracks: ArrayList<Caption>
    /**
     * Constructed with keepHistory false and no callback. Its accumulated statistics are read by
     * analyticsTicker and by stop.
     */
    @JvmField val bandwidthListener: PlaybackStatsListener
    @JvmField val session2: PlaybackSession?
    @JvmField val database: OfflineDatabase

    init {
        this.context = context
        this.surfaceView = surfaceView
        // Uses the main looper with this object as callback, so handleMessage always runs on the
        // main thread whatever thread sends the message.
        handler = Handler(Looper.getMainLooper(), this)
        handlerThread = HandlerThread("VdoExo")
        handlerThread.start()
        workerHandler = Handler(handlerThread.looper)
        listeners = CopyOnWriteArraySet()
        tracks = ArrayList()
        bandwidthListener = PlaybackStatsListener(false, null)
        this.session2 = session2
        database = OfflineDatabase.getInstance(context)
    }

    /**
     * Sends one JSON record of type, codec, size and the given "yes" or "no". It dereferences
     * session2 with !!, so callers must check it first, as drmSessionListener does.
     */
    fun logTrackSupport(track: Track, supported: String) {
        try {
            val json = JSONObject()
            json.put("type", track.type)
            json.put("codec", track.codec)
            json.put("height", track.height)
            json.put("width", track.width)
            json.put("supported", supported)
            session2!!.onInfo(json.toString())
        } catch (e1: JSONException) {
            e1.message
        }
    }

    /**
     * Accepts a format when a secure decoder (second argument true) supports it and either reports
     * the size and frame rate as supported, or the video is portrait and fits within the display's
     * pixel dimensions. A 1080×1920 video on a 1080×2340 display passes the portrait check even if
     * the codec rejects the size and rate.
     */
    fun isFormatSupported(format: Format): Boolean {
        try {
            val codecInfos: List<androidx.media3.exoplayer.mediacodec.MediaCodecInfo> =
                MediaCodecUtil.getDecoderInfos(format.sampleMimeType!!, true, false)
            // An empty decoder list is treated as supported, as is any exception thrown by the
            // lookup (see the catch below).
            if (codecInfos.isEmpty()) {
                return true
            }
            for (codecInfo in codecInfos) {
                if (codecInfo.isFormatSupported(format)) {
                    val width = format.width
                    val height = format.height
                    val frameRate = format.frameRate
                    val capabilities = codecInfo.capabilities
                    val videoCapabilities: MediaCodecInfo.VideoCapabilities? =
                        capabilities?.videoCapabilities
                    if (videoCapabilities != null &&
                        videoCapabilities.areSizeAndRateSupported(width, height, frameRate.toDouble())
                    ) {
                        return true
                    }
                    // portrait videos are accepted when they fit the display
                    if (height > width) {
                        // "window" is the WINDOW_SERVICE name, and the display metrics it gives
                        // are used as the bound for portrait videos.
                        val windowManager = context!!.getSystemService("window") as WindowManager?
                        val fitsDisplay: Boolean
                        if (windowManager != null) {
                            val metrics = DisplayMetrics()
                            windowManager.defaultDisplay.getMetrics(metrics)
                            fitsDisplay = metrics.widthPixels >= width && metrics.heightPixels >= height
                        } else {
                            fitsDisplay = false
                        }
                        if (fitsDisplay) {
                            return true
                        }
                    }
                }
            }
            return false
        } catch (e1: Exception) {
            return true
        }
    }

    /**
     * Decodes a Base64 string without line wrapping (flag 2) as UTF-8, parses it into text
     * overlays and hands them to listener on the main thread. An empty result is dropped. Message
     * 101 calls this for live sessions that are not forceLocal.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun loadEvents(encoded: String) {
        val events = AegisUtils.parseTextOverlays(String(Base64.decode(encoded, 2), charset("UTF-8")))
        if (events.isEmpty()) {
            return
        }
        handler.post { listener?.onEvents(events) }
    }

    /**
     * Must run after session and config are set; message 2 calls it. Order matters: the track
     * selector gets its caption and bitrate preferences before buildMediaSource and the player are
     * created, and the player gets listeners, speed and its source before prepare.
     */
    fun preparePlayer() {
        val params = session
        if (params != null && params.videoParams.isLive && !params.forceLocal) {
            // For live sessions that are not forceLocal, the subclass's offline preparation runs
            // before anything else.
            prepareOffline()
        }
        resumeInfo.observeForever(sessionObserver)
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(context!!, trackSelectionFactory)
        val defaultCaption = AegisUtils.selectCaptionTrack(context, tracks)
        val current = session!!
        val info = current.videoParams
        val mediaCaption = info.subtitle
        val requestedCaption = current.captionLanguage
        pendingTracks = if (info.isLive && !current.forceLocal) null else current.preferredTracks
        val savedCaption = context!!.getSharedPreferences("com_ralronia_aegis_session", 0)
            .getString("caption", null)
        var hasSavedCaption = false
        for (caption in tracks) {
            if (caption.lang.equals(savedCaption)) {
                hasSavedCaption = true
                break
            }
        }
        // Caption priority: the saved language, used only when conserveSelectedCaptionLanguage is
        // on and a caption in tracks has that language; then the session's captionLanguage; then
        // the media subtitle; then the default picked by AegisUtils. The true == comparison treats
        // a null option as off.
        if (true == getConfig()!!.playerConfig.options.conserveSelectedCaptionLanguage && hasSavedCaption) {
            val selector = trackSelector!!
            val parameters = selector.parameters
            val builder = parameters.buildUpon()
            builder.setPreferredTextLanguage(savedCaption)
            selector.setParameters(builder)
        } else if (requestedCaption != null) {
            val selector = trackSelector!!
            val parameters = selector.parameters
            val builder = parameters.buildUpon()
            builder.setPreferredTextLanguage(requestedCaption)
            selector.setParameters(builder)
        } else if (!AegisUtils.isNullOrEmpty(mediaCaption)) {
            val selector = trackSelector!!
            val parameters = selector.parameters
            val builder = parameters.buildUpon()
            builder.setPreferredTextLanguage(mediaCaption)
            selector.setParameters(builder)
        } else if (defaultCaption != null && !AegisUtils.isNullOrEmpty(defaultCaption.lang)) {
            val selector = trackSelector!!
            val parameters = selector.parameters
            val builder = parameters.buildUpon()
            builder.setPreferredTextLanguage(defaultCaption.lang)
            selector.setParameters(builder)
        }
        val online = session!!
        val onlineInfo = online.videoParams
        // Bitrate limits apply only to non-live or forceLocal sessions.
        if (!onlineInfo.isLive || online.forceLocal) {
            val maxBitrateKbps = onlineInfo.retryCount
            val qualityRestored: Boolean
            // With conserveQualityAcrossSession on, the saved "quality" value is used directly as
            // bits per second, and 0 means no saved value. With it off, retryCount is read as
            // kilobits, so 2500 becomes 2 500 000, and otherwise the metadata's desiredBitrate is
            // used the same way.
            if (true == getConfig()!!.playerConfig.options.conserveQualityAcrossSession) {
                val savedBitrate = context!!.getSharedPreferences("com_ralronia_aegis_session", 0)
                    .getInt("quality", 0)
                if (savedBitrate > 0) {
                    val selector = trackSelector!!
                    val parameters = selector.parameters
                    val builder = parameters.buildUpon()
                    builder.setMaxVideoBitrate(savedBitrate)
                    selector.setParameters(builder)
                    qualityRestored = true
                } else {
                    qualityRestored = false
                }
            } else {
                // Int.MAX_VALUE, like 0 or a negative value, means no limit from retryCount and
                // falls through to desiredBitrate.
                if (maxBitrateKbps > 0 && maxBitrateKbps < Int.MAX_VALUE) {
                    val selector = trackSelector!!
                    val parameters = selector.parameters
                    val builder = parameters.buildUpon()
                    builder.setMaxVideoBitrate(maxBitrateKbps * 1000)
                    selector.setParameters(builder)
                } else {
                    try {
                        // Missing metadata or unparsable JSON leaves the bitrate unlimited instead
                        // of failing the prepare.
                        val configJson = session!!.metadata ?: throw JSONException("null not allowed")
                        val desiredBitrate = JSONObject(configJson).optInt("desiredBitrate")
                        if (desiredBitrate > 0) {
                            val selector = trackSelector!!
                            val parameters = selector.parameters
                            val builder = parameters.buildUpon()
                            builder.setMaxVideoBitrate(desiredBitrate * 1000)
                            selector.setParameters(builder)
                        }
                    } catch (e2: JSONException) {
                        Log.getStackTraceString(e2)
                    }
                }
                qualityRestored = false
            }
            val selector = trackSelector!!
            val parameters = selector.parameters
            val builder = parameters.buildUpon()
            val latestInfo = session!!.videoParams
            // offlineMode forces the lowest bitrate. showControls or a restored saved quality
            // forces the highest supported bitrate.
            builder.setForceLowestBitrate(latestInfo.offlineMode)
            builder.setForceHighestSupportedBitrate(latestInfo.showControls || qualityRestored)
            selector.setParameters(builder)
        }
        // Built before the player so that securityLevel and the clip window are fixed when the
        // player receives the source.
        val source = buildMediaSource()
        val renderersFactory = DefaultRenderersFactory(context!!)
        renderersFactory.forceEnableMediaCodecAsynchronousQueueing()
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
        // The maximum buffer is never below the 50 000 ms minimum: a bufferSize of 30 000 becomes
        // 50 000, while 120 000 stays 120 000.
        val maxBufferSetting = session!!.videoParams.bufferSize
        val maxBufferMs: Int = if (maxBufferSetting > 0) {
            Math.max(50000, maxBufferSetting)
        } else {
            50000
        }
        // The builder checks these numbers against each other (each buffer at least 0, min buffer
        // at least both playback buffers, max buffer at least min buffer).
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        val loadControl = DefaultLoadControl.Builder().setAllocator(allocator)
            .setBufferDurationsMs(50000, maxBufferMs, 2500, 5000).build()
        val ctx = context!!
        val builder = ExoPlayer.Builder(ctx, renderersFactory)
        val selector = trackSelector!!
        // The builder takes no changes once build has created the player.
        builder.setTrackSelector(selector)
        builder.setLoadControl(loadControl)
        val exo = builder.build()
        // Requires the listeners that destroy sets to null, so preparing after destroy throws
        // here.
        exo.addListener(exoListener!!)
        exo.setVideoSurfaceView(surfaceView)
        val analytics: AnalyticsListener = playerListener!!
        exo.addAnalyticsListener(analytics)
        exo.addAnalyticsListener(bandwidthListener)
        player = exo
        exo.playWhenReady = session!!.autoPlay
        val exo2 = player!!
        val speed = session!!.playbackSpeed
        val currentParameters = exo2.playbackParameters
        // Applies the session's speed while keeping the player's current pitch.
        exo2.playbackParameters = PlaybackParameters(speed, currentParameters.pitch)
        val exo3 = player!!
        // resetPosition is false, so the start position comes from the source or a later seek,
        // such as the one in seekRunnable.
        exo3.setMediaSources(Collections.singletonList(source), false)
        player!!.prepare()
        // Starts the 5-minute statistics chain, which stop removes.
        handler.postDelayed(analyticsTicker, 300000L)
    }

    /**
     * Lists the playable tracks, keeping only those whose support level is handled (4) or exceeds
     * capabilities (3), text tracks with a label and video tracks with a positive bitrate. Each
     * call clears videoHeights and replaces unsupportedTracks, and returns an empty array before a
     * player and a track mapping exist.
     */
    fun collectTracks(): Array<Track> {
        unsupportedTracks = ArraySet()
        if (player != null) {
            val selector = trackSelector
            if (selector != null) {
                val mapped = selector.currentMappedTrackInfo ?: return arrayOf()
                val result = ArrayList<Track>()
                videoHeights.clear()
                for (rendererIndex in 0 until mapped.rendererCount) {
                    val groups: TrackGroupArray = mapped.getTrackGroups(rendererIndex)
                    val exo = player!!
                    val rendererType = exo.getRendererType(rendererIndex)
                    for (groupIndex in 0 until groups.length) {
                        val group: TrackGroup = groups.get(groupIndex)
                        for (trackIndex in 0 until group.length) {
                            // The mask of 7 keeps only the format-support bits of the renderer
                            // capabilities value.
                            val support = mapped.getTrackSupport(rendererIndex, groupIndex, trackIndex) and 7
                            if (support == 4 || support == 3) {
                                // Renderer type 3 tracks need a label, and type 2 tracks need a
                                // bitrate above 0.
                                if ((rendererType != 3 || group.getFormat(trackIndex).label != null) &&
                                    (rendererType != 2 || group.getFormat(trackIndex).bitrate > 0)
                                ) {
                                    val track = AegisUtils.createTrackIndex(
                                        rendererIndex, groupIndex, trackIndex, rendererType, group.getFormat(trackIndex)
                                    )
                                    val mimeType = group.getFormat(trackIndex).sampleMimeType
                                    if (mimeType != null && mimeType.startsWith("video/")) {
                                        // Unsupported video tracks still contribute their bitrate
                                        // to videoHeights, but are left out of the result.
                                        videoHeights.add(track.bitrate)
                                        if (!isFormatSupported(group.getFormat(trackIndex))) {
                                            unsupportedTracks.add(track)
                                            continue
                                        }
                                        try {
                                            // Each supported video track also rewrites the
                                            // selector's max video bitrate. With
                                            // conserveQualityAcrossSession on it sets the saved
                                            // value, otherwise that track's bitrate, so the last
                                            // video track visited sets the final cap.
                                            if (true == getConfig()!!.playerConfig.options.conserveQualityAcrossSession) {
                                                val savedBitrate = context!!
                                                    .getSharedPreferences("com_ralronia_aegis_session", 0)
                                                    .getInt("quality", 0)
                                                if (savedBitrate > 0) {
                                                    val selector1 = trackSelector!!
                                                    val parameters = selector1.parameters
                                                    val builder = parameters.buildUpon()
                                                    builder.setMaxVideoBitrate(savedBitrate)
                                                    selector1.setParameters(builder)
                                                }
                                            } else {
                                                val selector1 = trackSelector!!
                                                val parameters = selector1.parameters
                                                val builder = parameters.buildUpon()
                                                builder.setMaxVideoBitrate(track.bitrate)
                                                selector1.setParameters(builder)
                                            }
                                        } catch (e1: Exception) {
                                            // the bitrate limit is best effort
                                        }
                                    }
                                    result.add(track)
                                }
                            }
                        }
                    }
                }
                return result.toTypedArray()
            }
        }
        return arrayOf()
    }

    /**
     * Maps each selected group back to renderer and group indices by searching the current mapping
     * for an equal TrackGroup; a group matching several renderers keeps the last match. It applies
     * the same label, bitrate and decoder filters as collectTracks, but no support-level filter.
     */
    fun collectSelectedTracks(): Array<Track> {
        val exo = player
        if (exo != null && trackSelector != null) {
            val groups = exo.currentTracks.groups
            val mapped = trackSelector!!.currentMappedTrackInfo
            val selectedGroups = ArrayList<Tracks.Group>()
            val iterator = groups.listIterator(0)
            while (iterator.hasNext()) {
                val group = iterator.next() as Tracks.Group
                if (group.isSelected) {
                    selectedGroups.add(group)
                }
            }
            val result = ArrayList<Track>()
            for (group in selectedGroups) {
                val trackGroup: TrackGroup = group.mediaTrackGroup
                val type = trackGroup.type
                val formats = HashMap<Int, Format>()
                // Track order within a group follows HashMap iteration over the selected indices.
                for (i in 0 until group.mediaTrackGroup.length) {
                    if (group.isTrackSelected(i)) {
                        formats[i] = group.mediaTrackGroup.getFormat(i)
                    }
                }
                var rendererCursor = 0
                var groupIndex = -1
                var rendererIndex = -1
                while (true) {
                    // Requires a current track mapping whenever a selected group exists, because
                    // of the !!.
                    if (rendererCursor >= mapped!!.rendererCount) {
                        break
                    }
                    val rendererGroups: TrackGroupArray = mapped.getTrackGroups(rendererCursor)
                    for (j in 0 until rendererGroups.length) {
                        if (rendererGroups.get(j).equals(trackGroup)) {
                            rendererIndex = rendererCursor
                            groupIndex = j
                        }
                    }
                    rendererCursor++
                }
                // Groups not found in the mapping are skipped without error.
                if (groupIndex != -1 && rendererIndex != -1) {
                    for ((key, format) in formats.entries) {
                        if (type == 3 && format.label == null || type == 2 && format.bitrate <= 0) {
                            continue
                        }
                        val track = AegisUtils.createTrackIndex(rendererIndex, groupIndex, key, type, format)
                        val mimeType = format.sampleMimeType
                        if (mimeType != null && mimeType.startsWith("video/") && !isFormatSupported(format)) {
                            continue
                        }
                        result.add(track)
                    }
                }
            }
            return result.toTypedArray()
        }
        return arrayOf()
    }

    /**
     * Builds the periodic heartbeat JSON from player and session counters. It dereferences player
     * with !!, so it throws before preparePlayer. heartbeatTicker and stop both catch that.
     */
    @Throws(JSONException::class)
    fun buildHeartbeat(): String {
        val a1: PlaybackSession? = session2
        val exo = player
        // A negative remainder, for example right after a seek, clamps to 0. Buffered 45 800 ms
        // against position 30 000 ms gives 15 800 ms, reported as "bl" 15.
        val remaining: Long = if (exo == null) 0L else exo.bufferedPosition - player!!.currentPosition
        val bufferedAhead: Long = if (remaining > 0L) remaining else 0L

        val elapsed = if (a1 == null) 0 else (System.currentTimeMillis() - a1.sessionInitTime).toInt()

        val exo1 = player
        val playhead = if (exo1 == null) 0 else (exo1.currentPosition / 1000L).toInt()

        val bufferLength: Int = (bufferedAhead / 1000L).toInt()

        val ready = lastSecondFlag
        val state = getPlaybackState()
        val playing = getPlayWhenReady()
        // Status is -1 before the first ready state, 3 once ended (state 4), 1 when set to play,
        // and 2 when paused.
        val status = if (!ready) -1 else if (state == 4) 3 else if (playing) 1 else 2

        val playbackTicks2: Int = playbackTicks.toInt()
        val distinctSeconds2: Int = distinctSeconds.toInt()

        val buffering: Boolean = getPlaybackState() == 2

        val isAutoQSetting: Boolean = isAutoQuality()
        val heightsVal = videoHeights

        val exo2 = player!!
        val videoFormat: Format? = exo2.videoFormat
        val qualityLabel: String
        if (!isAutoQSetting) {
            if (videoFormat == null) {
                qualityLabel = ""
            } else {
                val bitrate = videoFormat.bitrate
                // With at most one recorded bitrate, or with automatic quality, the label is "Auto".
                // Otherwise the current bitrate is placed as Lowest, Highest or Middle among
                // videoHeights.
                if (heightsVal.size > 1) {
                    // For example, with bitrates {500 000, 1 200 000, 3 000 000} recorded and a
                    // current bitrate of 1 200 000 the label is "Middle", and 3 000 000 gives
                    // "Highest".
                    qualityLabel = if (Collections.min(heightsVal) == bitrate) {
                        "Lowest"
                    } else if (Collections.max(heightsVal) == bitrate) {
                        "Highest"
                    } else {
                        "Middle"
                    }
                } else {
                    qualityLabel = "Auto"
                }
            }
        } else {
            qualityLabel = "Auto"
        }

        val exo3 = player!!
        val qualityBitrate: Int
        if (exo3.videoFormat != null) {
            val exo4 = player!!
            qualityBitrate = exo4.videoFormat!!.bitrate
        } else {
            qualityBitrate = 0
        }

        // language of the first selected text track
        val tracksInfo: Tracks? = player!!.currentTracks
        var subtitlesString: String? = ""
        if (tracksInfo != null) {
            var textFormat: Format? = null
            val iterator = tracksInfo.groups.listIterator(0)
            while (iterator.hasNext()) {
                val group = iterator.next() as Tracks.Group
                if (group.type == 3) {
                    for (i in 0 until group.length) {
                        if (group.isTrackSelected(i)) {
                            textFormat = group.getTrackFormat(i)
                            break
                        }
                    }
                }
                // The search stops at the first group with a selected text track. With none, "cc"
                // stays "", and a format without a language gives null.
                if (textFormat != null) {
                    subtitlesString = textFormat.language
                    break
                }
            }
        }

        val json = JSONObject()
        json.put("t", elapsed)
        json.put("pt", playhead)
        json.put("bl", bufferLength)
        json.put("st", status)
        json.put("tp", playbackTicks2)
        json.put("tc", distinctSeconds2)
        // These fields are written with fixed values, independent of the player's state.
        json.put("vo", 1.0)
        json.put("ib", buffering)
        json.put("is", false)
        json.put("bw", 0)
        json.put("fs", 0)
        json.put("isInView", true)
        json.put("isWindowInFocus", true)
        json.put("isVideoInFocus", true)
        json.put("qp", qualityLabel)
        json.put("qb", qualityBitrate)
        json.put("cc", subtitlesString)
        return json.toString()
    }

    /**
     * Builds the media source for the current session. It uses Cronet when the "cronetSupport"
     * setting is on, otherwise the shared disk cache in CacheManager. The subclass creates the
     * source at the current securityLevel, and the result gets the DRM listener and, when
     * requested, a clip.
     */
    fun buildMediaSource(): MediaSource {
        val userAgent = AegisUtils.buildUserAgent(context, "VdoExo")
        val mainLooper = Looper.getMainLooper()
        val mainHandler = Handler(mainLooper)
        val dataSourceFactory: DefaultDataSource.Factory
        if (SettingsStore.getInstance(context).prefs.getBoolean("cronetSupport", false)) {
            val executor = cronetExecutor
            val ctx = context
            // The shared Cronet holder is created once under a lock on its class and reused by
            // later builds.
            val holder = synchronized(CronetEngineHolder::class.java) {
                if (CronetEngineHolder.instance == null) {
                    CronetEngineHolder.instance = CronetEngineHolder(ctx)
                }
                CronetEngineHolder.instance
            }
            Objects.requireNonNull(holder)
            val engine: CronetEngine = holder!!.engine
            val cronetFactory = CronetDataSource.Factory(engine, executor)
            dataSourceFactory = DefaultDataSource.Factory(context!!, cronetFactory)
        } else {
            val ctx = context!!
            // The first build without Cronet creates the shared cache under cacheDir/media with an
            // evictor that removes nothing. HTTP redirects may cross protocols, the cache sink
            // writes 20 480-byte fragments, and FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache
            // after a cache error.
            var manager = CacheManager.instance
            if (manager == null) {
                val applicationContext = ctx.applicationContext
                manager = CacheManager.instance
                if (manager == null) {
                    CacheManager.instance = CacheManager(applicationContext)
                    val cacheDir = applicationContext.cacheDir
                    val file = File(cacheDir, "media")
                    val evictor = NoOpCacheEvictor()
                    val databaseProvider = StandaloneDatabaseProvider(applicationContext)
                    CacheManager.simpleCache = SimpleCache(file, evictor, databaseProvider)
                    val httpFactory = DefaultHttpDataSource.Factory()
                    httpFactory.setAllowCrossProtocolRedirects(true)
                    CacheManager.mHttpDataSourceFactory = httpFactory
                    val defaultFactory = DefaultDataSource.Factory(applicationContext, httpFactory)
                    CacheManager.mDefaultDataSourceFactory = defaultFactory
                    val sinkFactory = CacheDataSink.Factory()
                    sinkFactory.setCache(CacheManager.simpleCache!!)
                    sinkFactory.setFragmentSize(20480)
                    CacheManager.mDataSinkFactory = sinkFactory
                    val cacheFactory = CacheDataSource.Factory()
                    cacheFactory.setCache(CacheManager.simpleCache!!)
                    cacheFactory.setCacheWriteDataSinkFactory(sinkFactory)
                    cacheFactory.setCacheReadDataSourceFactory(defaultFactory)
                    cacheFactory.setUpstreamDataSourceFactory(httpFactory)
                    cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    CacheManager.mCacheDataSource = cacheFactory
                    manager = CacheManager.instance
                }
            }
            Objects.requireNonNull(manager)
            val cacheFactory = CacheManager.mCacheDataSource!!
            dataSourceFactory = DefaultDataSource.Factory(ctx, cacheFactory)
        }
        val source = createMediaSource(dataSourceFactory, sourceEventListener, mainHandler, userAgent, securityLevel)
        mediaSource = source
        // Kept separately because mediaSource may be replaced by the clipping wrapper below, while
        // stop must reach the source that holds the DRM listener.
        drmSource = source
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one. The shown callers, message 2 and onPlayerError, run on the main thread.
        source.addDrmEventListener(Handler(), drmSessionListener)
        val info = session!!.videoParams
        val clipStart = info.startIndex
        // startIndex and endIndex are read as seconds. startIndex 10 with endIndex 70 clips 10 000
        // to 70 000 ms. An endIndex of 0 or Int.MAX_VALUE ends at Long.MIN_VALUE, which is
        // C.TIME_END_OF_SOURCE.
        if (clipStart > 0 || info.endIndex > 0) {
            val start: Long = if (clipStart > 0) clipStart * 1000L else 0L
            val clipEnd = info.endIndex
            val end: Long = if (clipEnd > 0 && clipEnd < Int.MAX_VALUE) clipEnd * 1000L else Long.MIN_VALUE
            val unclipped = mediaSource
            mediaSource = ClippingMediaSource(unclipped!!, start, end, true, false, false)
        }
        return mediaSource!!
    }

    /**
     * Prepares again after a recoverable error and sets the player to play. It does nothing before
     * the player exists.
     */
    final override fun prepareAndPlay() {
        val exo = player
        if (exo != null) {
            exo.prepare()
            player!!.playWhenReady = true
        }
    }

    /**
     * Anything other than buffering, ready or ended, including having no player, is reported as 1
     * (idle).
     */
    final override fun getPlaybackState(): Int {
        val exo = player ?: return 1
        return when (exo.playbackState) {
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 1
        }
    }

    /**
     * Drops listeners and callbacks, stops session2 reporting, ends the tickers and quits the
     * worker thread. It does not release the player, which release does.
     */
    override fun destroy() {
        context = null
        listeners.clear()
        tracks.clear()
        listener = null
        surfaceView = null
        playerListener = null
        viewListener = null
        captionListener = null
        exoListener = null
        sourceEventListener = null
        val s: PlaybackSession? = session2
        s?.stop()
        // The callbacks are removed before the fields are nulled. A tick already running then sees
        // a null field and does not repost.
        positionTicker?.let { handler.removeCallbacks(it) }
        heartbeatTicker?.let { handler.removeCallbacks(it) }
        resumeInfo.removeObserver(sessionObserver)
        positionTicker = null
        heartbeatTicker = null
        // Pending worker tasks are discarded before quitSafely, so a queued applyResume or
        // position write does not run on a torn-down player.
        workerHandler!!.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
        workerHandler = null
    }

    final override fun getCurrentPosition(): Long {
        val exo = player
        if (exo != null) {
            return exo.currentPosition
        }
        return 0L
    }

    /**
     * Reports error 1202 as an ordinary error (message 103) and then posts stop. Both go through
     * the same main handler in order, so 103 is handled before stop sets stopped, which would
     * otherwise drop it.
     */
    final override fun onAdbEnabled() {
        val detail = ErrorInfo("adb", -1, null, null)
        val error = LoadError(1202, ErrorMessages.getErrorMessage(1202), detail)
        handler.obtainMessage(103, error).sendToTarget()
        handler.post { stop() }
    }

    /**
     * Before a player exists, the answer comes from the media's autoPlay flag rather than the
     * session's own autoPlay, and is false without a session.
     */
    final override fun getPlayWhenReady(): Boolean {
        val exo = player
        return if (exo != null) {
            exo.playWhenReady
        } else {
            val params = session
            params != null && params.videoParams.autoPlay
        }
    }

    final override fun setPlaybackSpeed(speed: Float) {
        val exo = player
        if (exo != null) {
            // A non-positive speed falls back to PlaybackParameters.DEFAULT. Otherwise the pitch is 1.0.
            val parameters = if (speed > 0.0f) PlaybackParameters(speed, 1.0f) else PlaybackParameters.DEFAULT
            exo.playbackParameters = parameters
        }
    }

    final override fun getDuration(): Long {
        val exo = player
        if (exo != null) {
            return exo.duration
        }
        return 0L
    }

    /**
     * Runs on the main thread. Codes 1 and 103 report fatal and ordinary errors, 2 prepares, 101
     * marks the media loaded, 102 reports buffering changes, 104 tracks, 105 state, 106 the end of
     * the media, 107 speed, and 108 routes a player error. Other codes return false so the handler
     * does not treat them as handled.
     */
    final override fun handleMessage(message: Message): Boolean {
        return when (message.what) {
            1 -> {
                if (stopped) {
                    return true
                }
                // A fatal error reaches analytics and listeners once per session. Setting
                // loadedNotified also sends later player errors to 103 through 108.
                if (!loadedNotified) {
                    loadedNotified = true
                    val error = message.obj as LoadError
                    try {
                        val s: PlaybackSession? = session2
                        if (s != null) {
                            AnalyticsReporter.logFatalError(s, "VdoExo", PlaybackSession.deviceInfo(context), error)
                        }
                    } catch (e1: JSONException) {
                        Log.getStackTraceString(e1)
                    } catch (e1: NullPointerException) {
                        Log.getStackTraceString(e1)
                    }
                    for (eventListener in listeners) {
                        val params = session
                        if (params != null) {
                            eventListener.onInitializationFailure(
                                params.videoParams,
                                TextRange(error.errorCode, error.errorMessage, error.cause.statusCode)
                            )
                        }
                    }
                }
                true
            }
            2 -> {
                if (!stopped && !released) {
                    try {
                        preparePlayer()
                    } catch (e1: Throwable) {
                        // Errors other than NoClassDefFoundError are rethrown. Exceptions and a
                        // missing class become a load error with the same code mapping as the L3
                        // retry in onPlayerError.
                        if (e1 !is Exception && e1 !is NoClassDefFoundError) {
                            throw e1
                        }
                        val stackTraceString = Log.getStackTraceString(e1)
                        val detail = ErrorInfo("startFail", -1, null, stackTraceString)
                        val errorCode = if (e1 is UnsupportedDrmException) {
                            if (e1.reason == 1) 1251 else 6151
                        } else {
                            6101
                        }
                        handler.obtainMessage(1, LoadError(errorCode, ErrorMessages.getErrorMessage(errorCode), detail))
                            .sendToTarget()
                    }
                }
                true
            }
            101 -> {
                if (stopped) {
                    return true
                }
                // Set before notifying listeners, so any error from here on is reported as an
                // ordinary error rather than an initialisation failure.
                loadedNotified = true
                try {
                    val s: PlaybackSession? = session2
                    s?.setMetadata("loaded", null)
                } catch (e1: Exception) {
                    Log.getStackTraceString(e1)
                }
                for (eventListener in listeners) {
                    val params = session
                    if (params != null) {
                        eventListener.onLoaded(params.videoParams)
                    }
                }
                val params = session!!
                // Text overlays are loaded only for live sessions that are not forceLocal and
                // carry encoded events.
                if (params.videoParams.isLive) {
                    val encoded = params.encodedEvents
                    if (encoded != null && !params.forceLocal) {
                        try {
                            loadEvents(encoded)
                        } catch (e1: JSONException) {
                            Log.getStackTraceString(e1)
                        } catch (e1: UnsupportedEncodingException) {
                            Log.getStackTraceString(e1)
                        }
                    }
                }
                true
            }
            102 -> {
                try {
                    val s: PlaybackSession? = session2
                    s?.setMetadata(if (message.arg1 == 1) "bufferStart" else "bufferStop", null)
                } catch (e1: Exception) {
                    Log.getStackTraceString(e1)
                }
                true
            }
            103 -> {
                if (stopped) {
                    return true
                }
                val error = message.obj as LoadError
                try {
                    val s: PlaybackSession? = session2
                    if (s != null) {
                        AnalyticsReporter.logError(s, PlaybackSession.deviceInfo(context), error)
                    }
                } catch (e1: Exception) {
                    Log.getStackTraceString(e1)
                }
                val messages = ErrorMessages.messages
                // A message registered in ErrorMessages for this code takes precedence over the
                // error's own message.
                val text = if (messages.indexOfKey(error.errorCode) >= 0) messages[error.errorCode] else error.errorMessage
                for (eventListener in listeners) {
                    val params = session
                    if (params != null) {
                        eventListener.onError(
                            params.videoParams,
                            TextRange(error.errorCode, text, error.cause.statusCode)
                        )
                    }
                }
                true
            }
            104 -> {
                try {
                    // A payload of the wrong type is caught and the track notification is skipped.
                    val pair = message.obj as Pair<*, *>
                    val first = pair.first as Array<Track>
                    val second = pair.second as Array<Track>
                    for (eventListener in listeners) {
                        eventListener.onTracksChanged(first, second)
                    }
                } catch (e1: ClassCastException) {
                    Log.getStackTraceString(e1)
                }
                true
            }
            105 -> {
                val playWhenReady = message.arg1 != 0
                // arg2 holds the raw ExoPlayer state, not the value mapped by getPlaybackState.
                val state = message.arg2
                for (eventListener in listeners) {
                    eventListener.onPlayerStateChanged(state, playWhenReady)
                }
                true
            }
            106 -> {
                if (stopped) {
                    return true
                }
                try {
                    val s: PlaybackSession? = session2
                    s?.setMetadata("videoEnded", null)
                } catch (e1: Exception) {
                    Log.getStackTraceString(e1)
                }
                for (eventListener in listeners) {
                    val params = session
                    if (params != null) {
                        eventListener.onMediaEnded(params.videoParams)
                    }
                }
                true
            }
            107 -> {
                val speed = message.obj as Float
                for (eventListener in listeners) {
                    eventListener.onPlaybackSpeedChanged(speed)
                }
                true
            }
            108 -> {
                // The initialisation path (1) notifies at most once per session, because message 1
                // sets loadedNotified.
                if (!loadedNotified) {
                    handler.obtainMessage(1, message.obj).sendToTarget()
                } else {
                    handler.obtainMessage(103, message.obj).sendToTarget()
                }
                true
            }
            else -> false
        }
    }

    /**
     * The "play" or "pause" event is reported even before a player exists. The player itself is
     * updated only if it is set.
     */
    final override fun setPlayWhenReady(playWhenReady: Boolean) {
        try {
            val s: PlaybackSession? = session2
            s?.setMetadata(if (playWhenReady) "play" else "pause", null)
        } catch (e1: Exception) {
            Log.getStackTraceString(e1)
        }
        val exo = player
        exo?.playWhenReady = playWhenReady
    }

    /**
     * A failure on one track is caught, so the remaining tracks are still applied.
     */
    final override fun setSelectedTracks(tracksToSelect: Array<Track>) {
        for (track in tracksToSelect) {
            try {
                selectTrack(track)
            } catch (e1: NullPointerException) {
                Log.getStackTraceString(e1)
            }
        }
    }

    /**
     * The selected caption's index among the available caption tracks is used as an index into
     * tracks. For example, available captions [en, fr, de] with fr selected give position 1, so
     * tracks[1].url is downloaded on a new thread. A position at or past the end of tracks starts
     * no download and does not call the callback.
     */
    final override fun saveSelectedCaption(path: String?, callback: SubtitleCallback) {
        val available = collectTracks()
        val captionTracks = ArrayList<Track>()
        for (track in available) {
            if (track.type == 3) {
                captionTracks.add(track)
            }
        }
        val selected = collectSelectedTracks()
        var selectedCaption: Track? = null
        for (track in selected) {
            if (track.type == 3) {
                selectedCaption = track
                break
            }
        }
        var position = -1
        if (selectedCaption != null) {
            for (i in captionTracks.indices) {
                if (captionTracks[i].equals(selectedCaption)) {
                    position = i
                    break
                }
            }
        }
        if (position < 0) {
            callback.onParseError(SubtitleCallback.ErrorCode.CAPTION_NOT_SELECTED)
            return
        }
        if (position < tracks.size) {
            val url = tracks[position].url
            Thread { AegisUtils.downloadCaption(context, url, path, callback) }.start()
        }
    }

    /**
     * Reports automatic quality only when a video renderer exists, neither forced-bitrate flag is
     * set, the session is not a live session without forceLocal, a track mapping exists, and no
     * group of the last video renderer has an override with track indices.
     */
    final override fun isAutoQuality(): Boolean {
        val selector = trackSelector
        val exo = player
        if (exo != null && selector != null) {
            var videoRenderer = -1
            var i = 0
            while (true) {
                val exo1 = player!!
                if (i >= exo1.rendererCount) {
                    break
                }
                val exo2 = player!!
                if (exo2.getRendererType(i) == 2) {
                    videoRenderer = i
                }
                i++
            }
            if (videoRenderer < 0 || trackSelector!!.parameters.forceHighestSupportedBitrate || trackSelector!!.parameters.forceLowestBitrate) {
                return false
            }
            val params = session
            if (params != null && params.videoParams.isLive && !params.forceLocal) {
                return false
            }
            val mapped = selector.currentMappedTrackInfo ?: return false
            val groups: TrackGroupArray = mapped.getTrackGroups(videoRenderer)
            var hasOverride = false
            for (groupIndex in 0 until groups.length) {
                val group: TrackGroup = groups.get(groupIndex)
                val override: TrackSelectionOverride? = selector.parameters.overrides.get(group)
                hasOverride = hasOverride || !(override == null || override.trackIndices.isEmpty())
            }
            return !hasOverride
        }
        return false
    }

    final override fun release() {
        // Set before releasing, so errors raised during release with code 6121 are dropped and
        // message 2 will not prepare again.
        released = true
        val exo = player
        exo?.release()
    }

    final override fun seekTo(position: Long) {
        try {
            val s: PlaybackSession? = session2
            if (s != null) {
                // The target is reported in whole seconds, so 95 400 ms becomes 95.
                val target = position.toInt() / 1000
                val json = JSONObject()
                json.put("target", target)
                s.setMetadata("seekStart", json.toString())
            }
        } catch (e1: Exception) {
            Log.getStackTraceString(e1)
        }
        val exo: Player? = player
        if (exo != null) {
            exo.seekTo(position)
            // The position is read on the calling thread right after the seek and saved on the
            // worker thread under mediaId.
            val current = player!!.currentPosition.toString()
            workerHandler!!.post { database.saveResumePosition(mediaId, current) }
        }
    }

    /**
     * Ends the session: stopped is set first so that queued messages are ignored, playback pauses
     * and the DRM listener is detached. Final statistics and a heartbeat are reported, the offline
     * entry is marked deletable for live sessions, the player stops without being released, and
     * the per-session state is cleared.
     */
    override fun stop() {
        stopped = true
        setPlayWhenReady(false)
        val source = drmSource
        source?.removeDrmEventListener(drmSessionListener)
        try {
            handler.removeCallbacks(analyticsTicker)
            val s: PlaybackSession? = session2
            if (s != null) {
                val stats: PlaybackStatsListener = bandwidthListener
                AnalyticsReporter.logPlaybackStats(s, stats.playbackStats)
                val s2: PlaybackSession? = session2
                s2?.setMetadata("stop", null)
                session2!!.setTitle(buildHeartbeat())
            }
        } catch (e1: Exception) {
            Log.getStackTraceString(e1)
        }
        val params = session
        if (params != null) {
            val info = params.videoParams
            if (info.isLive && !params.forceLocal) {
                database.setCanDelete(info.thumbnailUrl, true)
            }
        }
        val exo = player
        if (exo != null) {
            exo.stop()
        }
        val watcher = focusHandler
        if (watcher != null) {
            watcher.listener = null
            watcher.handler.removeCallbacks(watcher)
        }
        // Taken so that applyResume and progressSaver, which take the same lock, never see a
        // half-cleared session or repost the saver.
        synchronized(lock) {
            handler.removeCallbacks(seekRunnable)
            progressSaver?.let { handler.removeCallbacks(it) }
            progressSaver = null
            session = null
        }
        mediaId = null
        contentUrl = null
        contentKey = null
        resumeSeconds = 0
        playbackInfo = null
        tracks.clear()
        lastSecond = 0L
        playbackTicks = 0L
        distinctSeconds = 0L
        // These resets let the next session start its tickers, histogram and loaded notification
        // from scratch.
        secondHistogram = IntArray(0)
        lastSecondFlag = false
        loadedNotified = false
    }

    /**
     * Runs on the worker thread. It works out the saved or server resume position, records a new
     * server position in the database, chooses seekPositionMs from explicit requests or the resume
     * position, and then posts seekRunnable and restarts progressSaver on the main handler.
     */
    fun applyResume(info: AnimationHelper.ResumeInfo) {
        synchronized(lock) {
            // Does nothing once stop has cleared the session.
            val params = session ?: return
            var source = ResumeSource.NONE
            seekPositionMs = 0
            try {
                val media = params.videoParams
                val encoded = media.courseName
                mediaId = if (encoded == null) media.thumbnailUrl else AegisUtils.decodeVideoId(encoded)
            } catch (e1: UnsupportedEncodingException) {
                Log.getStackTraceString(e1)
            } catch (e1: JSONException) {
                Log.getStackTraceString(e1)
            }
            val saved: Pair<*, *>? = database.getResumePosition(mediaId)
            var position = 0
            if (saved != null) {
                try {
                    position = Integer.parseInt(saved.first as String)
                    source = ResumeSource.CLIENT
                    val serverPosition = info.position
                    val validity = info.validityMs
                    // a server position newer than the saved one wins
                    if (validity != 0L && validity < System.currentTimeMillis() - (saved.second as Date).time) {
                        position = serverPosition.toInt()
                        source = ResumeSource.SERVER
                    }
                } catch (e1: Exception) {
                    // An unparsable saved value, or a timestamp of the wrong type, leaves the
                    // position at -1.
                    position = -1
                }
            } else {
                // With no saved row, the server position becomes the saved one, stored with the
                // current local time. A database error leaves the row missing and is caught.
                position = info.position.toInt()
                val db = database
                val id = mediaId
                val value = position.toString()
                val values = ContentValues()
                values.put("mediaId", id)
                values.put("position", value)
                values.put(
                    "last_played_at",
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                )
                try {
                    db.insertRow("auto_resume", values)
                } catch (e1: SQLiteException) {
                    Log.getStackTraceString(e1)
                }
                source = if (position != 0) ResumeSource.SERVER else ResumeSource.NONE
            }
            seekPositionMs = 0
            val media = session!!.videoParams
            val startPosition = media.quality
            val enabled: Boolean
            // Media with DRM enabled always count as auto-resume enabled. Other media depend on
            // enableAutoResume in the player options, where null counts as off.
            if (!media.drmEnabled) {
                val settings = getConfig()!!.playerConfig
                Objects.requireNonNull(settings)
                val features = settings.options
                Objects.requireNonNull(features)
                enabled = true == features.enableAutoResume
            } else {
                enabled = true
            }
            resumeRequested = enabled
            val current = session!!
            var requested = current.videoParams.quality
            val resumePosition = current.resumePosition
            // An explicit resumePosition from the session overrides the media's quality value as
            // the requested position.
            if (resumePosition > 0) {
                requested = resumePosition
            }
            seekPending = false
            // Requests come first, then a startPosition of 0 or more. Only with auto-resume
            // enabled does the saved or server position remain as the fallback, marked pending.
            // For example, resumePosition 0, quality -1 and a saved position of 120 000 give
            // seekPositionMs 120 000 with seekPending true.
            if (enabled) {
                if (requested > 0) {
                    seekPositionMs = requested
                    source = if (resumePosition == 0) ResumeSource.SDK else ResumeSource.NONE
                } else if (startPosition >= 0) {
                    seekPositionMs = startPosition
                    source = ResumeSource.SDK
                } else {
                    seekPositionMs = position
                    seekPending = true
                }
            } else if (requested > 0) {
                seekPositionMs = requested
                source = if (resumePosition == 0) ResumeSource.SDK else ResumeSource.NONE
            } else if (startPosition >= 0) {
                seekPositionMs = startPosition
                source = ResumeSource.SDK
            }
            handler.post(seekRunnable)
            val s: PlaybackSession? = session2
            // A warning naming the position's origin is sent only when an origin was recorded and
            // the target is not 0.
            if (s != null && source != ResumeSource.NONE && seekPositionMs != 0) {
                s.onWarning(source.label())
            }
            // Removing before posting keeps a single progressSaver chain even when applyResume
            // runs several times.
            progressSaver?.let { handler.removeCallbacks(it) }
            progressSaver?.let { handler.post(it) }
        }
    }

    /**
     * Applies one track choice to the track selector. Sentinels turn captions off or return to
     * automatic video quality; any other track becomes an override for its group, and a chosen
     * video track also saves a quality preference. It does nothing without a player and track
     * selector.
     */
    fun selectTrack(track: Track) {
        if (player != null) {
            val selector = trackSelector
            if (selector != null) {
                var type = 3
                var textRenderer = -1
                var i = 0
                // The sentinels are compared by identity, so only the shared instances match.
                if (track === Track.CAPTIONS_OFF) {
                    while (true) {
                        val exo = player!!
                        if (i >= exo.rendererCount) {
                            break
                        }
                        val exo1 = player!!
                        if (exo1.getRendererType(i) == 3) {
                            textRenderer = i
                        }
                        i++
                    }
                    // The last renderer of type 3 (text) is disabled. Choosing any later track
                    // re-enables its renderer.
                    if (textRenderer >= 0) {
                        val selector1 = trackSelector!!
                        val parameters = selector1.parameters
                        val builder = parameters.buildUpon()
                        builder.setRendererDisabled(textRenderer, true)
                        selector1.setParameters(builder)
                    }
                    return
                }
                if (track === Track.AUTO) {
                    // Automatic quality clears video overrides (type 2) and both forced-bitrate
                    // flags.
                    val builder = selector.parameters.buildUpon()
                    builder.clearOverridesOfType(2)
                    builder.setForceHighestSupportedBitrate(false)
                    builder.setForceLowestBitrate(false)
                    val selector1 = trackSelector!!
                    selector1.setParameters(builder)
                    val s: PlaybackSession? = session2
                    s?.setMetadata("qualityChange", "")
                    return
                }
                // the track index packs renderer, group and track positions
                val packed = track.id
                // For example, an id of 8260 (1 shl 13, plus 2 shl 5, plus 4) gives renderer 1,
                // group 2 and track 4.
                val rendererIndex = (packed shr 13) and 7
                val groupIndex = (packed shr 5) and 0xff
                val trackIndex = packed and 0x1f
                if (rendererIndex >= 0 && groupIndex >= 0 && trackIndex >= 0) {
                    val mapped = selector.currentMappedTrackInfo ?: return
                    val group: TrackGroup = mapped.getTrackGroups(rendererIndex).get(groupIndex)
                    val trackType = track.type
                    // Types 1, 2 and 3 replace overrides of the same type. Any other type is
                    // ignored.
                    if (trackType == 2) {
                        type = 2
                    } else if (trackType == 1) {
                        type = 1
                    } else if (trackType != 3) {
                        type = -1
                    }
                    if (type != -1) {
                        val selector1 = trackSelector!!
                        val builder = selector1.parameters.buildUpon()
                        builder.clearOverridesOfType(type)
                        builder.setRendererDisabled(rendererIndex, false)
                        val override = TrackSelectionOverride(group, trackIndex)
                        builder.addOverride(override)
                        selector1.setParameters(builder)
                        if (type == 2) {
                            val bitrate = group.getFormat(trackIndex).bitrate
                            val ctx = context
                            val available = collectTracks()
                            var highest = 0
                            for (candidate in available) {
                                if (candidate.type == 2) {
                                    val candidateBitrate = candidate.bitrate
                                    if (highest < candidateBitrate) {
                                        highest = candidateBitrate
                                    }
                                }
                            }
                            // The saved "quality" value is the chosen bitrate plus 1 000 000 if it
                            // is the highest available, else plus 50 000. Choosing 3 000 000 as
                            // the highest saves 4 000 000, and choosing 1 200 000 saves 1 250 000.
                            // preparePlayer and collectTracks later use it as the max video
                            // bitrate.
                            val savedBitrate = bitrate + (if (bitrate == highest) 1000000 else 50000)
                            ctx!!.getSharedPreferences("com_ralronia_aegis_session", 0).edit()
                                .putInt("quality", savedBitrate)
                                .apply()
                            val s: PlaybackSession? = session2
                            s?.setMetadata("qualityChange", "")
                        }
                    }
                    return
                }
            }
        }
    }

    abstract fun onSessionReady(params: AnimationHelper.SessionState)

    /**
     * preparePlayer calls this first for live sessions that are not forceLocal.
     */
    abstract fun prepareOffline()

    final override fun getPlaybackSpeed(): Float {
        val exo = player
        // Reports 1.0 before a player exists.
        return if (exo != null) exo.playbackParameters.speed else 1.0f
    }

    final override fun getSelectedTracks(): Array<Track> {
        return collectSelectedTracks()
    }

    final override fun setTimeListener(timeListener: TimeListener?) {
        metadataListener = timeListener
    }

    final override fun addPlaybackListener(eventListener: PlaybackEvents.Listener?) {
        if (eventListener != null) {
            // The copy-on-write set ignores duplicates and lets listeners be added or removed
            // while handleMessage is iterating.
            listeners.add(eventListener)
        }
    }

    final override fun removePlaybackListener(eventListener: PlaybackEvents.Listener?) {
        if (eventListener != null) {
            listeners.remove(eventListener)
        }
    }

    final override fun getAvailableTracks(): Array<Track> {
        return collectTracks()
    }

    override fun getConfig(): PlayerOption? {
        return config
    }

    final override fun setMediaInfo(info: VideoParams?) {
    }

    final override fun isAvailable(): Boolean {
        return true
    }

    final override fun getPlaybackInfo(): player.model.MediaSource? {
        return playbackInfo
    }

    /**
     * The returned errorCode drives every branch of onPlayerError.
     */
    abstract fun toErrorInfo(error: PlaybackException): LoadError

    /**
     * Called by buildMediaSource with the chosen data source factory, the source event logger, a
     * main-thread handler, the user agent and the current DRM level.
     */
    abstract fun createMediaSource(
        factory: DefaultDataSource.Factory,
        eventListener: SourceEventLogger?,
        handler: Handler,
        userAgent: String,
        level: PlayerUtils.DrmLevel
    ): MediaSource

    companion object {
        /**
         * A single thread shared by every Cronet data source of all players, created on first use.
         */
        private val cronetExecutor by lazy { Executors.newSingleThreadExecutor() }

        /**
         * Walks the whole cause chain. For example, a RuntimeException caused by an
         * IllegalStateException whose message contains "setSurface" returns true.
         */
        @JvmStatic
        fun isSurfaceError(error: RuntimeException): Boolean {
            var cause: Throwable? = error
            while (cause != null) {
                if (cause is IllegalStateException || cause is IllegalArgumentException) {
                    val message = cause.message
                    if (message != null && message.contains("setSurface")) {
                        return true
                    }
                }
                cause = cause.cause
            }
            return false
        }

        /**
         * Reports a retried error to analytics as a copy whose ErrorInfo carries the extra true
         * argument. Reporting failures are caught so the retry continues.
         */
        @JvmStatic
        fun logRecoverableError(player: PlayerBase, error: LoadError) {
            try {
                val detail = error.cause
                val retryDetail = ErrorInfo(detail.name, detail.statusCode, detail.url, detail.response, true)
                val reported = LoadError(error.errorCode, error.errorMessage, retryDetail)
                val s: PlaybackSession? = player.session2
                if (s != null) {
                    AnalyticsReporter.logError(s, PlaybackSession.deviceInfo(player.context), reported)
                }
            } catch (e1: Exception) {
                Log.getStackTraceString(e1)
            }
        }
    }
}
