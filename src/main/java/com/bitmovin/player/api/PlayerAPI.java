package com.bitmovin.player.api;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.SubtitleTrackController;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;

/**
 * Collects all methods provided by the player in one place.
 *
 */
@SuppressWarnings("unused")
public interface PlayerAPI {

    // ############################## 1. Playback-Commands ###################################
    /**
     * Sets up the player with the given configuration.
     *
     * @param preferExoPlayer the player configuration
     */
    void setup(PlayerConfiguration preferExoPlayer);

    /**
     * Load some Media to the Player
     * <p>
     * This is used if you want to load a SourceConfiguration to the player.
     *
     * @param sourceConfiguration
     */
    void load(SourceConfiguration sourceConfiguration);

    /**
     * Starts playback of the loaded Source
     */
    void play();

    /**
     * Pause the playing Source
     */
    void pause();

    /**
     * <p>
     * Unload the loaded Source config
     * Use it when you want to unload a source config, but you don't want to destroy the player instance.
     * If you want to destroy the player instance, use destroy() instead.
     * <br/>
     * See also {@link #destroy()}
     * </p>
     */
    void unload();


    /**
     * Prefetch the currently loaded sourceConfig.
     * <p>
     * This starts the buffering of audio and video data without playing the content.
     * </p>
     */
    void preload();

    /**
     * Completely destroy your player instance
     * After you called destroy(), you cannot use the instance afterwards
     * <br/>
     * See also {@link PlayerAPI#unload()}
     */
    void destroy();

    /**
     * Seek to a time in seconds
     */
    void seek(double targetPosition);


    // ############################## 2. Playback-Object-Properties ###########################
    /**
     * Check if something is loaded but not playing
     *
     * @return true if player is currently paused
     */
    boolean isPaused();

    /**
     * Gets the current player playback time in seconds.
     *
     * @return Time in seconds.
     */
    double getCurrentTime();

    /**
     * Player playback duration in seconds
     *
     * @return Duration in seconds.
     */
    double getDuration();

    /**
     * Check if the player is playing an advertisement
     *
     * @return true if currently playing an advertisement
     */
    boolean isAd();

    // ############################# 3. Audio and Affiliates #################################

    /**
     * Mute the player
     */
    void mute();

    /**
     * Unmute the player
     */
    void unmute();

    /**
     * Check if the player is muted
     *
     * @return true if player is playing in muted mode
     */
    boolean isMuted();

    /**
     * set volume of the player
     *
     * @param volume The new volume for the player.
     */
    void setVolume(int volume);


    /**
     * Gets the volume.
     *
     * @return The volume
     */
    int getVolume();


    /**
     * Get the control interface to operate the subtitles.
     *
     * @param subtitle The Subtitle-Object
     *
     * @return the subtitle controller to choose a subtitle
     */
    @Deprecated
    SubtitleTrackController addSubtitle(SubtitleTrack subtitle);

    /**
     * Set the subtitle you choose
     *
     * @param id the id of the subtitle you choose
     */
    void setSubtitle(String id);

    /**
     * Remove a subtitle from list of loaded subtitles
     *
     * @param id
     */
    void removeSubtitle(String id);

    /**
     * Choose another audio Source
     *
     * @param id The ID of the audio track you want to choose
     */
    void setAudio(String id);

    /**
     * Set the audio quality of the player.
     *
     * @param id The ID of the audio quality you want to choose
     */
    void setAudioQuality(String id);

    /**
     * Set the maximum bitrate that should be used for adaptive streaming.
     *
     * @param maxBitrate The maximum video bitrate that should be possible to play/download in bps.
     */
    void setMaxSelectableVideoBitrate(int maxBitrate);

    // ############################## 6. Get available Audios and subtitles ##################
    /**
     * Get an array containing all audio tracks
     *
     * @return An array containing all audio tracks
     */
    AudioTrack[] getAvailableAudio();

    /**
     * Get an array of all audio qualities of the currently Selected Audio Track
     *
     * @return An array containing all audio qualities of the current track
     */
    AudioQuality[] getAvailableAudioQualities();

    /**
     * Get an array of all available subtitle tracks
     *
     * @return The array containing all available subtitle tracks
     */
    SubtitleTrack[] getAvailableSubtitles();

    /**
     * Get the currently playing audio quality
     *
     * @return the current audio quality
     */
    AudioQuality getAudioQuality();

    /**
     * Get the currently playing subtitle track
     *
     * @return the current subtitle track
     */
    SubtitleTrack getSubtitle();

    /**
     * Get the currently playing audio track
     *
     * @return the current audio track
     */
    AudioTrack getAudio();

    /**
     * Get a config object containing all current settings of the player
     *
     * @return The current configuration of the player
     */
    PlayerConfiguration getConfig();


    // ############################## 8. Live stream ###################################
    /**
     * Returns the current timeshift value.
     *
     * @return Time in seconds.
     */
    double getTimeShift();

    /**
     * Returns the maximal timeshift value.
     *
     * @return Time in seconds.
     */
    double getMaxTimeShift();

    /**
     * Returns a boolean indicating if the current source is a live stream.
     *
     * @return a boolean indicating if the current source is a live stream.
     */
    boolean isLive();

    /**
     * Timeshift to the given position
     *
     * @param targetPosition is the value, where the player should jump to, in seconds
     */
    void timeShift(double targetPosition);


    // ############################# 10. Playback speed ################################
    /**
     * Sets the speed of the playback.
     *
     * @param playbackSpeed the new playback speed
     */
    void setPlaybackSpeed(float playbackSpeed);

    /**
     * Get the current playback speed
     *
     * @return currently set playback speed
     */
    float getPlaybackSpeed();


    // ############################# 11. When the Source does things ###################
    boolean isPlaying();

    /**
     * Pairs with isPlaying as the state queries for the loaded source. Both answer with a plain
     * boolean.
     */
    boolean isStalled();

    // ############################ 12. Advertisement ###############################
    /**
     * Communicate when to load and show an advertisement.
     * <p>
     * Adds a advertisement into the timeline
     * </p>
     *
     * @param adItem is an object, which describes a tag of an advertisement, that will be requested and shown.
     */
    void scheduleAd(AdItem adItem);

    /**
     * Defines which viewGroup will be used for the overlay containing the view of the advertisement.
     *
     * @param adViewGroup viewGroup for the displayed ads
     */
    void setAdViewGroup(ViewGroup adViewGroup);

    /**
     * Skips the currently playing Ad.
     */
    void skipAd();


    // Android-specific

    /**
     * Enables stereo mode for VR videos.
     *
     * @param isStereo
     *         If set to true, then the video will be projected to two lenses.
     */
    void setStereo(boolean isStereo);

    /**
     * Returns true if VR stereo mode is enabled.
     */
    boolean isStereo();

    /**
     * Disable gyroscope input to control the video view.
     */
    void disableGyroscope();

    /**
     * Enables gyroscope input to control the video view.
     */
    void enableGyroscope();

    /**
     * Returns true if gyroscope input is currently enabled in order to control the video view.
     */
    boolean isGyroscopeEnabled();

    /**
     * Enables touch screen input to control the video view.
     */
    void enableTouchControl();

    /**
     * Disables touch screen input to control the video view.
     */
    void disableTouchControl();

    /**
     * Returns true if touch control is currently enabled in order to control the video view.
     */
    boolean isTouchControlEnabled();

    /**
     * Moves the viewport for the video view by the specified properties.
     */
    void moveViewingDirection(Vector3 vector);

    /**
     * Sets the viewing direction of the video view.
     *
     * @param viewingDirection
     */
    void setViewingDirection(ViewingDirection viewingDirection);

    /**
     * Returns the current viewing direction of the video view.
     */
    ViewingDirection getViewingDirection();

    /**
     * Sets the interval for touch/gyroscope input to viewing direction changes.
     *
     * @param viewDirectionChangeEventInterval
     *         The new interval
     */
    void setViewingDirectionChangeEventInterval(double viewDirectionChangeEventInterval);

    /**
     * Get the current interval for touch/gyroscope input to viewing direction changes.
     */
    double getViewingDirectionChangeEventInterval();

    /**
     * Controls the threshold for when a viewing direction update is sent.
     *
     * @param viewingDirectionChangeThreshold
     *         The threshold how far the viewing direction must be changed for an event.
     */
    void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold);

    /**
     * Get the current threshold for touch/gyroscope input to viewing direction changes.
     */
    double getViewingDirectionChangeThreshold();

    /**
     * Sets a custom renderer for the Player to use.
     *
     * @param vrRenderer
     */
    void setVrRenderer(VrRenderer vrRenderer);

    /**
     * Returns the currently active orientation provider for touch input or null, if not available.
     */
    OrientationProvider getTouchOrientationProvider();

    /**
     * Returns the currently active orientation provider for gyroscope input or null, if not available.
     */
    OrientationProvider getGyroscopicOrientationProvider();

    /**
     * Sets the orientation provider for touch input.
     *
     * @param orientationProvider
     */
    void setTouchOrientationProvider(OrientationProvider orientationProvider);

    /**
     * Sets the orientation provider for gyroscopic input.
     *
     * @param orientationProvider
     */
    void setGyroscopicOrientationProvider(OrientationProvider orientationProvider);

    /**
     * Set the current surface for the video view to render onto.
     */
    void setSurface(Surface surface);

    /**
     * Set the current surface holder for the video view to render onto.
     */
    void setSurface(SurfaceHolder surfaceHolder);

    /**
     * The video counterpart of setAudioQuality. The quality is chosen by an ID string, not by
     * passing a VideoQuality object.
     */
    void setVideoQuality(String id);

    /**
     * Returns an array, as getAvailableAudioQualities and getAvailableSubtitles do, rather than a
     * collection.
     */
    VideoQuality[] getAvailableVideoQualities();

    /**
     * Returns a single VideoQuality, as getAudioQuality does for audio, while setVideoQuality
     * takes only the ID.
     */
    VideoQuality getVideoQuality();


}
