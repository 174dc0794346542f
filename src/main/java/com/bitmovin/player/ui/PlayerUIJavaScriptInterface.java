/*
 * Exposes player controls to JavaScript running in an Android WebView: each method marked
 * @JavascriptInterface becomes callable from page script once the object is registered with the
 * WebView. Calls go to one of three targets: PlayerAPI for playback, tracks, qualities and VR
 * viewing, UserInterfaceAPI for fullscreen, and RemoteControlAPI for casting. Primitive values
 * pass straight through, object results go out as the String that JsonConverter's b returns, and
 * object arguments arrive as Strings that JsonConverter's a turns into the named class. The two
 * PlayerUIListener callbacks are relayed to the wrapped listener.
 */
package com.bitmovin.player.ui;

import android.webkit.JavascriptInterface;

import com.bitmovin.player.api.PlayerAPI;
import com.bitmovin.player.api.RemoteControlAPI;
import com.bitmovin.player.api.UserInterfaceAPI;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.json.JsonConverter;

public class PlayerUIJavaScriptInterface implements PlayerUIListener {
    /**
     * Receives the two PlayerUIListener callbacks, uiReady and setUiSizes, that page script
     * reports through this bridge.
     */
    private PlayerUIListener listener;
    private PlayerAPI playerApi;
    private RemoteControlAPI remoteControlApi;
    private UserInterfaceAPI userInterfaceApi;

    /**
     * All four collaborators are stored as given, without null checks; a null one only fails when
     * script calls a method that uses it.
     */
    public PlayerUIJavaScriptInterface(PlayerAPI playerApi, UserInterfaceAPI userInterfaceApi, PlayerUIListener listener, RemoteControlAPI remoteControlApi) {
        this.playerApi = playerApi;
        this.userInterfaceApi = userInterfaceApi;
        this.listener = listener;
        this.remoteControlApi = remoteControlApi;
    }

    /**
     * Implements PlayerUIListener and is also exposed to script, so the page signals readiness
     * here and the call is passed on unchanged.
     */
    @Override
    @JavascriptInterface
    public void uiReady() {
        this.listener.uiReady();
    }

    @JavascriptInterface
    public void play() {
        this.playerApi.play();
    }

    @JavascriptInterface
    public void pause() {
        this.playerApi.pause();
    }

    @JavascriptInterface
    public void seek(double time) {
        this.playerApi.seek(time);
    }

    @JavascriptInterface
    public double getCurrentTime() {
        return this.playerApi.getCurrentTime();
    }

    @JavascriptInterface
    public double getDuration() {
        return this.playerApi.getDuration();
    }

    @JavascriptInterface
    public boolean isMuted() {
        return this.playerApi.isMuted();
    }

    @JavascriptInterface
    public boolean isPaused() {
        return this.playerApi.isPaused();
    }

    @JavascriptInterface
    public boolean isPlaying() {
        return this.playerApi.isPlaying();
    }

    @JavascriptInterface
    public void mute() {
        this.playerApi.mute();
    }

    @JavascriptInterface
    public void unmute() {
        this.playerApi.unmute();
    }

    @JavascriptInterface
    public void setVolume(int percentage) {
        this.playerApi.setVolume(percentage);
    }

    @JavascriptInterface
    public int getVolume() {
        return this.playerApi.getVolume();
    }

    @JavascriptInterface
    public boolean isLive() {
        return this.playerApi.isLive();
    }

    @JavascriptInterface
    public double getTimeShift() {
        return this.playerApi.getTimeShift();
    }

    @JavascriptInterface
    public void timeShift(double targetTime) {
        this.playerApi.timeShift(targetTime);
    }

    @JavascriptInterface
    public double getMaxTimeShift() {
        return this.playerApi.getMaxTimeShift();
    }

    /**
     * Fullscreen goes to UserInterfaceAPI rather than PlayerAPI.
     */
    @JavascriptInterface
    public void enterFullscreen() {
        this.userInterfaceApi.enterFullscreen();
    }

    @JavascriptInterface
    public void exitFullscreen() {
        this.userInterfaceApi.exitFullscreen();
    }

    @JavascriptInterface
    public boolean isFullscreen() {
        return this.userInterfaceApi.isFullscreen();
    }

    /**
     * Cast calls go to RemoteControlAPI, not PlayerAPI.
     */
    @JavascriptInterface
    public void castStop() {
        this.remoteControlApi.castStop();
    }

    @JavascriptInterface
    public void castVideo() {
        this.remoteControlApi.castVideo();
    }

    @JavascriptInterface
    public boolean isCasting() {
        return this.remoteControlApi.isCasting();
    }

    @JavascriptInterface
    public boolean isCastAvailable() {
        return this.remoteControlApi.isCastAvailable();
    }

    /**
     * Script does not receive objects: it gets the String that JsonConverter's b produces from the
     * subtitle list. Every String-returning getter below follows this same pattern.
     */
    @JavascriptInterface
    public String getAvailableSubtitles() {
        return JsonConverter.getInstance().b(this.playerApi.getAvailableSubtitles());
    }

    @JavascriptInterface
    public String getAvailableVideoQualities() {
        return JsonConverter.getInstance().b(this.playerApi.getAvailableVideoQualities());
    }

    @JavascriptInterface
    public String getVideoQuality() {
        return JsonConverter.getInstance().b(this.playerApi.getVideoQuality());
    }

    /**
     * Selection is by id String, the form script can pass; the id goes to the player unchecked.
     */
    @JavascriptInterface
    public void setVideoQuality(String videoQualityId) {
        this.playerApi.setVideoQuality(videoQualityId);
    }

    @JavascriptInterface
    public void setSubtitle(String subtitleId) {
        this.playerApi.setSubtitle(subtitleId);
    }

    @JavascriptInterface
    public String getSubtitle() {
        return JsonConverter.getInstance().b(this.playerApi.getSubtitle());
    }

    @JavascriptInterface
    public String getAvailableAudio() {
        return JsonConverter.getInstance().b(this.playerApi.getAvailableAudio());
    }

    @JavascriptInterface
    public String getAudio() {
        return JsonConverter.getInstance().b(this.playerApi.getAudio());
    }

    @JavascriptInterface
    public void setAudio(String audioId) {
        this.playerApi.setAudio(audioId);
    }

    @JavascriptInterface
    public void setPlaybackSpeed(float playbackSpeed) {
        this.playerApi.setPlaybackSpeed(playbackSpeed);
    }

    @JavascriptInterface
    public float getPlaybackSpeed() {
        return this.playerApi.getPlaybackSpeed();
    }

    @JavascriptInterface
    public void setStereo(boolean enabled) {
        this.playerApi.setStereo(enabled);
    }

    @JavascriptInterface
    public void enableGyroscope() {
        this.playerApi.enableGyroscope();
    }

    @JavascriptInterface
    public void disableGyroscope() {
        this.playerApi.disableGyroscope();
    }

    @JavascriptInterface
    public boolean isGyroscopeEnabled() {
        return this.playerApi.isGyroscopeEnabled();
    }

    /**
     * Exposed to script as getStereo, although it reads PlayerAPI.isStereo.
     */
    @JavascriptInterface
    public boolean getStereo() {
        return this.playerApi.isStereo();
    }

    @JavascriptInterface
    public String getViewingDirection() {
        return JsonConverter.getInstance().b(this.playerApi.getViewingDirection());
    }

    /**
     * Script sends the direction as a String. JsonConverter's a, given ViewingDirection.class,
     * turns it into the object the player expects before the call.
     */
    @JavascriptInterface
    public void setViewingDirection(String viewingDirection) {
        this.playerApi.setViewingDirection(JsonConverter.getInstance().a(viewingDirection, ViewingDirection.class));
    }

    /**
     * Same conversion as setViewingDirection, but into a Vector3, which is handed to
     * moveViewingDirection.
     */
    @JavascriptInterface
    public void moveViewingDirection(String direction) {
        this.playerApi.moveViewingDirection(JsonConverter.getInstance().a(direction, Vector3.class));
    }

    /**
     * The interval is in seconds; like the threshold in degrees below, it is passed to the player
     * unchanged.
     */
    @JavascriptInterface
    public void setViewingDirectionChangeEventInterval(double intervalInSeconds) {
        this.playerApi.setViewingDirectionChangeEventInterval(intervalInSeconds);
    }

    @JavascriptInterface
    public double getViewingDirectionChangeEventInterval() {
        return this.playerApi.getViewingDirectionChangeEventInterval();
    }

    @JavascriptInterface
    public void setViewingDirectionChangeThreshold(double thresholdInDegrees) {
        this.playerApi.setViewingDirectionChangeThreshold(thresholdInDegrees);
    }

    @JavascriptInterface
    public double getViewingDirectionChangeThreshold() {
        return this.playerApi.getViewingDirectionChangeThreshold();
    }

    @JavascriptInterface
    public String getConfig() {
        return JsonConverter.getInstance().b(this.playerApi.getConfig());
    }

    /**
     * Second PlayerUIListener callback: script reports its viewport width and height, which go to
     * the listener rather than the player.
     */
    @Override
    @JavascriptInterface
    public void setUiSizes(double viewportWidth, double viewportHeight) {
        this.listener.setUiSizes(viewportWidth, viewportHeight);
    }

    @JavascriptInterface
    public void setAudioQuality(String audioQualityId) {
        this.playerApi.setAudioQuality(audioQualityId);
    }

    @JavascriptInterface
    public String getAudioQuality() {
        return JsonConverter.getInstance().b(this.playerApi.getAudioQuality());
    }

    @JavascriptInterface
    public String getAvailableAudioQualities() {
        return JsonConverter.getInstance().b(this.playerApi.getAvailableAudioQualities());
    }
}
