/*
 * Hosts a BitmovinPlayer inside a FrameLayout whose inflated layout provides a shutter, a poster
 * image, an aspect-ratio content frame and an ad container. Player events drive those views: video
 * size sets the frame's aspect ratio, the first rendered frame hides the shutter, a loaded source
 * starts a poster load, and playback time or an ad start hides a non-persistent poster. A VR
 * surface view supplies the player's surface and renderer, and touches are routed to orientation
 * input only while both the UI and a touch provider exist. Configuration updates can create or
 * tear down the player UI and refresh the VR view. Host code forwards onPause, onResume and
 * onDestroy, and onDestroy nulls the player and the other released members.
 */
package com.bitmovin.player;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bitmovin.player.api.UserInterfaceAPI;
import com.bitmovin.player.api.event.EventHandler;
import com.bitmovin.player.api.event.data.AdStartedEvent;
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.FullscreenEnterEvent;
import com.bitmovin.player.api.event.data.FullscreenExitEvent;
import com.bitmovin.player.api.event.data.RenderFirstFrameEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.data.VideoSizeChangedEvent;
import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.api.event.listener.OnAdStartedListener;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnFullscreenEnterListener;
import com.bitmovin.player.api.event.listener.OnFullscreenExitListener;
import com.bitmovin.player.api.event.listener.OnRenderFirstFrameListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoSizeChangedListener;
import com.bitmovin.player.util.ObjectEquality;
import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.StyleConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.services.event.EventEmitter;
import com.bitmovin.player.services.event.EventEmitterBase;
import com.bitmovin.player.ui.FullscreenHandler;
import com.bitmovin.player.ui.PlayerUI;
import com.bitmovin.player.ui.event.data.FullscreenDisabledEvent;
import com.bitmovin.player.ui.event.data.FullscreenEnabledEvent;
import com.bitmovin.player.ui.event.listener.OnFullscreenDisabledListener;
import com.bitmovin.player.ui.event.listener.OnFullscreenEnabledListener;
import com.bitmovin.player.vr.VrPlayerView;
import com.bitmovin.player.vr.VrSurfaceListener;
import com.bitmovin.player.vr.orientation.TouchOrientationProvider;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.lang.ref.WeakReference;

/**
 * Listeners added through this view go to its own emitter, not to the player; the shown code emits
 * only fullscreen enter, exit, enabled and disabled events through it.
 */
public class BitmovinPlayerView extends FrameLayout implements UserInterfaceAPI, EventHandler {

    private BitmovinPlayer player;

    private ViewGroup adContainer;
    private FullscreenHandler fullscreenHandler;

    private ImageView posterImage;
    /**
     * Holds the latest poster load so a newer load, playback progress or an ad start can cancel it
     * before it shows a stale image.
     */
    private AsyncTask posterTask;
    /**
     * When true, the time and ad listeners leave the poster visible for the whole playback.
     */
    private boolean posterPersistent;
    private EventEmitter eventEmitter;
    private PlayerUI playerUi;
    /**
     * Set only once the VR surface is ready and a VR controller exists; whether it is null decides
     * if touches are intercepted at all.
     */
    private TouchOrientationProvider touchOrientationProvider;
    private AspectRatioFrameLayout contentFrame;
    private View shutterView;
    private VrPlayerView vrView;

    public BitmovinPlayerView(Context ctx) {
        super(ctx);
        initView(null, 0, null);
    }

    public BitmovinPlayerView(Context ctx, PlayerConfiguration playerConfig) {
        super(ctx);
        initView(null, 0, playerConfig);
    }

    public BitmovinPlayerView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initView(attrs, 0, null);
    }

    public BitmovinPlayerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initView(attrs, defStyle, null);
    }

    private void initView(AttributeSet attrs, int defStyle, PlayerConfiguration playerConfiguration) {
        // Set up a black background
        setBackgroundColor(Color.BLACK);

        // In the layout editor the method stops after the background colour, so no layout, player,
        // emitter or UI is created and those fields stay null.
        if (this.isInEditMode()) {
            return;
        }

        // Inflate the XML layout
        LayoutInflater.from(getContext()).inflate(R.layout.bitmovin_player_view, this);

        // The shutter starts visible and covers the content until renderFirstFrameListener hides
        // it.
        this.shutterView = findViewById(R.id.bmp_shutter);
        if (this.shutterView != null) {
            this.shutterView.setVisibility(View.VISIBLE);
        }

        this.posterImage = (ImageView) findViewById(R.id.poster_image);
        if (this.posterImage != null) {
            this.posterImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.posterImage.setVisibility(View.VISIBLE);
        }

        this.contentFrame = (AspectRatioFrameLayout) findViewById(R.id.bmp_content_frame);
        if (this.contentFrame != null) {
            // RESIZE_MODE_FIT keeps the whole video inside the frame, using the aspect ratio later
            // supplied by videoSizeChangedListener.
            this.contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }

        this.adContainer = (ViewGroup)findViewById(R.id.ad_container);

        // Retrieve custom attributes
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.BitmovinPlayerView,
                defStyle,
                0);

        // Do cleanup
        a.recycle();

        // Create instance of Bitmovin Player
        this.player = new BitmovinPlayer(getContext(), playerConfiguration);
        // The listener fields are set by field initializers, which run after super() and before
        // initView, so they are already non-null here.
        this.player.addEventListener(videoSizeChangedListener);
        this.player.addEventListener(sourceLoadedListener);
        this.player.addEventListener(renderFirstFrameListener);
        this.player.addEventListener(timeChangedListener);
        this.player.addEventListener(adStartedListener);
        this.player.addEventListener(configurationUpdatedListener);

        this.player.setAdViewGroup(this.adContainer);

        this.eventEmitter = new EventEmitterBase();

        PlayerConfiguration config = this.player.getConfig();
        // The VR view is built eagerly only if the initial config already names a source item;
        // otherwise the first configuration update carrying a source item creates it through
        // refreshVrView.
        if (config.getSourceItem() != null) {
            createVrView();
        }

        // Later style changes arrive through configurationUpdatedListener and applyStyle, which
        // can create or destroy this UI.
        if (config.getStyleConfiguration().isUiEnabled()) {
            createPlayerUi();
        }
    }

    /**
     * Safe to call repeatedly: it returns without a player, for example after onDestroy, and never
     * replaces an existing UI.
     */
    private void createPlayerUi() {
        if (getPlayer() == null) {
            return;
        }
        if (this.playerUi == null) {
            this.playerUi = new PlayerUI(this);
        }
    }

    /**
     * Returns early when a VR view exists, so repeated calls keep a single view; it relies on
     * contentFrame having been found in the inflated layout.
     */
    private void createVrView() {
        if (this.vrView != null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.vrView = new VrPlayerView(getContext(), player);
        this.vrView.setLayoutParams(layoutParams);
        // Index 0 puts the VR view first among the frame's children, so the frame's other children
        // draw over it.
        this.contentFrame.addView(vrView, 0);

        // The player receives a surface only through this callback; when the controller is null
        // the touch provider is cleared and that null is also handed to the player.
        this.vrView.setBitmovinSurfaceListener(new VrSurfaceListener() {
            @Override
            public void onSurfaceReady(Surface surface) {
                BitmovinPlayerView.this.player.setSurface(surface);
                BitmovinPlayerView.this.player.setVrRenderer(BitmovinPlayerView.this.vrView.getVrController());

                if (BitmovinPlayerView.this.vrView.getVrController() != null) {
                    BitmovinPlayerView.this.touchOrientationProvider = new TouchOrientationProvider();
                    BitmovinPlayerView.this.touchOrientationProvider.enable();
                } else {
                    BitmovinPlayerView.this.touchOrientationProvider = null;
                }
                BitmovinPlayerView.this.player.setTouchOrientationProvider(BitmovinPlayerView.this.touchOrientationProvider);
            }
        });
    }

    /**
     * The first call creates the view; later calls refresh the existing one instead of rebuilding
     * it.
     */
    private void refreshVrView() {
        if (this.vrView == null) {
            createVrView();
            return;
        }
        this.vrView.refresh();
    }

    /**
     * Returns a reference to the player instance.
     */
    public BitmovinPlayer getPlayer() {
        return this.player;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without a UI or a touch provider nothing is intercepted and children receive every
        // touch.
        if (this.playerUi == null || this.touchOrientationProvider == null) {
            return false;
        }

        // A press in the UI's top or bottom bands stays with the controls; for example, with head
        // end 120 and bottom start 900, a down at y=50 or y=950 returns false, while y=500 goes on
        // to the provider.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (event.getY() < this.playerUi.getUiHeadEndPosition()
                || event.getY() > this.playerUi.getUiBottomStartPosition())) {
            return false;
        }

        if (this.touchOrientationProvider.handleTouchEvent(event)) {
            // Once the provider consumes an event, every action except ACTION_UP is intercepted,
            // taking the drag from the children; the up itself is not intercepted.
            return event.getAction() != MotionEvent.ACTION_UP;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After interception the events arrive here, and the provider gets first claim before the
        // default FrameLayout handling.
        if (this.touchOrientationProvider != null && this.touchOrientationProvider.handleTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Pauses the fullscreen handler, then the player, then the VR view; onResume resumes them in
     * the same order.
     */
    public void onPause() {
        if (this.fullscreenHandler != null) {
            this.fullscreenHandler.onPause();
        }
        this.player.onPause();

        if (this.vrView != null) {
            this.vrView.pause();
        }
    }

    public void onResume() {
        if (this.fullscreenHandler != null) {
            this.fullscreenHandler.onResume();
        }
        this.player.onResume();
        if (this.vrView != null) {
            this.vrView.resume();
        }
    }

    /**
     * Each released member is nulled, so createPlayerUi returns early afterwards; posterTask is
     * cancelled but keeps its reference.
     */
    public void onDestroy() {
        if (this.fullscreenHandler != null) {
            this.fullscreenHandler.onDestroy();
            this.fullscreenHandler = null;
        }

        if (this.playerUi != null) {
            this.playerUi.destroy();
            this.playerUi = null;
        }

        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }

        if (this.player != null) {
            this.player.destroy();
            this.player = null;
        }

        if (this.posterTask != null) {
            this.posterTask.cancel(true);
        }

        if (this.vrView != null) {
            this.vrView.destroy();
            this.vrView = null;
        }
    }

    @Override
    public void enterFullscreen() {
        // Without a fullscreen handler the request is ignored and no event is emitted; with one,
        // the enter event follows the request immediately.
        if (this.fullscreenHandler != null) {
            this.fullscreenHandler.onFullscreenRequested();
            this.eventEmitter.emit(OnFullscreenEnterListener.class, new FullscreenEnterEvent());
        }
    }

    @Override
    public void exitFullscreen() {
        if (this.fullscreenHandler != null) {
            this.fullscreenHandler.onFullscreenExitRequested();
            this.eventEmitter.emit(OnFullscreenExitListener.class, new FullscreenExitEvent());
        }
    }

    /**
     * Returns whether fullscreen is active or not
     */
    @Override
    public boolean isFullscreen() {
        // Reports false whenever no handler is set, whatever the handler last did.
        return this.fullscreenHandler != null && this.fullscreenHandler.isFullScreen();
    }

    /**
     * Sets the poster image for this player instance. If the @persistent parameter is set to false,
     * the image will be displayed only until the playback has been started - depending on other
     * displayed images like ads.
     *
     * @param posterImageUrl the URL of the image
     * @param persistent     whether the image is persistent until the end of playback or not
     */
    @Override
    public void setPosterImage(String posterImageUrl, boolean persistent) {
        // The flag is stored even when the URL or poster view is null, so it still governs the
        // time and ad listeners.
        this.posterPersistent = persistent;

        if (this.posterImage != null && posterImageUrl != null) {
            // Cancelling the earlier load keeps a slower, older image from replacing the newer
            // one.
            if (this.posterTask != null) {
                this.posterTask.cancel(true);
            }
            // The URL is loaded by AssetImageTask with the app's AssetManager, and the result is
            // shown in onPostExecute.
            this.posterTask = new PosterImageTask(getResources().getAssets(), this.posterImage).execute(posterImageUrl);
        }
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        this.eventEmitter.addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        this.eventEmitter.removeEventListener(eventListener);
    }

    public void setFullscreenHandler(FullscreenHandler newFullscreenHandler) {
        // Events fire only on transitions: null to a handler emits enabled, a handler to null
        // emits disabled; swapping one handler for another, or null for null, emits nothing.
        boolean initialSet = this.fullscreenHandler == null;
        this.fullscreenHandler = newFullscreenHandler;

        if (initialSet && this.fullscreenHandler != null) {
            this.eventEmitter.emit(OnFullscreenEnabledListener.class, new FullscreenEnabledEvent());
        } else if (!initialSet && this.fullscreenHandler == null) {
            this.eventEmitter.emit(OnFullscreenDisabledListener.class, new FullscreenDisabledEvent());
        }
    }

    private void applyStyle(final StyleConfiguration styleConfiguration) {
        // The change is passed with the view's Handler to ObjectEquality.post instead of being
        // applied inline; enabling keeps any existing UI, and disabling destroys it and clears the
        // field so it can be recreated.
        ObjectEquality.post(getHandler(), new Runnable() {
            @Override
            public void run() {
                if (styleConfiguration.isUiEnabled()) {
                    createPlayerUi();
                } else if (BitmovinPlayerView.this.playerUi != null) {
                    BitmovinPlayerView.this.playerUi.destroy();
                    BitmovinPlayerView.this.playerUi = null;
                }
            }
        });

    }

    private static class PosterImageTask extends AssetImageTask {

        /**
         * A weak reference lets the ImageView be collected while a load is pending; if it is gone,
         * the result is dropped.
         */
        WeakReference<ImageView> viewRef;

        @Override
        protected void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            showBitmap(bitmap);
        }

        public PosterImageTask(AssetManager assetManager, ImageView v) {
            super(assetManager);
            this.viewRef = new WeakReference<ImageView>(v);
        }

        protected void showBitmap(Bitmap result) {
            ImageView v = this.viewRef.get();

            if (isCancelled() || v == null) {
                return;
            }

            // A failed load yields null, and the poster is then hidden instead of showing an empty
            // image.
            if (result == null) {
                v.setVisibility(View.INVISIBLE);
                return;
            }

            v.setImageBitmap(result);
            v.setVisibility(View.VISIBLE);
        }
    }

    private OnVideoSizeChangedListener videoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final VideoSizeChangedEvent data) {
            // Each size change resets the frame's aspect ratio, so the fit scaling follows the
            // current video.
            if (contentFrame != null) {
                contentFrame.setAspectRatio(data.getAspectRatio());
            }
        }
    };

    private OnRenderFirstFrameListener renderFirstFrameListener = new OnRenderFirstFrameListener() {

        @Override
        public void onRenderFirstFrame(final RenderFirstFrameEvent data) {
            if (shutterView != null) {
                shutterView.setVisibility(View.INVISIBLE);
            }
        }
    };

    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(final SourceLoadedEvent data) {
            // The poster comes from the player's current source item, so every newly loaded source
            // sets its own poster and persistence flag.
            SourceItem sourceItem = BitmovinPlayerView.this.player.getConfig().getSourceItem();

            if (sourceItem != null && sourceItem.getPosterSource() != null) {
                BitmovinPlayerView.this.setPosterImage(
                        sourceItem.getPosterSource().getUrl(),
                        sourceItem.isPosterPersistent());
            } else if (posterImage != null) {
                // A source without a poster hides any poster left over from an earlier source.
                posterImage.setVisibility(View.INVISIBLE);
            }
        }
    };

    private OnTimeChangedListener timeChangedListener = new OnTimeChangedListener() {
        @Override
        public void onTimeChanged(final TimeChangedEvent data) {
            if (posterImage == null || posterPersistent) {
                return;
            }

            // Only main content past time 0 hides the poster; for example time 0 or any time
            // during an ad keeps it, while 0.04 outside an ad hides it. The pending load is
            // cancelled so it cannot make the poster visible again.
            if (!BitmovinPlayerView.this.player.isAd() && data.getTime() > 0) {
                if (posterTask != null) {
                    posterTask.cancel(true);
                }
                posterImage.setVisibility(View.INVISIBLE);
            }
        }
    };

    private OnAdStartedListener adStartedListener = new OnAdStartedListener() {
        @Override
        public void onAdStarted(final AdStartedEvent data) {
            if (posterImage == null || posterPersistent) {
                return;
            }

            // An ad start hides a non-persistent poster at once, whatever the playback time.
            if (posterTask != null) {
                posterTask.cancel(true);
            }
            posterImage.setVisibility(View.INVISIBLE);
        }
    };

    private OnConfigurationUpdatedListener configurationUpdatedListener = new OnConfigurationUpdatedListener() {
        @Override
        public void onConfigurationUpdated(ConfigurationUpdatedEvent event) {
            Configuration configuration = event.getConfiguration();
            StyleConfiguration styleConfiguration = null;
            VRConfiguration vrConfiguration = null;
            SourceItem sourceItem = null;
            // A full PlayerConfiguration yields both style and source item, a StyleConfiguration
            // only style, a SourceConfiguration its first source item, a VRConfiguration only VR
            // settings; any other type changes nothing.
            if (configuration instanceof PlayerConfiguration) {
                PlayerConfiguration playerConfiguration = (PlayerConfiguration)configuration;
                styleConfiguration = playerConfiguration.getStyleConfiguration();
                sourceItem = playerConfiguration.getSourceItem();
            } else if (configuration instanceof StyleConfiguration){
                styleConfiguration = (StyleConfiguration)configuration;
            } else if (configuration instanceof SourceConfiguration){
                sourceItem = ((SourceConfiguration)configuration).getFirstSourceItem();
            } else if (configuration instanceof VRConfiguration){
                vrConfiguration = (VRConfiguration)configuration;
            }

            if (sourceItem != null) {
                // This runs only in the player or source branches, where vrConfiguration is still
                // null, so the item's own VR settings are used.
                vrConfiguration = sourceItem.getVrConfiguration();
            }

            if (styleConfiguration != null) {
                applyStyle(styleConfiguration);
            }

            // A source item alone triggers the refresh even when its VR configuration is null,
            // which is how the VR view gets created after a source is set.
            if (vrConfiguration != null || sourceItem != null) {
                refreshVrView();
            }
        }
    };
}
