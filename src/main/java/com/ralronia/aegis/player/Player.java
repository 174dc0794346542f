package com.ralronia.aegis.player;

import app.player6.VideoParams;
import player.model.MediaSource;
import player.model.PlayerOption;
import player.model.Track;
import subtitles.SubtitleCallback;
import timer.TimeListener;

/**
 * A player as the app drives it, on the device or on a cast receiver.
 */
public interface Player {
    void prepare();

    void load(VideoParams source);

    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setPlayWhenReady(boolean playWhenReady);

    void setPlaybackSpeed(float playbackSpeed);

    float getPlaybackSpeed();

    void seekTo(long milliseconds);

    void stop();

    void release();

    Track[] getTracks();

    Track[] getSelectedTracks();

    void selectTracks(Track[] tracks);

    void selectCaptionTrack(String languageCode, SubtitleCallback callback);

    void setEventListener(TimeListener eventListener);

    void addListener(PlaybackEvents.Listener eventListener);

    void removeListener(PlaybackEvents.Listener eventListener);

    boolean isLoaded();

    boolean isPlayerReady();

    PlayerOption getStats();

    MediaSource getStreamInfo();
}
