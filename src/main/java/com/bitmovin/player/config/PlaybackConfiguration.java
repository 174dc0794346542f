/*
 * Holds playback flags and codec lists: muted and autoplay default to off, time shift to on and
 * tunneled playback to off. The three annotated flags map to the JSON keys muted, autoplay and
 * timeShift, and each deprecated get-prefixed getter simply delegates to its is-prefixed
 * counterpart, so both always return the same value.
 */
package com.bitmovin.player.config;

import serialization.JsonKey;

/**
 * Playback configuration.
 */
public class PlaybackConfiguration extends Configuration {
    @JsonKey(name = "muted")
    private boolean muted = false;

    @JsonKey(name = "autoplay")
    private boolean autoplayEnabled = false;

    @JsonKey(name = "timeShift")
    private boolean timeShiftEnabled = true;
    /**
     * Unlike the three flags above, tunneled playback and both codec lists carry no JsonKey
     * annotation.
     */
    private boolean tunneledPlaybackEnabled = false;
    /**
     * The getters return these arrays themselves and the setters keep the caller's array, so later
     * edits on either side change the configuration.
     */
    private String[] videoCodecPriority = {"av1", "hevc", "hvc", "vp9", "avc"};
    private String[] audioCodecPriority = {"ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"};

    @Deprecated
    public boolean getAutoplayEnabled() {
        return isAutoplayEnabled();
    }

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    @Deprecated
    public boolean getMuted() {
        return isMuted();
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Deprecated
    public boolean getTimeShiftEnabled() {
        return isTimeShiftEnabled();
    }

    public boolean isTimeShiftEnabled() {
        return timeShiftEnabled;
    }

    public void setTimeShiftEnabled(boolean timeShiftEnabled) {
        this.timeShiftEnabled = timeShiftEnabled;
    }

    public String[] getVideoCodecPriority() {
        return videoCodecPriority;
    }

    public String[] getAudioCodecPriority() {
        return audioCodecPriority;
    }

    public void setVideoCodecPriority(String[] videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    public void setAudioCodecPriority(String[] audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    public boolean isTunneledPlaybackEnabled() {
        return tunneledPlaybackEnabled;
    }

    public void setTunneledPlaybackEnabled(boolean tunneledPlaybackEnabled) {
        this.tunneledPlaybackEnabled = tunneledPlaybackEnabled;
    }
}
