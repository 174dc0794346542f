/*
 * Used as the media source event listener that PlayerBase.buildMediaSource passes to the
 * subclass's createMediaSource. PlayerBase drops its reference in destroy.
 */
package playback

import java.io.IOException
import java.util.Objects

import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener

/**
 * Each load callback evaluates loadInfo.dataSpec and discards the string, so this logger reads that field
 * but records nothing. The other callbacks are empty.
 */
class SourceEventLogger : MediaSourceEventListener {
    /**
     * The error and wasCanceled arguments are ignored, so load errors reach the app only through
     * the player's error callback.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadInfo: LoadEventInfo,
        mediaLoad: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        Objects.toString(loadInfo.dataSpec)
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadInfo: LoadEventInfo, mediaLoad: MediaLoadData) {
        Objects.toString(loadInfo.dataSpec)
    }

    /**
     * Unlike the other callbacks here, this one receives a non-null MediaPeriodId.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId, mediaLoad: MediaLoadData) {
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoad: MediaLoadData) {
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadInfo: LoadEventInfo, mediaLoad: MediaLoadData) {
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadInfo: LoadEventInfo, mediaLoad: MediaLoadData) {
        Objects.toString(loadInfo.dataSpec)
    }
}
