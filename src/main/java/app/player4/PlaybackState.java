/*
 * Holds an immutable snapshot of player state: timeline, current and loading period, positions,
 * track selection, error, speed and play flags. Each copyWith method builds a new instance that
 * passes every field through and replaces only its own arguments. While playing,
 * getEstimatedPositionUs extrapolates the position from the last stamp using elapsed real time and
 * playback speed. Copies that change the position stamp SystemClock.elapsedRealtime, so later
 * estimates start from that moment.
 */
package app.player4;

import android.os.SystemClock;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelectorResult;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class PlaybackState {
    public final int playbackState;
    public final ExoPlaybackException error;
    public final PlaybackParameters playbackParameters;
    public final boolean playWhenReady;
    public final TrackGroupArray trackGroups;
    public final boolean isLoading;
    public final TrackSelectorResult loadingMediaPeriod;
    public final long requestedPositionUs;
    public final long startPositionUs;
    public final MediaSource.MediaPeriodId periodId;
    public final Timeline timeline;
    public final MediaSource.MediaPeriodId loadingPeriodId;
    /**
     * These four fields are volatile rather than final so they can be read from another thread.
     * getEstimatedPositionUs depends on positionUs and positionTimeMs being read as a matching
     * pair.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public volatile long positionTimeMs;
    public final List<MediaItem> playlist;
    public final int suppressionReason;
    public final boolean isRebuffering;

    public PlaybackState(Timeline timeline, MediaSource.MediaPeriodId periodId, long requestedPositionUs, long startPositionUs, int playbackState, ExoPlaybackException error, boolean playWhenReady, TrackGroupArray trackGroups, TrackSelectorResult loadingMediaPeriod, List<MediaItem> playlist, MediaSource.MediaPeriodId loadingPeriodId, boolean isLoading, int suppressionReason, PlaybackParameters playbackParameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs, long positionTimeMs, boolean isRebuffering) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.startPositionUs = startPositionUs;
        this.playbackState = playbackState;
        this.error = error;
        this.playWhenReady = playWhenReady;
        this.trackGroups = trackGroups;
        this.loadingMediaPeriod = loadingMediaPeriod;
        this.playlist = playlist;
        this.loadingPeriodId = loadingPeriodId;
        this.isLoading = isLoading;
        this.suppressionReason = suppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionTimeMs = positionTimeMs;
        this.isRebuffering = isRebuffering;
    }

    /**
     * Starts with an empty timeline and playlist and UNSET_PERIOD_ID as both current and loading
     * period. The requested position is one above Long.MIN_VALUE, the state is 1, there is no
     * error, parameters are the defaults, and all positions and buffers are zero.
     */
    public static PlaybackState createInitial(TrackSelectorResult emptyTrackSelectorResult) {
        Timeline timeline = Timeline.EMPTY;
        MediaSource.MediaPeriodId mediaPeriodId = UNSET_PERIOD_ID;
        return new PlaybackState(timeline, mediaPeriodId, -9223372036854775807L, 0L, 1, null, false, TrackGroupArray.EMPTY, emptyTrackSelectorResult, ImmutableList.of(), mediaPeriodId, false, 0, PlaybackParameters.DEFAULT, 0L, 0L, 0L, 0L, false);
    }

    /**
     * Freezes the extrapolated position into positionUs and restamps positionTimeMs to now. The
     * copy's own estimate therefore resumes from the same point rather than adding the elapsed
     * time again.
     */
    public final PlaybackState copyWithPositionTime() {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, getEstimatedPositionUs(), SystemClock.elapsedRealtime(), isRebuffering);
    }

    /**
     * Replaces the period, position fields, buffered duration, tracks, track selection and
     * playlist in one step, and stamps the current time. bufferedPositionUs and loadingPeriodId
     * carry over unchanged.
     */
    public final PlaybackState copyWithNewPosition(MediaSource.MediaPeriodId periodId, long positionUs, long requestedPositionUs, long startPositionUs, long totalBufferedDurationUs, TrackGroupArray trackGroups, TrackSelectorResult loadingMediaPeriod, List<MediaItem> playlist) {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime(), isRebuffering);
    }

    public final long getEstimatedPositionUs() {
        // When not playing, the position is treated as stopped, so the stored value is returned
        // without extrapolation.
        if (!isPlaying()) {
            return this.positionUs;
        }
        long j;
        long j2;
        // Re-reads until positionTimeMs is the same before and after reading positionUs. This way
        // both values belong to one write even if another thread replaces them in between.
        do {
            j = this.positionTimeMs;
            j2 = this.positionUs;
        } while (j != this.positionTimeMs);
        // Example: positionUs 2,000,000, positionTimeMs 10,000, now 10,500 and speed 2.0 give
        // 2,000 ms plus 500 × 2.0 = 1,000 ms. The result is returned as 3,000,000 µs.
        long elapsedRealtime = SystemClock.elapsedRealtime() - j;
        return Util.msToUs(Util.usToMs(j2) + ((long) (elapsedRealtime * this.playbackParameters.speed)));
    }

    public final PlaybackState copyWithPeriodId(MediaSource.MediaPeriodId loadingPeriodId) {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionTimeMs, isRebuffering);
    }

    /**
     * Sets isLoading and suppressionReason from the arguments, while the playWhenReady field
     * passes through as it was.
     */
    public final PlaybackState copyWithPlayWhenReady(int suppressionReason, boolean isLoading) {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionTimeMs, isRebuffering);
    }

    public final PlaybackState copyWithError(ExoPlaybackException error) {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionTimeMs, isRebuffering);
    }

    public final PlaybackState copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionTimeMs, isRebuffering);
    }

    public final PlaybackState copyWithPlaybackState(int playbackState) {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionTimeMs, isRebuffering);
    }

    public final PlaybackState copyWithTimeline(Timeline timeline) {
        return new PlaybackState(timeline, periodId, requestedPositionUs, startPositionUs, playbackState, error, playWhenReady, trackGroups, loadingMediaPeriod, playlist, loadingPeriodId, isLoading, suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionTimeMs, isRebuffering);
    }

    /**
     * True only in state 3 with isLoading set and suppressionReason 0. Any other combination makes
     * getEstimatedPositionUs return the stored position unchanged.
     */
    public final boolean isPlaying() {
        return playbackState == 3 && isLoading && suppressionReason == 0;
    }

    /**
     * Wraps a fresh Object, so its uid is identical to no other object. createInitial uses it for
     * both the current and the loading period.
     */
    public static final MediaSource.MediaPeriodId UNSET_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());
}
