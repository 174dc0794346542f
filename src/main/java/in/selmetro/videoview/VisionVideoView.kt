/*
 * Wraps a media3 ExoPlayer in a FrameLayout that reads its source, autoplay flag, user agent and
 * HUD colour from XML attributes, then builds the player, controller and HUD during construction.
 * setupPlayer loads a PlayerSource into the player. PlayerEventListener then reacts to player
 * events: it rebuilds the source's track list on the first ready state after each load, updates
 * the live button, and reloads the source after it falls behind a live window. HudEventHandler
 * passes HUD actions on to the controller. Tracks and the settings sheet only become available
 * after setupPlayer and the ready state that follows it.
 */
package `in`.selmetro.videoview

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.media3.ui.PlayerView
import com.garritia.selmetro.app.R
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.DefaultTrackNameProvider
import hud.Hud
import `in`.selmetro.videoview.ui.SettingsSheet
import java.util.Collections
import app.player3.PlayerSource
import app.player3.Track
import app.player7.HudVisibilityHandler
import app.player7.PlayerException
import app.player7.VisionVideoPlayer
import app.player2.PlayerControls
import app.player2.PlayerHost
import app.player2.ScreenMode
import app.player2.VideoPlayer
import app.player2.VolumeListener
import tracks.TrackExtractor

class VisionVideoView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {

    /**
     * Passed to the settings sheet when it opens. Nothing in this class changes it.
     */
    var isFullScreen = false
    /**
     * Applied as playWhenReady on each setupPlayer call. It can be overridden by the styled
     * attribute at index 1.
     */
    var autoPlay = true
    /**
     * Passed to the source each time a media source is built, both on setup and on reload after a
     * live-window error.
     */
    var userAgent = "VisionVideoView"
    var hudColor = androidx.core.content.ContextCompat.getColor(context, R.color.HUDColor)

    /**
     * The setter forwards the value to the controller, which calls back through it when the screen
     * mode changes. The event listener uses this same value directly.
     */
    var callbacks: PlayerControls? = null
        set(value) {
            field = value
            // forward player callbacks to the controller
            _controller.controls = value
        }
    private lateinit var _playerView: PlayerView
    private lateinit var _player: ExoPlayer
    private lateinit var _controller: VisionVideoPlayer
    /**
     * A single selector is shared by the player, the controller and the track-list builder. This
     * keeps track indexes consistent between listing tracks and selecting them.
     */
    private val trackSelector = DefaultTrackSelector(context)
    private val playerListener = PlayerEventListener()
    private lateinit var _progressBar: ProgressBar
    lateinit var hud: Hud

    val controller: VideoPlayer
        get() = _controller

    private lateinit var _source: PlayerSource
    /**
     * Set to true by setupPlayer and cleared on the next ready state. This way the track list is
     * rebuilt once per loaded source, not on every return to ready after buffering.
     */
    var pendingTrackSetup = true

    /**
     * Order matters here. setupPlayer needs _player, _controller and hud, so it can only run at
     * the end, after all three exist.
     */
    init {
        val a = context.theme
                .obtainStyledAttributes(attrs, R.styleable.VisionVideoPlayer, 0, 0)
        try {
            // Index 2 holds the source. When it is absent, _source stays uninitialized and nothing
            // is loaded until setupPlayer is called.
            val resource = a.getString(2)
            if (resource != null) {
                _source = PlayerSource(resource)
            }
            autoPlay = a.getBoolean(1, true)
            val temp = a.getString(3)
            if (temp != null) {
                userAgent = temp
            }
            // -1 marks a missing colour resource. In that case the HUDColor default from the field
            // initializer is kept.
            val color = a.getResourceId(0, -1)
            if (color != -1) {
                hudColor = androidx.core.content.ContextCompat.getColor(context, color)
            }
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            a.recycle()
        }
        // inflate video player layout
        LayoutInflater.from(context)
                .inflate(R.layout.vision_video_view, this, false)
                .also { addView(it) }
        // These views come from the layout just added, so the lookups must follow the inflate
        // call.
        _playerView = findViewById(R.id.video_view)
        _progressBar = findViewById(com.ralronia.aegis.R.id.progressBar)
        val parametersBuilder = trackSelector.parameters.buildUpon()
        // (the decompiled code also called the builder's renamed no-argument l(), not identifiable in media3)
        trackSelector.setParameters(parametersBuilder.build())
        // build the player with the custom media source factory and track selector
        val playerContext = context
        val builder = ExoPlayer.Builder(playerContext, DefaultRenderersFactory(playerContext))
        val mediaSourceFactory = getMediaSourceFactory()
        builder.setMediaSourceFactory(mediaSourceFactory)
        builder.setTrackSelector(trackSelector)
        // The player uses the factory from getMediaSourceFactory and the shared trackSelector.
        _player = builder.build()
        _playerView.setPlayer(_player)
        _controller = VisionVideoPlayer(context, _player, trackSelector, HudVisibilityHandler(this))
        // The controller container is found inside the PlayerView, is tinted with hudColor, and
        // becomes the root the Hud binds to.
        val controllerView: ViewGroup = _playerView.findViewById(com.ralronia.aegis.R.id.exo_controller)
        controllerView.setBackgroundColor(hudColor)
        hud = Hud(controllerView, HudEventHandler())
        if (this::_source.isInitialized) {
            setupPlayer(_source)
        }
    }

    /**
     * Each media item gets a 5000 ms live target offset, so live streams aim to play about five
     * seconds behind the live edge.
     */
    private fun getMediaSourceFactory(): MediaSource.Factory =
            DefaultMediaSourceFactory(DefaultDataSource.Factory(context), DefaultExtractorsFactory())
                    .setLiveTargetOffsetMs(5000L)

    /**
     * WINDOWED shows the enter-fullscreen icon. Any other mode shows the exit icon.
     */
    fun updateScreenModeButton(newMode: ScreenMode) {
        hud.screenModeButton.setImageResource(
                if (newMode == ScreenMode.WINDOWED) R.drawable.v_fullscreen else R.drawable.v_fullscreen_exit
        )
    }

    /**
     * The listener is added here rather than in init, so events are only observed once a source
     * has been loaded.
     */
    @Throws(PlayerException::class)
    fun setupPlayer(newSource: PlayerSource) {
        // reset previous state, if any
        pendingTrackSetup = true
        _source = newSource
        // listen to player events
        _player.addListener(playerListener)
        // configure player for this source
        val mediaSource = _source.createMediaSource(context, userAgent)
        // Replaces any previous media with this one source. Passing false means the position is
        // not reset by this call, which is why seekTo(0) follows.
        _player.setMediaSources(Collections.singletonList(mediaSource), false)
        _player.seekTo(0L)
        _player.playWhenReady = autoPlay
        // Keeps the HUD's play state in line with playWhenReady before prepare starts loading.
        hud.playing = autoPlay
        // setup player
        _player.prepare()
        _controller.source = newSource
    }

    /**
     * Hiding uses GONE, so the button takes no layout space. Any click listener set earlier stays
     * attached.
     */
    fun showOptionButton(show: Boolean, onClickListener: View.OnClickListener) {
        // ignore calls made before the hud exists
        if (this::hud.isInitialized) {
            if (show) {
                hud.optionButton.setOnClickListener(onClickListener)
                hud.optionButton.visibility = View.VISIBLE
            } else {
                hud.optionButton.visibility = View.GONE
            }
        }
    }

    /**
     * handler for player callbacks
     */
    inner class PlayerEventListener : Player.Listener {
        /**
         * The state numbers are media3's Player constants: 2 is buffering, 3 is ready and 4 is
         * ended. State 1 (idle) falls through with no action.
         */
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                // ready
                3 -> {
                    // Live status is only reliable once the player is ready. So the HUD flag and
                    // the spinner are updated here and not in setupPlayer.
                    hud.setLive(_player.isCurrentMediaItemLive)
                    _progressBar.visibility = View.GONE
                    callbacks?.onRelease()
                    // extract available tracks for this player
                    if (pendingTrackSetup) {
                        pendingTrackSetup = false
                        // If the mapped track info is null, no tracks are listed, but hasPlayed is
                        // still set below.
                        trackSelector.currentMappedTrackInfo?.let { mappedTrackInfo ->
                            val extractor = _source.trackExtractor
                                    ?: TrackExtractor(resources).also { _source.trackExtractor = it }
                            extractor.trackMap.clear()
                            val rendererCount: Int = mappedTrackInfo.rendererCount
                            // iterate across renderers
                            for (rendererIndex in 0 until rendererCount) {
                                // get tracks for current renderer
                                val trackGroups: TrackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
                                // iterate across track-groups
                                for (trackGroupIndex in 0 until trackGroups.length) {
                                    // get current track-group
                                    val tracks: TrackGroup = trackGroups.get(trackGroupIndex)
                                    // The renderer type is used as an index into TrackType values.
                                    // For example, 2 picks values()[2] when at least three entries
                                    // exist, while -1 or an index past the end gives NONE.
                                    val trackType = mappedTrackInfo.getRendererType(rendererIndex)
                                    val type =
                                            if (trackType > -1 && trackType < Track.TrackType.values().size) {
                                                Track.TrackType.values()[trackType]
                                            } else {
                                                Track.TrackType.NONE
                                            }
                                    // video track-groups get an additional "Auto" entry
                                    if (type == Track.TrackType.VIDEO) {
                                        // This extra entry uses track index -1 and true for its
                                        // last argument. It is added before the group's own
                                        // tracks, so it comes first in the map.
                                        extractor.addTrack(
                                                Track(
                                                        rendererIndex,
                                                        trackGroupIndex,
                                                        tracks,
                                                        -1,
                                                        "Auto",
                                                        true,
                                                        type,
                                                        true
                                                )
                                        )
                                    }
                                    val trackCount: Int = tracks.length
                                    // iterate across track-group to fetch individual track
                                    for (trackIndex in 0 until trackCount) {
                                        // get current track
                                        val format: Format = tracks.getFormat(trackIndex)
                                        // additional track details
                                        val trackNameProvider = DefaultTrackNameProvider(extractor.resources)
                                        val isSupported = mappedTrackInfo.getTrackSupport(rendererIndex, trackGroupIndex, trackIndex)
                                        // flag whether the device can handle this track
                                        val isTrackSupported = (isSupported and 7) == 4
                                        extractor.addTrack(
                                                Track(
                                                        rendererIndex,
                                                        trackGroupIndex,
                                                        tracks,
                                                        trackIndex,
                                                        trackNameProvider.getTrackName(format),
                                                        isTrackSupported,
                                                        type,
                                                        false
                                                )
                                        )
                                    }
                                }
                            }
                        }
                        // Set after every pending setup, even when no track info was available.
                        // This is the flag that unlocks the settings sheet.
                        _source.hasPlayed = true
                    }
                }
                // buffering
                2 -> {
                    _progressBar.visibility = View.VISIBLE
                    callbacks?.toggleControls()
                }
                // ended
                4 -> {
                    // On the end of playback, the player rewinds to the start and pauses, so the
                    // next play starts over instead of replaying the ended state.
                    _player.seekTo(0L)
                    _player.playWhenReady = false
                    callbacks?.showControls()
                }
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            // A position within 20000 of the duration counts as live: 95000 against 110000 differs by
            // 15000, so it is live.
            val isLiveStream =
                    Math.abs(_player.currentPosition - _player.duration) < 20000L
            // The live button is left untouched while isCurrentMediaItemLive is false.
            if (_player.isCurrentMediaItemLive) {
                // Near the edge, the button turns red. Further back, it turns white and its clicks
                // go to the Hud itself.
                if (isLiveStream) {
                    val liveButton = hud.liveButton
                    liveButton.setTextColor(androidx.core.content.ContextCompat.getColor(liveButton.context, R.color.Red))
                } else {
                    hud.liveButton.setOnClickListener(hud)
                    val liveButton = hud.liveButton
                    liveButton.setTextColor(androidx.core.content.ContextCompat.getColor(liveButton.context, com.ralronia.aegis.R.color.white))
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // generateSequence walks the cause chain until a null cause. So the error only counts
            // when its code matches and some nested cause is a BehindLiveWindowException.
            val isBehindLiveWindow = error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW &&
                    generateSequence(error.cause) { it.cause }
                            .any { it is BehindLiveWindowException }

            // Other errors are not handled here and leave the player in its error state.
            if (isBehindLiveWindow) {
                // Jumping to the default position before re-preparing resumes near the live edge
                // instead of at the stale position.
                _player.seekToDefaultPosition()
                // reload the media source for this source
                val mediaSource = _source.createMediaSource(context, userAgent)
                        _player.setMediaSources(Collections.singletonList(mediaSource), false)
                _player.prepare()
            }
        }

    }

    inner class HudEventHandler : PlayerHost, VolumeListener {

        /**
         * True pauses the controller and false calls its release method.
         */
        override fun setPlaying(play: Boolean) {
            when (play) {
                true -> _controller.pause()
                else -> _controller.release()
            }
        }

        /**
         * Returns the opposite of the controller's current mode. For example, WINDOWED yields
         * FULL_SCREEN with landscape orientation. Orientation and applyScreenMode are only applied
         * when the controller's context is an Activity.
         */
        override fun getScreenMode(): ScreenMode {
            val mode = if (_controller.screenMode == ScreenMode.WINDOWED) {
                ScreenMode.FULL_SCREEN
            } else {
                ScreenMode.WINDOWED
            }
            val activity = _controller.context as? Activity
            if (activity != null) {
                when (mode) {
                    ScreenMode.WINDOWED ->
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    ScreenMode.FULL_SCREEN ->
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    else -> {
                    }
                }
                _controller.controls?.applyScreenMode(mode)
            }
            return mode
        }

        /**
         * The value is passed to the controller as a playback speed. Failures are only printed.
         */
        override fun setVolume(volume: Float) {
            try {
                _controller.setSpeed(volume)
            } catch (e: PlayerException) {
                e._error.message
                e.printStackTrace()
            }
        }

        override fun setPosition(offset: Long) {
            try {
                // The offset is multiplied by 1000 and added to the current position. For example,
                // an offset of 10 at 5000 ms seeks to 15000 ms, and -10 at 5000 seeks to -5000.
                _controller.seekTo(offset * 1000 + _controller.player.currentPosition)
            } catch (e: PlayerException) {
                e._error.message
                e.printStackTrace()
            }
        }

        override fun onStateChanged(tracks: Track) {
            try {
                // The Track carries the renderer, group and track indexes recorded when the track
                // list was built. The controller uses them to select the track.
                _controller.selectTrack(tracks)
            } catch (e: PlayerException) {
                e._error.message
                e.printStackTrace()
            }
        }

        override fun onSurfaceReady() {
            // Jumps to the end of the buffered range.
            _player.seekTo(_player.bufferedPosition)
        }

        /**
         * The settings sheet opens only when a source exists and has reached ready at least once.
         * The lambda reads _source when it runs, so it sees the latest source. Otherwise, a toast
         * says the player is still initializing.
         */
        override fun onHostDestroyed() {
            // tracks are only available once the source has been prepared
            if (this@VisionVideoView::_source.isInitialized && _source.hasPlayed) {
                // load settings panel
                SettingsSheet(
                        context,
                        this, isFullScreen
                ) {
                    _source
                }.show()
            } else {
                Toast.makeText(context, context.getString(R.string.msg_initializing), Toast.LENGTH_LONG).show()
            }
        }

    }

    /**
     * The listener is removed before the player is released, so no events reach this view during
     * or after release. _player is not rebuilt afterwards.
     */
    fun release() {
        _player.removeListener(playerListener)
        _player.release()
    }

}
