package playback

import androidx.media3.exoplayer.offline.Download
import app.integrity.IntegrityResult
import app.player6.VideoParams
import com.ralronia.aegis.player.PlaybackEvents
import player.model.PlayerOption
import player.model.Track
import subtitles.SubtitleCallback
import timer.TimeListener
import wordcloud.WordSpec

/**
 * What a player offers its controller: playback commands, track and caption choice, listeners.
 */
interface AnimationHelper {
    fun prepareAndPlay()
    fun getPlaybackState(): Int
    fun destroy()
    fun getCurrentPosition(): Long
    fun getPlayWhenReady(): Boolean
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun setPlaybackSpeed(speed: Float)
    fun getPlaybackSpeed(): Float
    fun getDuration(): Long
    fun setSelectedTracks(tracksToSelect: Array<Track>)
    fun getSelectedTracks(): Array<Track>
    fun getAvailableTracks(): Array<Track>
    fun saveSelectedCaption(path: String?, callback: SubtitleCallback)
    fun isAutoQuality(): Boolean
    fun release()
    fun seekTo(position: Long)
    fun stop()
    fun setTimeListener(timeListener: TimeListener?)
    fun addPlaybackListener(eventListener: PlaybackEvents.Listener?)
    fun removePlaybackListener(eventListener: PlaybackEvents.Listener?)
    fun getConfig(): PlayerOption?
    fun setMediaInfo(info: VideoParams?)
    fun isAvailable(): Boolean
    fun getPlaybackInfo(): player.model.MediaSource?

    /**
     * One load: the media's parameters, the player config JSON (metadata), the integrity result,
     * the start position, caption language and preferred tracks from saved playback info, the
     * offline parameters JSON (extraJson) and download, and the speed and autoPlay to start with.
     */
    class SessionState(
        @JvmField val videoParams: VideoParams,
        @JvmField val metadata: String?,
        @JvmField val integrity: IntegrityResult?,
        @JvmField val resumePosition: Int,
        @JvmField val captionLanguage: String?,
        @JvmField val preferredTracks: Array<Track>?,
        @JvmField val title: String?,
        @JvmField val extraJson: String?,
        @JvmField val downloadItem: Download?,
        @JvmField val noExtManifest: Boolean,
        @JvmField val forceLocal: Boolean,
        @JvmField val playbackSpeed: Float,
        @JvmField val autoPlay: Boolean
    ) {
        @JvmField var skipAutoResume: Boolean = false
        @JvmField var encodedEvents: String? = null
    }

    /** Receives the timed events stored with offline media. */
    interface PlayerListener {
        fun onEvents(events: Array<WordSpec>)
    }

    /** Receives the video size (width, height, pixel ratio) for the view. */
    interface ViewCallback {
        fun onVideoSizeChanged(width: Int, height: Int, pixelRatio: Float)
    }

    /** Server resume position (ms) and how long a locally stored position stays valid (ms). */
    class ResumeInfo(@JvmField val position: Long, @JvmField val validityMs: Long)
}
