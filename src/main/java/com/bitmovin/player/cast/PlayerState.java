package com.bitmovin.player.cast;

import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;

/**
 * Read-only snapshot of player values with no setters here. Until filled, numbers are zero,
 * booleans false, the version is empty and the tracks are null.
 */
public class PlayerState {
    private boolean isReady;
    private boolean isPlaying;
    private boolean hasEnded;
    private boolean isMuted;
    private boolean isStalled;
    private boolean isLive;
    /**
     * Fields keep their get-prefixed names as they stand.
     */
    private int getVolume = 0;
    /**
     * Times and lengths are doubles, starting at 0.0, with no unit set in this class.
     */
    private double getCurrentTime = 0.0;
    private double getDuration = 0.0;
    private String getVersion = "";
    /**
     * A long, unlike the other counters, starting at 0.
     */
    private long getDroppedFrames = 0;
    private double getDroppedBufferLength = 0.0;
    private double getVideoBufferLength = 0.0;
    private double getTotalStalledTime = 0.0;
    /**
     * Both time-shift values start at 0.0, which is also what a non-live stream reports unless
     * set.
     */
    private double getMaxTimeShift = 0.0;
    private double getTimeShift = 0.0;
    /**
     * Null when no subtitle track has been set.
     */
    private SubtitleTrack getSubtitle;
    /**
     * Null when no audio track has been set.
     */
    private AudioTrack getAudio;

    /**
     * Indicates whether the player is ready.
     *
     * @return {@code true} if the player is ready, {@code false} otherwise
     */
    public boolean isReady() { return isReady; }

    /**
     * Returns if the player is in playing state.
     *
     * @return {@code true} if the player is playing, {@code false} otherwise
     */
    public boolean isPlaying() { return isPlaying; }

    /**
     * Indicates whether the player has finished playback.
     *
     * @return {@code true} if the player has finished playback, {@code false} otherwise
     */
    public boolean hasEnded() { return hasEnded; }

    /**
     * Returns if the player is muted.
     *
     * @return {@code true} if the player sound is muted, {@code false} otherwise.
     */
    public boolean isMuted() { return isMuted; }

    /**
     * Returns if the player is currently stalled.
     *
     * @return {@code true} if the player is stalled, {@code false} otherwise
     */
    public boolean isStalled() { return isStalled; }

    /**
     * Returns if the current stream is live.
     *
     * @return {@code true} if the current stream is live, {@code false} otherwise
     */
    public boolean isLive() {
        return isLive;
    }

    /**
     * Returns the audio volume of the player.
     *
     * @return the current player volume
     */
    public int getVolume() { return getVolume; }

    /**
     * Returns the current playback time of the player.
     *
     * @return the current playback position
     */
    public double getCurrentTime() { return getCurrentTime; }

    /**
     * Returns the duration of the media stream that is currently loaded into the player.
     *
     * @return the duration of the media
     */
    public double getDuration() { return getDuration; }

    /**
     * Returns the version string of the player.
     *
     * @return the version of the player
     */
    public String getVersion() { return getVersion; }

    /**
     * Returns the number of dropped frames.
     *
     * @return the number of dropped frames
     */
    public long getDroppedFrames() { return getDroppedFrames; }

    /**
     * Returns the dropped buffer length.
     *
     * @return dropped buffer length
     */
    public double getDroppedBufferLength() { return getDroppedBufferLength; }

    /**
     * Returns the buffer length of the video buffer.
     *
     * @return the video buffer length
     */
    public double getVideoBufferLength() { return getVideoBufferLength; }

    /**
     * Returns the total sum of stalled time.
     *
     * @return the total sum of stalled time
     */
    public double getTotalStalledTime() { return getTotalStalledTime; }

    /**
     * Returns the maximum allowed time shift from the live edge.
     *
     * @return the maximum allowed time-shift from the live edge
     */
    public double getMaxTimeShift() { return getMaxTimeShift; }

    /**
     * Returns the current time-shift from the live edge.
     *
     * @return current time-shift from the live edge
     */
    public double getTimeShift() { return getTimeShift; }

    /**
     * Returns current activated subtitle track.
     *
     * @return current activated subtitle track
     */
    public SubtitleTrack getSubtitle() { return getSubtitle; }

    /**
     * Returns current activated audio track.
     *
     * @return current activated audio track
     */
    public AudioTrack getAudio() { return getAudio; }
}
