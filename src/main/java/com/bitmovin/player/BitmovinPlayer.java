/*
 * Presents a single playback API over a local NativePlayer and an optional CastPlayer, deciding on
 * each call which of them receives it. The constructor registers global services, stores the
 * player configuration and creates NativePlayer. It creates a CastPlayer and three cast listeners
 * only when cast is enabled and BitmovinCastManager reports it is initialized. Those listeners
 * move state between the two players: waiting-for-device records the play state and pauses local
 * playback, cast-start hands time, play state and speed to the cast player, and cast-stop copies
 * position, play state and mute back. Once destroyed is set, public methods return early or give a
 * fixed fallback value, and an error event triggers destroy.
 */
package com.bitmovin.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.PlayerAPI;
import com.bitmovin.player.api.RemoteControlAPI;
import com.bitmovin.player.api.event.EventHandler;
import com.bitmovin.player.api.event.data.CastStartedEvent;
import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent;
import com.bitmovin.player.api.event.data.DestroyEvent;
import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.api.event.listener.OnCastStartedListener;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnCastWaitingForDeviceListener;
import com.bitmovin.player.api.event.listener.OnDestroyListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.cast.BitmovinCastManager;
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
import com.bitmovin.player.services.ServiceFactory;
import com.bitmovin.player.services.ServiceLocator;
import com.bitmovin.player.services.ServiceScope;
import com.bitmovin.player.services.d.ApiService;
import com.bitmovin.player.services.d.ConfigService;
import com.bitmovin.player.services.e.ErrorService;
import com.bitmovin.player.services.e.LifecycleService;
import com.bitmovin.player.services.f.EventEmitter;
import com.bitmovin.player.services.f.EventEmitterBase;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Bitmovin Player
 * <p>
 * This class implements the PlayerAPI as facade. It forwards all calls to the two inner players
 * the NativePlayer and CastPlayer.
 */
public class BitmovinPlayer implements PlayerAPI, RemoteControlAPI, EventHandler {

    /**
     * Kept for the shared CastContext lookup in castStartedListener and the constructor, and
     * passed to the services and NativePlayer.
     */
    private Context context;
    /**
     * Supplies one locator per ServiceScope: GLOBAL is kept in services, NATIVE goes to
     * NativePlayer and CAST goes to CastPlayer.
     */
    private ServiceFactory serviceFactory;
    /**
     * GLOBAL-scope locator that every getXService helper reads from; each helper returns null
     * while this is null.
     */
    private ServiceLocator services;

    /**
     * Set once by destroy and never cleared; nearly every public method tests it first and then
     * does nothing or returns a fallback value.
     */
    private boolean destroyed = false;
    /**
     * True from onPause until onResume; castStoppedListener reads it so that ending a cast while
     * the host is paused does not restart local playback.
     */
    private boolean pausedByLifecycle = false;
    /**
     * Copied from the constructor argument; false keeps castPlayer null and makes
     * isCastPlayerEnabled false for the object's whole life.
     */
    private boolean castEnabled = true;
    /**
     * Written by castWaitingListener before it pauses the native player, then read by
     * castStartedListener, whose own isPlaying check would already see a paused player.
     */
    private boolean wasPlayingBeforeCast = false;

    /**
     * Created in every constructor call, so the methods below use it without a null check.
     */
    private NativePlayer nativePlayer;
    /**
     * Stays null unless cast is enabled and initialized at construction; every use is behind
     * isCastPlayerEnabled.
     */
    private CastPlayer castPlayer;

    /**
     * Hands playback back from the cast device to the local player, copying position, play state
     * and mute.
     */
    private OnCastStoppedListener castStoppedListener = new OnCastStoppedListener() {

        @Override
        public void onCastStopped(CastStoppedEvent event) {
            // Live streams are repositioned by time shift and on-demand streams by absolute time;
            // the cast player's value is passed on unchanged, so a cast time of 42.5 becomes
            // nativePlayer.seek(42.5).
            if (nativePlayer.isLive()) {
                nativePlayer.timeShift(castPlayer.getTimeShift());
            } else {
                nativePlayer.seek(castPlayer.getCurrentTime());
            }
            // Local playback resumes only if the cast device was playing and the host is not
            // lifecycle-paused; otherwise the native player is left paused.
            if (castPlayer.isPlaying() && !pausedByLifecycle) {
                nativePlayer.play();
            }
            // Mute is mirrored in both directions, so the native player always ends up matching
            // the cast state.
            if (castPlayer.isMuted()) {
                nativePlayer.mute();
            } else {
                nativePlayer.unmute();
            }
        }
    };

    /**
     * Starts the cast session using the native player's state at that moment.
     */
    private OnCastStartedListener castStartedListener = new OnCastStartedListener() {
        @Override
        public void onCastStarted(CastStartedEvent event) {
            // Only a muted state is carried over; an unmuted native player leaves the cast
            // player's mute state as it was.
            if (nativePlayer.isMuted()) {
                castPlayer.mute();
            }

            // The session is looked up from the shared CastContext when the event fires, not
            // stored, so the current session is the one used.
            CastContext castContext = CastContext.getSharedInstance(context);
            CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
            // Play state comes from wasPlayingBeforeCast rather than the native player, because
            // castWaitingListener has already paused it.
            castPlayer.startCasting(
                castSession,
                nativePlayer.getCurrentTime(),
                wasPlayingBeforeCast,
                nativePlayer.getPlaybackSpeed()
            );
        }
    };

    /**
     * Runs before casting begins; the order matters, since pausing first would make isPlaying
     * return false and the cast would always start paused.
     */
    private OnCastWaitingForDeviceListener castWaitingListener = new OnCastWaitingForDeviceListener() {

        @Override
        public void onCastWaitingForDevice(CastWaitingForDeviceEvent event) {
            wasPlayingBeforeCast = nativePlayer.isPlaying();

            nativePlayer.pause();
        }
    };

    /**
     * Any error event tears the whole player down, after which every call is ignored or returns
     * its fallback value.
     */
    private OnErrorListener errorListener = new OnErrorListener() {

        @Override
        public void onError(ErrorEvent event) {
            destroy();
        }
    };

    /**
     * Creates the BitmovinPlayer instance
     * @param context Android context, eg. Activity
     * @param castEnabled disables cast if set to false.
     */
    protected BitmovinPlayer(Context context, PlayerConfiguration playerConfiguration, boolean castEnabled) {
        // Construction order matters: the error listener and config are reached through
        // getEventService and getConfigService, which read the services registered by
        // initServices.
        this.context = context;

        serviceFactory = new ServiceFactory();
        services = serviceFactory.getServiceLocator(ServiceScope.GLOBAL);
        this.castEnabled = castEnabled;

        // init services
        initServices();

        // register general error handling
        getEventService().addEventListener(errorListener);

        // Setup playerconfig
        PlayerConfiguration playerConfig = playerConfiguration;
        // A null configuration is replaced with a default one, the same rule setup applies.
        if (playerConfig == null) {
            playerConfig = new PlayerConfiguration();
        }
        // Stored in the config service before NativePlayer is constructed.
        getConfigService().setPlayerConfiguration(playerConfig);

        // The native player gets its own NATIVE-scope locator, separate from the GLOBAL one held
        // here.
        nativePlayer = new NativePlayer(context, serviceFactory.getServiceLocator(ServiceScope.NATIVE));

        // CastPlayer is enabled, if Cast is enabled and it was initialized by the casting app
        if (castEnabled && BitmovinCastManager.isInitialized()) {
            // The CastPlayer gets the shared CastContext and a CAST-scope locator of its own.
            castPlayer = new CastPlayer(CastContext.getSharedInstance(context),
                serviceFactory.getServiceLocator(ServiceScope.CAST));
            // The cast listeners are registered only here, so they never run without a CastPlayer
            // instance.
            addCastListeners();
        }
    }

    /**
     * Creates the BitmovinPlayer instance
     * @param context Android context, eg. Activity
     * @param playerConfiguration the player configuration, a default one is used if null
     */
    public BitmovinPlayer(Context context, PlayerConfiguration playerConfiguration) {
        // Cast stays enabled; a null configuration is replaced with a default in the main
        // constructor.
        this(context, playerConfiguration, true);
    }

    /**
     * Creates the BitmovinPlayer instance
     * @param context Android context, eg. Activity
     */
    public BitmovinPlayer(Context context) {
        // Passes a fresh default configuration and keeps cast enabled.
        this(context, new PlayerConfiguration(), true);
    }

    /**
     * True only when cast was not disabled through the constructor, BitmovinCastManager reports
     * it is initialized and the cast player was created.
     */
    private boolean isCastPlayerEnabled() {
        // Evaluated on every call rather than cached, so routing follows BitmovinCastManager's
        // state when the call is made.
        return castEnabled && BitmovinCastManager.isInitialized() && castPlayer != null;
    }

    /**
     * Registers the event emitter first, then ApiService and LifecycleService, each built with
     * this GLOBAL locator and the context.
     */
    private void initServices() {
        // create event bus
        EventEmitterBase eventEmitterBase = new EventEmitterBase();
        services.register(eventEmitterBase);

        ApiService apiService = new ApiService(services, context);
        services.register(apiService);

        // create lifecycle service
        LifecycleService lifecycleService = new LifecycleService(services, context);
        services.register(lifecycleService);
    }

    /**
     * Removes only EventEmitter and ConfigService from the locator; destroy calls this last, so
     * the DestroyEvent is emitted while the emitter is still registered.
     */
    private void destroyServices() {
        // destroy api layer services
        services.remove(EventEmitter.class);
        services.remove(ConfigService.class);
    }

    /**
     * The cast listeners go through addEventListener on the emitter, not the external-listener
     * path that the public addEventListener uses.
     */
    private void addCastListeners() {
        getEventService().addEventListener(castStoppedListener);
        getEventService().addEventListener(castStartedListener);
        getEventService().addEventListener(castWaitingListener);
    }

    /**
     * Calls onPause lifecycle method
     */
    public void onPause() {
        if (destroyed){
            return;
        }

        // The flag is set even when nothing is playing, so a cast that stops while the host is
        // paused will not start local playback.
        pausedByLifecycle = true;
        if (nativePlayer.isPlaying()) {
            nativePlayer.pause();
        }
    }

    /**
     * Calls onResume lifecycle method
     */
    public void onResume() {
        if (destroyed){
            return;
        }

        // Only clears the flag and forwards to the native player; playback is not restarted here.
        pausedByLifecycle = false;
        nativePlayer.onResume();
    }

    /**
     * Sets the android surface for player.
     * This method does not work on cast player, set the surface on the connected cast device instead.
     * @param surface Surface
     */
    @Override
    public void setSurface(Surface surface) {
        if (destroyed){
            return;
        }

        nativePlayer.setSurface(surface);
    }

    /**
     * Sets the android ad view group for player.
     * This method does not work on cast player, set the surface on the connected cast device instead.
     * @param viewGroup ViewGroup
     */
    @Override
    public void setAdViewGroup(ViewGroup viewGroup) {
        if (destroyed){
            return;
        }

        nativePlayer.setAdViewGroup(viewGroup);
    }

    /**
     * Sets the android surface for player.
     * This method does not work on cast player, set the surface on the connected cast device instead.
     * @param surfaceHolder holder
     */
    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {
        if (destroyed){
            return;
        }

        nativePlayer.setSurface(surfaceHolder);
    }

    /**
     * Returns null after destroy; otherwise returns the configuration last stored by the
     * constructor or setup.
     */
    @Override
    public PlayerConfiguration getConfig() {
        if (destroyed){
            return null;
        }

        return getConfigService().getPlayerConfiguration();
    }

    /**
     * @see PlayerAPI#setup(PlayerConfiguration)
     */
    @Override
    public void setup(PlayerConfiguration playerConfig) {
        if (destroyed){
            return;
        }

        // A null configuration is replaced with a default instead of being rejected, unlike load.
        if (playerConfig == null) {
            playerConfig = new PlayerConfiguration();
        }
        // The config service is updated before the players, so it keeps the new configuration even
        // if a player setup throws; a PlayerException is passed to ErrorService as its error code.
        try {
            getConfigService().setPlayerConfiguration(playerConfig);
            nativePlayer.setup(playerConfig);
            if (isCastPlayerEnabled()) {
                castPlayer.setup(playerConfig);
            }
        } catch (PlayerException e){
            getErrorService().handleError(e.getErrorCode());
        }
    }

    @Override
    public void load(SourceConfiguration sourceConfig) {
        if (destroyed){
            return;
        }

        // Null is rejected with an exception, but only on a live player, since the destroyed check
        // returns first.
        if (sourceConfig == null) {
            throw new IllegalArgumentException("SourceConfiguration must not be null");
        }

        // Same order as setup: store the source, load the native player, then the cast player; a
        // PlayerException becomes an error code for ErrorService.
        try {
            getConfigService().setSourceConfiguration(sourceConfig);
            nativePlayer.load(sourceConfig);
            if (isCastPlayerEnabled()) {
                castPlayer.load(sourceConfig);
            }
        } catch (PlayerException e){
            getErrorService().handleError(e.getErrorCode());
        }
    }

    @Override
    public void preload() {
        if (destroyed){
            return;
        }

        // Preloading is done only on the native player.
        nativePlayer.preload();
    }

    @Override
    public void unload() {
        if (destroyed){
            return;
        }

        // Unload reaches both players whenever a cast player exists, whether or not it is casting.
        nativePlayer.unload();
        if (isCastPlayerEnabled()) {
            castPlayer.unload();
        }
    }

    @Override
    public void destroy() {
        if (destroyed){
            return;
        }
        // Set before anything else, so a second destroy, such as one started from a DestroyEvent
        // listener, returns at the guard above.
        destroyed = true;

        // notify about destroy event
        getEventService().emit(OnDestroyListener.class, new DestroyEvent());

        // destroy player
        nativePlayer.destroy();
        // The cast player is destroyed only if it was created.
        if (isCastPlayerEnabled()) {
            castPlayer.destroy();
        }

        // destroy api layer services
        destroyServices();
    }

    @Override
    public void play() {
        if (destroyed){
            return;
        }

        // Control calls go to the cast player while it is casting or waiting for a device;
        // castWaitingListener has paused the native player by then.
        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            castPlayer.play();
        } else {
            nativePlayer.play();
        }
    }

    @Override
    public void pause() {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            castPlayer.pause();
        } else {
            nativePlayer.pause();
        }
    }

    @Override
    public void seek(double time) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            castPlayer.seek(time);
        } else {
            nativePlayer.seek(time);
        }
    }

    /**
     * State getters such as this one check only isCasting, so during the waiting-for-device phase
     * they still read the native player; negative infinity is the value after destroy.
     */
    @Override
    public double getCurrentTime() {
        if (destroyed){
            return Double.NEGATIVE_INFINITY;
        }

        if(isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getCurrentTime();
        } else {
            return nativePlayer.getCurrentTime();
        }
    }

    @Override
    public double getDuration() {
        if (destroyed){
            return Double.NEGATIVE_INFINITY;
        }

        if(isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getDuration();
        } else {
            return nativePlayer.getDuration();
        }
    }

    /**
     * Unlike the time getters, mute state is read from the cast player while it is waiting for a
     * device as well as while casting.
     */
    @Override
    public boolean isMuted() {
        if (destroyed){
            return false;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            return castPlayer.isMuted();
        } else {
            return nativePlayer.isMuted();
        }
    }

    @Override
    public boolean isPaused() {
        if (destroyed){
            return false;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            return castPlayer.isPaused();
        } else {
            return nativePlayer.isPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        if (destroyed){
            return false;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            return castPlayer.isPlaying();
        } else {
            return nativePlayer.isPlaying();
        }
    }

    /**
     * Stall state comes from the cast player only while actually casting.
     */
    @Override
    public boolean isStalled() {
        if (destroyed){
            return false;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.isStalled();
        } else {
            return nativePlayer.isStalled();
        }
    }

    @Override
    public void mute() {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            castPlayer.mute();
        } else {
            nativePlayer.mute();
        }
    }

    @Override
    public void unmute() {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            castPlayer.unmute();
        } else {
            nativePlayer.unmute();
        }
    }

    @Override
    public void setVolume(int percent) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            castPlayer.setVolume(percent);
        } else {
            nativePlayer.setVolume(percent);
        }
    }

    /**
     * Integer.MIN_VALUE is the volume reported after destroy.
     */
    @Override
    public int getVolume() {
        if (destroyed){
            return Integer.MIN_VALUE;
        }

        if (isCastPlayerEnabled() && (castPlayer.isCasting() || castPlayer.isWaitingForDevice())) {
            return castPlayer.getVolume();
        } else {
            return nativePlayer.getVolume();
        }
    }

    @Override
    public boolean isLive() {
        if (destroyed){
            return false;
        }

        // live state is always taken from the native player
        return nativePlayer.isLive();
    }

    /**
     * Negative infinity after destroy; otherwise the time shift comes from the cast player only
     * while it is casting.
     */
    @Override
    public double getTimeShift() {
        if (destroyed){
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getTimeShift();
        } else {
            return nativePlayer.getTimeShift();
        }
    }

    @Override
    public void timeShift(double targetTimeShift) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.timeShift(targetTimeShift);
        } else {
            nativePlayer.timeShift(targetTimeShift);
        }
    }

    @Override
    public double getMaxTimeShift() {
        if (destroyed){
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getMaxTimeShift();
        } else {
            return nativePlayer.getMaxTimeShift();
        }
    }

    /**
     * Ad calls, quality, VR and track calls below route to the cast player only while isCasting,
     * not while waiting for a device.
     */
    @Override
    public boolean isAd() {
        if (destroyed) {
            return false;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.isAd();
        } else {
            return nativePlayer.isAd();
        }
    }

    @Override
    public void skipAd() {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.skipAd();
        } else {
            nativePlayer.skipAd();
        }
    }

    @Override
    public void scheduleAd(AdItem adItem) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.scheduleAd(adItem);
        } else {
            nativePlayer.scheduleAd(adItem);
        }
    }

    /**
     * After destroy an empty array is returned, not null, so callers can iterate without a check.
     */
    @Override
    public VideoQuality[] getAvailableVideoQualities() {
        if (destroyed){
            return new VideoQuality[0];
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableVideoQualities();
        } else {
            return nativePlayer.getAvailableVideoQualities();
        }
    }

    @Override
    public VideoQuality getVideoQuality() {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getVideoQuality();
        } else {
            return nativePlayer.getVideoQuality();
        }
    }

    @Override
    public void setVideoQuality(String id) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.setVideoQuality(id);
        } else {
            nativePlayer.setVideoQuality(id);
        }
    }

    @Override
    public AudioQuality[] getAvailableAudioQualities() {
        if (destroyed){
            return new AudioQuality[0];
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableAudioQualities();
        } else {
            return nativePlayer.getAvailableAudioQualities();
        }
    }

    @Override
    public void setAudioQuality(String id) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.setAudioQuality(id);
        } else {
            nativePlayer.setAudioQuality(id);
        }
    }

    @Override
    public AudioQuality getAudioQuality() {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAudioQuality();
        } else {
            return nativePlayer.getAudioQuality();
        }
    }

    /**
     * @see NativePlayer#setMaxSelectableVideoBitrate(int)
     */
    @Override
    public void setMaxSelectableVideoBitrate(int value) {
        if (destroyed){
            return;
        }

        // The native player always receives the limit, and the cast player receives it too while
        // casting, so the limit still holds after casting ends.
        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.setMaxSelectableVideoBitrate(value);
        }
        nativePlayer.setMaxSelectableVideoBitrate(value);
    }

    @Override
    public void disableGyroscope() {
        if (destroyed){
            return;
        }

        // Gyroscope and touch toggles reach the cast player whenever it exists, not only while
        // casting, then always reach the native player.
        if (isCastPlayerEnabled()) {
            castPlayer.disableGyroscope();
        }
        nativePlayer.disableGyroscope();
    }

    @Override
    public void enableGyroscope() {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.enableGyroscope();
        }
        nativePlayer.enableGyroscope();
    }

    /**
     * Read from the cast player only while casting; otherwise the native player's flag is
     * returned.
     */
    @Override
    public boolean isGyroscopeEnabled() {
        if (destroyed){
            return false;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.isGyroscopeEnabled();
        } else {
            return nativePlayer.isGyroscopeEnabled();
        }
    }

    @Override
    public void disableTouchControl() {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.disableTouchControl();
        }
        nativePlayer.disableTouchControl();
    }

    @Override
    public void enableTouchControl() {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.enableTouchControl();
        }
        nativePlayer.enableTouchControl();
    }

    @Override
    public boolean isTouchControlEnabled() {
        if (destroyed){
            return false;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.isTouchControlEnabled();
        } else {
            return nativePlayer.isTouchControlEnabled();
        }
    }

    @Override
    public boolean isStereo() {
        if (destroyed){
            return false;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.isStereo();
        } else {
            return nativePlayer.isStereo();
        }
    }

    @Override
    public ViewingDirection getViewingDirection() {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getViewingDirection();
        } else {
            return nativePlayer.getViewingDirection();
        }
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        if (destroyed){
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getViewingDirectionChangeEventInterval();
        } else {
            return nativePlayer.getViewingDirectionChangeEventInterval();
        }
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        if (destroyed){
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getViewingDirectionChangeThreshold();
        } else {
            return nativePlayer.getViewingDirectionChangeThreshold();
        }
    }

    @Override
    public void moveViewingDirection(Vector3 translation) {
        if (destroyed){
            return;
        }

        // Viewing direction changes go to both players while casting, and always to the native
        // player.
        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.moveViewingDirection(translation);
        }
        nativePlayer.moveViewingDirection(translation);
    }

    @Override
    public void setStereo(boolean isStereo) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.setStereo(isStereo);
        }
        nativePlayer.setStereo(isStereo);
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.setViewingDirection(viewingDirection);
        }
        nativePlayer.setViewingDirection(viewingDirection);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double viewingDirectionChangeEventInterval) {
        if (destroyed){
            return;
        }

        // Event interval, threshold, renderer and orientation providers are pushed to the cast
        // player whenever it exists, so both players hold the same settings.
        if (isCastPlayerEnabled()) {
            castPlayer.setViewingDirectionChangeEventInterval(viewingDirectionChangeEventInterval);
        }
        nativePlayer.setViewingDirectionChangeEventInterval(viewingDirectionChangeEventInterval);
    }

    @Override
    public void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.setViewingDirectionChangeThreshold(viewingDirectionChangeThreshold);
        }
        nativePlayer.setViewingDirectionChangeThreshold(viewingDirectionChangeThreshold);
    }

    @Override
    public void setVrRenderer(VrRenderer vrRenderer) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.setVrRenderer(vrRenderer);
        }
        nativePlayer.setVrRenderer(vrRenderer);
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider gyroscopicOrientationProvider) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.setGyroscopicOrientationProvider(gyroscopicOrientationProvider);
        }
        nativePlayer.setGyroscopicOrientationProvider(gyroscopicOrientationProvider);

    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider touchOrientationProvider) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.setTouchOrientationProvider(touchOrientationProvider);
        }
        nativePlayer.setTouchOrientationProvider(touchOrientationProvider);
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getGyroscopicOrientationProvider();
        } else {
            return nativePlayer.getGyroscopicOrientationProvider();
        }
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getTouchOrientationProvider();
        } else {
            return nativePlayer.getTouchOrientationProvider();
        }
    }


    /**
     * Speed goes to both players whenever a cast player exists; castStartedListener also passes
     * the native speed along when casting starts.
     */
    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled()) {
            castPlayer.setPlaybackSpeed(playbackSpeed);
        }
        nativePlayer.setPlaybackSpeed(playbackSpeed);
    }

    /**
     * Negative infinity is the speed reported after destroy.
     */
    @Override
    public float getPlaybackSpeed() {
        if (destroyed){
            return Float.NEGATIVE_INFINITY;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getPlaybackSpeed();
        } else {
            return nativePlayer.getPlaybackSpeed();
        }
    }

    /**
     * @see NativePlayer#addEventListener(EventListener)
     */
    @Override
    public void addEventListener(EventListener eventListener) {
        if (destroyed){
            return;
        }

        // Uses the external-listener registration, kept apart from the internal listeners attached
        // with addEventListener in this class; skipped if no emitter is found.
        if (getEventService() != null) {
            getEventService().addExternalEventListener(eventListener);
        }
    }

    /**
     * @see NativePlayer#removeEventListener(EventListener)
     */
    @Override
    public void removeEventListener(EventListener eventListener) {
        if (destroyed){
            return;
        }

        // Removes only listeners registered through the external path above.
        if (getEventService() != null) {
            getEventService().removeExternalEventListener(eventListener);
        }
    }


    /**
     * Called when the user wants to stop casting to an external device
     */
    @Override
    public void castStop() {
        if (destroyed){
            return;
        }

        // Without a cast player this call has no effect.
        if (isCastPlayerEnabled()) {
            castPlayer.castStop();
        }
    }

    /**
     * Called when the user wants to start casting to an external device
     */
    @Override
    public void castVideo() {
        if (destroyed){
            return;
        }

        // Starting a cast needs a cast player; otherwise the call is ignored.
        if (isCastPlayerEnabled()) {
            castPlayer.castVideo();
        }
    }

    /**
     * Checks if the player is currently casting to an external device
     * @return true, if player is casting
     */
    @Override
    public boolean isCasting() {
        // destroyed is checked first, and the && chain stops before castPlayer is touched when it
        // is null.
        return !destroyed && isCastPlayerEnabled() && castPlayer.isCasting();
    }

    /**
     * Checks if casting is available in general, eg. an external cast device is present.
     * @return true, if casting is available
     */
    @Override
    public boolean isCastAvailable() {
        // Same short-circuit order as isCasting, so this returns false without a cast player.
        return !destroyed && isCastPlayerEnabled() && castPlayer.isCastAvailable();
    }

    @Override
    public SubtitleTrack[] getAvailableSubtitles() {
        if (destroyed){
            return new SubtitleTrack[0];
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableSubtitles();
        } else {
            return nativePlayer.getAvailableSubtitles();
        }
    }

    /**
     * The returned controller comes from whichever player is active; null after destroy.
     */
    @Override
    public SubtitleTrackController addSubtitle(SubtitleTrack subtitle) {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.addSubtitle(subtitle);
        } else {
            return nativePlayer.addSubtitle(subtitle);
        }
    }

    @Override
    public void removeSubtitle(String id) {
        if (destroyed){
            return;
        }

        // Removal reaches the native player in every case, and the cast player too while casting,
        // so the native track list stays in sync.
        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.removeSubtitle(id);
        }
        nativePlayer.removeSubtitle(id);
    }

    @Override
    public void setSubtitle(String id) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.setSubtitle(id);
        } else {
            nativePlayer.setSubtitle(id);
        }
    }

    @Override
    public SubtitleTrack getSubtitle() {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getSubtitle();
        } else {
            return nativePlayer.getSubtitle();
        }
    }

    @Override
    public AudioTrack[] getAvailableAudio() {
        if (destroyed){
            return new AudioTrack[0];
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableAudio();
        } else {
            return nativePlayer.getAvailableAudio();
        }
    }

    @Override
    public AudioTrack getAudio() {
        if (destroyed){
            return null;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAudio();
        } else {
            return nativePlayer.getAudio();
        }
    }

    @Override
    public void setAudio(String id) {
        if (destroyed){
            return;
        }

        if (isCastPlayerEnabled() && castPlayer.isCasting()) {
            castPlayer.setAudio(id);
        } else {
            nativePlayer.setAudio(id);
        }
    }

    /**
     * Returns null when services is null; otherwise whatever the locator holds for ConfigService.
     */
    private ConfigService getConfigService() {
        if (services == null) {
            return null;
        }
        return services.get(ConfigService.class);
    }

    /**
     * Used for internal listeners, external listeners and the DestroyEvent; returns null when
     * services is null.
     */
    private EventEmitter getEventService() {
        if (services == null) {
            return null;
        }
        return services.get(EventEmitter.class);
    }

    /**
     * Used only by the catch blocks in setup and load to report a PlayerException's error code.
     */
    private ErrorService getErrorService() {
        if (services == null) {
            return null;
        }
        return services.get(ErrorService.class);
    }

}
