/*
 * Bridges a BitmovinPlayer and its view to an HTML/JavaScript UI that runs in a transparent
 * WebView laid over the player view. setup builds the WebView and loads the bundled page, passing
 * the style URLs as query parameters. It also exposes a JavaScript interface and registers
 * listeners that turn player and fullscreen events into fireEvent calls on the page. Until the
 * page reports uiReady, events queue in pendingEvents and the latest style configuration waits in
 * pendingStyleConfiguration; both are then delivered in arrival order. Style updates can swap
 * stylesheets in place or load a new UI script, which puts the page back into the not-ready state.
 * The page also reports the heights of its top and bottom areas, which the two position getters
 * turn into coordinates.
 */
package com.bitmovin.player.ui;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import platform.SdkVersion;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.BitmovinPlayerView;
import com.bitmovin.player.R;
import com.bitmovin.player.api.event.data.AdBreakFinishedEvent;
import com.bitmovin.player.api.event.data.AdBreakStartedEvent;
import com.bitmovin.player.api.event.data.AdClickedEvent;
import com.bitmovin.player.api.event.data.AdErrorEvent;
import com.bitmovin.player.api.event.data.AdFinishedEvent;
import com.bitmovin.player.api.event.data.AdScheduledEvent;
import com.bitmovin.player.api.event.data.AdSkippedEvent;
import com.bitmovin.player.api.event.data.AdStartedEvent;
import com.bitmovin.player.api.event.data.AudioAddedEvent;
import com.bitmovin.player.api.event.data.AudioChangedEvent;
import com.bitmovin.player.api.event.data.AudioDownloadQualityChangedEvent;
import com.bitmovin.player.api.event.data.AudioPlaybackQualityChangedEvent;
import com.bitmovin.player.api.event.data.AudioQualityChangedEvent;
import com.bitmovin.player.api.event.data.AudioRemovedEvent;
import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.event.data.CastAvailableEvent;
import com.bitmovin.player.api.event.data.CastPausedEvent;
import com.bitmovin.player.api.event.data.CastPlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.CastPlayingEvent;
import com.bitmovin.player.api.event.data.CastStartEvent;
import com.bitmovin.player.api.event.data.CastStartedEvent;
import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.CastTimeUpdatedEvent;
import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent;
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.CueEnterEvent;
import com.bitmovin.player.api.event.data.CueExitEvent;
import com.bitmovin.player.api.event.data.DvrWindowExceededEvent;
import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.data.MutedEvent;
import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.data.SeekEvent;
import com.bitmovin.player.api.event.data.SeekedEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.data.StallEndedEvent;
import com.bitmovin.player.api.event.data.StallStartedEvent;
import com.bitmovin.player.api.event.data.SubtitleAddedEvent;
import com.bitmovin.player.api.event.data.SubtitleChangedEvent;
import com.bitmovin.player.api.event.data.SubtitleRemovedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.data.TimeShiftEvent;
import com.bitmovin.player.api.event.data.TimeShiftedEvent;
import com.bitmovin.player.api.event.data.UnmutedEvent;
import com.bitmovin.player.api.event.data.VRStereoChangedEvent;
import com.bitmovin.player.api.event.data.VRViewingDirectionChangeEvent;
import com.bitmovin.player.api.event.data.VRViewingDirectionChangedEvent;
import com.bitmovin.player.api.event.data.VideoDownloadQualityChangedEvent;
import com.bitmovin.player.api.event.data.VideoPlaybackQualityChangedEvent;
import com.bitmovin.player.api.event.data.VideoQualityChangedEvent;
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener;
import com.bitmovin.player.api.event.listener.OnAdBreakStartedListener;
import com.bitmovin.player.api.event.listener.OnAdClickedListener;
import com.bitmovin.player.api.event.listener.OnAdErrorListener;
import com.bitmovin.player.api.event.listener.OnAdFinishedListener;
import com.bitmovin.player.api.event.listener.OnAdScheduledListener;
import com.bitmovin.player.api.event.listener.OnAdSkippedListener;
import com.bitmovin.player.api.event.listener.OnAdStartedListener;
import com.bitmovin.player.api.event.listener.OnAudioAddedListener;
import com.bitmovin.player.api.event.listener.OnAudioChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioDownloadQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioPlaybackQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioRemovedListener;
import com.bitmovin.player.api.event.listener.OnCastAvailableListener;
import com.bitmovin.player.api.event.listener.OnCastPausedListener;
import com.bitmovin.player.api.event.listener.OnCastPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnCastPlayingListener;
import com.bitmovin.player.api.event.listener.OnCastStartListener;
import com.bitmovin.player.api.event.listener.OnCastStartedListener;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnCastTimeUpdatedListener;
import com.bitmovin.player.api.event.listener.OnCastWaitingForDeviceListener;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnCueEnterListener;
import com.bitmovin.player.api.event.listener.OnCueExitListener;
import com.bitmovin.player.api.event.listener.OnDvrWindowExceededListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.api.event.listener.OnMutedListener;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSeekListener;
import com.bitmovin.player.api.event.listener.OnSeekedListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.api.event.listener.OnStallEndedListener;
import com.bitmovin.player.api.event.listener.OnStallStartedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleAddedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleRemovedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftedListener;
import com.bitmovin.player.api.event.listener.OnUnmutedListener;
import com.bitmovin.player.api.event.listener.OnVRStereoChangedListener;
import com.bitmovin.player.api.event.listener.OnVRViewingDirectionChangeListener;
import com.bitmovin.player.api.event.listener.OnVRViewingDirectionChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoDownloadQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoPlaybackQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoQualityChangedListener;
import com.bitmovin.player.util.ObjectEquality;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.StyleConfiguration;
import com.bitmovin.player.json.JsonConverter;
import com.bitmovin.player.ui.event.data.FullscreenDisabledEvent;
import com.bitmovin.player.ui.event.data.FullscreenEnabledEvent;
import com.bitmovin.player.ui.event.listener.OnFullscreenDisabledListener;
import com.bitmovin.player.ui.event.listener.OnFullscreenEnabledListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import logging.Logger;
import logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The PlayerUIListener callbacks uiReady and setUiSizes are the inputs from the page side; every
 * other method drives the page or reacts to player events.
 */
public class PlayerUI implements PlayerUIListener {
    private static final Logger logger = LoggerFactory.getLogger(PlayerUI.class);

    private BitmovinPlayerView playerView;
    private BitmovinPlayer player;
    /**
     * Created by setup and set to null by destroy; code that runs later, including scheduled
     * runnables, checks it for null before use.
     */
    private WebView webView;

    /**
     * The stylesheet and script URLs currently in use, each "" until a valid URL is supplied;
     * applyStyleConfiguration compares new values against them to skip redundant updates.
     */
    private String playerUiCssUrl = "";
    private String supplementalPlayerUiCssUrl = "";
    private String playerUiJsUrl = "";
    /**
     * False from setup until the page calls uiReady, and false again while a newly requested UI
     * script loads; while false, events and style configurations are buffered instead of sent.
     */
    private boolean uiReady;
    /**
     * First-in, first-out buffer of events not yet delivered; emitEvent and flushPendingEvents
     * both lock on this list so the order holds across threads.
     */
    private List<BitmovinPlayerEvent> pendingEvents;
    /**
     * Holds only the most recent style configuration received before ready; an earlier one is
     * overwritten.
     */
    private StyleConfiguration pendingStyleConfiguration;
    /**
     * Heights the page reported for its top and bottom areas; both stay 0 until setUiSizes is
     * called.
     */
    private double uiHeadOffset;
    private double uiBottomOffset;
    /**
     * Static fallback name for cast devices that have no name; it is shared by all instances and
     * overwritten with the localized string each time a PlayerUI is constructed.
     */
    private static String remoteDeviceName = "remote device";

    public PlayerUI(BitmovinPlayerView playerView) {
        this.playerView = playerView;
        this.player = playerView.getPlayer();
        // The synchronized wrapper makes single add and remove calls atomic, but the
        // check-then-add in emitEvent and the drain loop still lock the list explicitly.
        this.pendingEvents = Collections.synchronizedList(new ArrayList<BitmovinPlayerEvent>());
        remoteDeviceName = playerView.getContext().getString(R.string.remote_device);

        // setup runs last because it may emit a CastStartedEvent, which needs player, playerView
        // and pendingEvents to be assigned already.
        setup();
    }

    public void setup() {
        // Reset so that events emitted during setup, and before the newly loaded page reports
        // ready, go into the queue rather than to a page that has not loaded yet.
        uiReady = false;

        webView = new WebView(playerView.getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        playerView.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A zero (fully transparent) background lets the video under the overlay show through.
        webView.setBackgroundColor(0);

        // Only values that pass URLUtil.isValidUrl replace the stored URLs; null or invalid ones
        // leave the previous value, which after construction or destroy is "".
        StyleConfiguration c = player.getConfig().getStyleConfiguration();
        if (URLUtil.isValidUrl(c.getPlayerUiCss()))
            playerUiCssUrl = c.getPlayerUiCss();
        if (URLUtil.isValidUrl(c.getSupplementalPlayerUiCss()))
            supplementalPlayerUiCssUrl = c.getSupplementalPlayerUiCss();
        if (URLUtil.isValidUrl(c.getPlayerUiJs()))
            playerUiJsUrl = c.getPlayerUiJs();

        // Use software rendering for the WebView on API level 17 and below.
        if (SdkVersion.sdkVersion <= 17) {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        // Each URL goes through encodeUrlPart so its ':', '/' and '.' stay inside one query value;
        // with no valid URLs the query reads ?uicss=&uijs=&supplementaluicss=.
        final String url = "file:///android_asset/player-ui.html"
                + "?uicss=" + encodeUrlPart(playerUiCssUrl)
                + "&uijs=" + encodeUrlPart(playerUiJsUrl)
                + "&supplementaluicss=" + encodeUrlPart(supplementalPlayerUiCssUrl);
        // Exposed to page scripts under the name "Android"; it is given this instance, which
        // supplies the PlayerUIListener callbacks.
        PlayerUIJavaScriptInterface jsonInterface = new PlayerUIJavaScriptInterface(player, playerView, this, player);
        webView.addJavascriptInterface(jsonInterface, "Android");
        // The load is handed over with the WebView's handler instead of being run inline; the
        // runnable checks webView again because destroy may have cleared the field before it runs.
        ObjectEquality.post(webView.getHandler(), new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    logger.log("loadUrl: webView is null, so the url can not be loaded");
                } else {
                    webView.loadUrl(url);
                }
            }
        });

        // Listeners are added on every call to setup; anything they emit before the page is ready
        // waits in pendingEvents.
        registerEventListeners();

        // If a cast session is already active when setup runs, a CastStartedEvent is created here;
        // because uiReady is false it is queued and reaches the page once it is ready.
        if (player.isCasting()) {
            // Send CastStarted event.
            String deviceName = remoteDeviceName;
            // The device's friendly name from the current Cast session is used when both the
            // session and its device exist; otherwise the localized fallback name is used.
            CastSession castSession = CastContext.getSharedInstance(playerView.getContext()).getSessionManager().getCurrentCastSession();
            if (castSession != null && castSession.getCastDevice() != null) {
                deviceName = castSession.getCastDevice().getFriendlyName();
            }
            emitEvent(new CastStartedEvent(deviceName));
        }
    }

    /**
     * Uri.encode plus dot escaping; for example "a/b.css" becomes "a%2Fb%2Ecss" and "" stays "".
     */
    private static String encodeUrlPart(String part) {
        // Uri#encode leaves the dot unescaped, so escape it as well.
        return Uri.encode(part).replace(".", "%2E");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again; for example it's becomes it\'s and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Removes the overlay from the view, destroys it and sets the field to null, so later
     * sendJsToWebView calls and already scheduled runnables log a message and do nothing. The URLs
     * are reset so a later setup starts from the configuration alone. uiReady, queued events and
     * registered listeners are left unchanged.
     */
    public void destroy() {
        if (webView != null) {
            if (playerView != null)
                playerView.removeView(webView);
            webView.destroy();
            webView = null;
        }

        playerUiCssUrl = "";
        supplementalPlayerUiCssUrl = "";
        playerUiJsUrl = "";
    }

    /**
     * Marks the page ready, applies any stashed style configuration, and only then flushes events.
     * The order matters: if the stashed configuration carries a new UI script,
     * applyStyleConfiguration sets uiReady back to false. flushPendingEvents then returns early
     * and keeps the queue for the reloaded page.
     */
    @Override
    public void uiReady() {
        uiReady = true;

        if (pendingStyleConfiguration != null) {
            applyStyleConfiguration(pendingStyleConfiguration);
            pendingStyleConfiguration = null;
        }

        flushPendingEvents();
        // Asks the newly ready page for its area heights; the stored offsets change only when
        // setUiSizes is called.
        requestUiSizes();
    }

    /**
     * Stores the reported heights as given; there is no range check, so the values pass straight
     * into the two position getters.
     */
    @Override
    public void setUiSizes(double top, double bottom) {
        uiHeadOffset = top;
        uiBottomOffset = bottom;
    }

    /**
     * Only sends the request script; it does not wait for the heights or return them.
     */
    public void requestUiSizes() {
        sendJsToWebView("requestUiSizes();");
    }

    /**
     * Y of the bottom edge of the top UI area, in the coordinates of the WebView's parent: for
     * example, top 100 and head offset 48 give 148. This needs a WebView created by setup, and it
     * returns just the top while the offset is still 0.
     */
    public double getUiHeadEndPosition() {
        return webView.getTop() + uiHeadOffset;
    }

    /**
     * Y where the bottom UI area begins: top plus height minus bottom offset, for example 100 +
     * 600 − 60 = 640.
     */
    public double getUiBottomStartPosition() {
        return webView.getTop() + webView.getHeight() - uiBottomOffset;
    }

    /**
     * Most listeners pass their event to emitEvent unchanged. The exceptions fill in missing cast
     * device names, turn configuration updates into style changes, and hide the overlay during ad
     * breaks.
     */
    private void registerEventListeners() {
        player.addEventListener(new OnPlayListener() {
            @Override
            public void onPlay(PlayEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnPausedListener() {
            @Override
            public void onPaused(PausedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnStallStartedListener() {
            @Override
            public void onStallStarted(StallStartedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnStallEndedListener() {
            @Override
            public void onStallEnded(StallEndedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnPlaybackFinishedListener() {
            @Override
            public void onPlaybackFinished(PlaybackFinishedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnSeekListener() {
            @Override
            public void onSeek(SeekEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnSeekedListener() {
            @Override
            public void onSeeked(SeekedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimeChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCastStartListener() {
            @Override
            public void onCastStart(CastStartEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCastStartedListener() {
            @Override
            public void onCastStarted(CastStartedEvent event) {
                // A missing device name is replaced with the fallback name, and the original
                // timestamp is copied to the rebuilt event so it still reports when casting
                // started.
                if (event.getDeviceName() == null) {
                    long originalTimestamp = event.getTimestamp();
                    event = new CastStartedEvent(remoteDeviceName);
                    event.setTimestamp(originalTimestamp);
                }
                emitEvent(event);
                // A ReadyEvent is emitted right after the cast event, through the same queue, so
                // the page always receives the two in this order.
                emitEvent(new ReadyEvent());
            }
        });

        player.addEventListener(new OnCastStoppedListener() {
            @Override
            public void onCastStopped(CastStoppedEvent event) {
                emitEvent(event);
                // Stopping a cast session is also followed by a ReadyEvent, as on cast start.
                emitEvent(new ReadyEvent());
            }
        });

        player.addEventListener(new OnCastWaitingForDeviceListener() {
            @Override
            public void onCastWaitingForDevice(CastWaitingForDeviceEvent event) {
                // Rebuilt in the same way as CastStarted when the payload has no device name,
                // keeping the payload's current time and the original timestamp.
                if (event.getCastPayload().getDeviceName() == null) {
                    long originalTimestamp = event.getTimestamp();
                    event = new CastWaitingForDeviceEvent(
                            remoteDeviceName,
                            event.getCastPayload().getCurrentTime()
                        );
                    event.setTimestamp(originalTimestamp);
                }
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCastTimeUpdatedListener() {
            @Override
            public void onCastTimeUpdated(CastTimeUpdatedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCastAvailableListener() {
            @Override
            public void onCastAvailable(CastAvailableEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCastPausedListener() {
            @Override
            public void onCastPaused(CastPausedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCastPlayingListener() {
            @Override
            public void onCastPlaying(CastPlayingEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCastPlaybackFinishedListener() {
            @Override
            public void onCastPlaybackFinished(CastPlaybackFinishedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnErrorListener() {
            @Override
            public void onError(ErrorEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCueEnterListener() {
            @Override
            public void onCueEnter(CueEnterEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnCueExitListener() {
            @Override
            public void onCueExit(CueExitEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnSourceLoadedListener() {
            @Override
            public void onSourceLoaded(SourceLoadedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnSourceUnloadedListener() {
            @Override
            public void onSourceUnloaded(SourceUnloadedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnTimeShiftedListener() {
            @Override
            public void onTimeShifted(TimeShiftedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnTimeShiftListener() {
            @Override
            public void onTimeShift(TimeShiftEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnDvrWindowExceededListener() {
            @Override
            public void onDvrWindowExceeded(DvrWindowExceededEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnConfigurationUpdatedListener() {
            @Override
            public void onConfigurationUpdated(ConfigurationUpdatedEvent event) {
                // Accepts either a full PlayerConfiguration or a bare StyleConfiguration; any
                // other configuration type leaves this null and the update is ignored. This event
                // itself is never forwarded to the page.
                StyleConfiguration styleConfiguration = null;
                if (event.getConfiguration() instanceof PlayerConfiguration) {
                    styleConfiguration = ((PlayerConfiguration)event.getConfiguration()).getStyleConfiguration();
                }
                if (event.getConfiguration() instanceof StyleConfiguration) {
                    styleConfiguration = (StyleConfiguration)event.getConfiguration();
                }
                if (styleConfiguration == null) {
                    return;
                }
                // Before the page is ready, this only stashes the configuration for uiReady to
                // apply later.
                applyStyleConfiguration(styleConfiguration);
            }
        });

        player.addEventListener(new OnMutedListener() {
            @Override
            public void onMuted(MutedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnUnmutedListener() {
            @Override
            public void onUnmuted(UnmutedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnSubtitleAddedListener() {
            @Override
            public void onSubtitleAdded(SubtitleAddedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnSubtitleChangedListener() {
            @Override
            public void onSubtitleChanged(SubtitleChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnSubtitleRemovedListener() {
            @Override
            public void onSubtitleRemoved(SubtitleRemovedEvent event) {
                emitEvent(event);
            }
        });

        //Ad Events
        player.addEventListener(new OnAdStartedListener() {
            @Override
            public void onAdStarted(AdStartedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAudioAddedListener() {
            @Override
            public void onAudioAdded(AudioAddedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAdSkippedListener() {
            @Override
            public void onAdSkipped(AdSkippedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAdFinishedListener() {
            @Override
            public void onAdFinished(AdFinishedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAdClickedListener() {
            @Override
            public void onAdClicked(AdClickedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAdScheduledListener() {
            @Override
            public void onAdScheduled(AdScheduledEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAdBreakStartedListener() {
            @Override
            public void onAdBreakStarted(AdBreakStartedEvent event) {
                // The overlay is hidden for the whole ad break and shown again when the break
                // finishes; visibility changes before the event is emitted, and both handlers skip
                // the WebView once it has been destroyed.
                if (webView != null)
                    webView.setVisibility(View.INVISIBLE);
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAdBreakFinishedListener() {
            @Override
            public void onAdBreakFinished(AdBreakFinishedEvent event) {
                if (webView != null)
                    webView.setVisibility(View.VISIBLE);
                emitEvent(event);
            }
        });

        player.addEventListener(new OnVideoDownloadQualityChangedListener() {
            @Override
            public void onVideoDownloadQualityChanged(VideoDownloadQualityChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnVideoPlaybackQualityChangedListener() {
            @Override
            public void onVideoPlaybackQualityChanged(VideoPlaybackQualityChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnVideoQualityChangedListener() {
            @Override
            public void onVideoQualityChanged(VideoQualityChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAudioQualityChangedListener() {
            @Override
            public void onAudioQualityChanged(AudioQualityChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAudioDownloadQualityChangedListener() {
            @Override
            public void onAudioDownloadQualityChanged(AudioDownloadQualityChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAudioPlaybackQualityChangedListener() {
            @Override
            public void onAudioPlaybackQualityChanged(AudioPlaybackQualityChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAudioChangedListener() {
            @Override
            public void onAudioChanged(AudioChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnAudioRemovedListener() {
            @Override
            public void onAudioRemoved(AudioRemovedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnVRStereoChangedListener() {
            @Override
            public void onVRStereoChanged(VRStereoChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnVRViewingDirectionChangedListener() {
            @Override
            public void onVRViewingDirectionChanged(VRViewingDirectionChangedEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnVRViewingDirectionChangeListener() {
            @Override
            public void onVRViewingDirectionChange(VRViewingDirectionChangeEvent event) {
                emitEvent(event);
            }
        });

        player.addEventListener(new OnReadyListener() {
            @Override
            public void onReady(ReadyEvent event) {
                emitEvent(event);
            }
        });

        // Fullscreen events come from the player view, not from the player.
        playerView.addEventListener(new OnFullscreenEnabledListener() {
            @Override
            public void onFullscreenEnabled(FullscreenEnabledEvent event) {
                emitEvent(event);
            }
        });

        playerView.addEventListener(new OnFullscreenDisabledListener() {
            @Override
            public void onFullscreenDisabled(FullscreenDisabledEvent event) {
                emitEvent(event);
            }
        });
    }

    /**
     * Before the page is ready, the configuration is only stashed. After that, the new URLs are
     * compared with the current ones, and at most two JS calls are combined into one string.
     */
    private void applyStyleConfiguration(StyleConfiguration styleConfiguration) {
        if (!uiReady) {
            pendingStyleConfiguration = styleConfiguration;
            return;
        }

        String newPlayerUiCss = styleConfiguration.getPlayerUiCss();
        String newSupplementalPlayerUiCss = styleConfiguration.getSupplementalPlayerUiCss();
        // A null supplemental stylesheet is treated as empty, which is accepted below as a request
        // to clear it.
        if (newSupplementalPlayerUiCss == null) {
            newSupplementalPlayerUiCss = "";
        }
        String newPlayerUiJs = styleConfiguration.getPlayerUiJs();

        StringBuilder js = new StringBuilder();

        boolean isCssUrlValid = URLUtil.isValidUrl(newPlayerUiCss);
        // The main stylesheet changes only to a valid URL that differs from the current one; an
        // empty or invalid value keeps the current sheet.
        boolean updatePlayerCss = isCssUrlValid &&
            !ObjectEquality.isEqual(newPlayerUiCss, playerUiCssUrl);
        // The supplemental sheet may be empty or a valid URL. For example, current "x.css" and new
        // "" give true, which sends setUiCss with the main URL and ''.
        boolean updateSupplementalCss = (newSupplementalPlayerUiCss.isEmpty() ||
                URLUtil.isValidUrl(newSupplementalPlayerUiCss)) &&
            !ObjectEquality.isEqual(newSupplementalPlayerUiCss, supplementalPlayerUiCssUrl);

        if (updatePlayerCss || updateSupplementalCss) {
            // Both sheets are always sent together, so the one that did not change is passed with
            // its current value.
            playerUiCssUrl = updatePlayerCss ? newPlayerUiCss : playerUiCssUrl;
            supplementalPlayerUiCssUrl = updateSupplementalCss ? newSupplementalPlayerUiCss : supplementalPlayerUiCssUrl;
            js.append("setUiCss('").append(escapeJsString(playerUiCssUrl)).append("', '").append(escapeJsString(supplementalPlayerUiCssUrl)).append("');");
        }

        // URLUtil.isValidUrl returns false for null, so equals is never reached with a null value.
        if (URLUtil.isValidUrl(newPlayerUiJs) && !newPlayerUiJs.equals(playerUiJsUrl)) {
            playerUiJsUrl = newPlayerUiJs;
            // Loading a new script returns the page to not ready; events emitted from here on wait
            // in the queue until the new script calls uiReady again.
            uiReady = false;
            js.append("setUiJs('").append(escapeJsString(playerUiJsUrl)).append("');");
        }

        // When nothing changed, no JS call is made.
        if (js.length() <= 0) {
            return;
        }

        sendJsToWebView(js.toString());
    }

    /**
     * Drains the queue oldest first while holding the list's lock, so emitEvent calls from other
     * threads wait and their events cannot overtake queued ones. Does nothing until the page is
     * ready.
     */
    private void flushPendingEvents() {
        if (!uiReady)
            return;

        synchronized (pendingEvents) {
            while (pendingEvents.size() > 0) {
                sendEventToWebView(pendingEvents.remove(0));
            }
        }
    }

    /**
     * Queues the event when the page is not ready, and also whenever the queue is non-empty, so a
     * new event never overtakes older ones awaiting a flush. For example, with A and B queued and
     * uiReady just set, C is appended and delivered after them. A direct send happens outside the
     * lock.
     */
    private void emitEvent(final BitmovinPlayerEvent event) {
        synchronized (pendingEvents) {
            if (!uiReady || pendingEvents.size() > 0) {
                pendingEvents.add(event);
                return;
            }
        }

        sendEventToWebView(event);
    }

    private void sendEventToWebView(final BitmovinPlayerEvent event) {
        String js;
        // The event's JSON is percent-encoded with encodeUrlPart, so the page must decode the
        // second argument; the first comes from getEventName, giving for example
        // fireEvent('onPlay', '...').
        js = "fireEvent('" + getEventName(event.getClass()) + "', '"
                + encodeUrlPart(JsonConverter.getInstance().toJson(event))
                + "');";
        sendJsToWebView(js);
        // Logs the full script and the raw JSON for every event delivered.
        logger.log("emitEventToGui. calling: " + js + " with: " + JsonConverter.getInstance().toJson(event));
    }

    /**
     * Calls made after destroy are dropped with a log message; otherwise the script runs through
     * the WebView's handler, with the same null check inside the runnable.
     */
    private void sendJsToWebView(final String js) {
        if (webView == null) {
            logger.log("sendJsToWebView. webView is null, so the js can not be send");
            return;
        }
        ObjectEquality.post(webView.getHandler(), new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    logger.log("sendJsToWebView. webView is null, so the js can not be send");
                } else {
                    // evaluateJavascript exists only from API 19, so older versions run the script
                    // through a javascript: URL instead.
                    if (Build.VERSION.SDK_INT >= 19) {
                        webView.evaluateJavascript(js, null);
                    } else {
                        webView.loadUrl("javascript:" + js);
                    }
                }
            }
        });
    }

    /**
     * Removes every "Event" substring from the simple class name and adds the prefix "on":
     * PlayEvent becomes onPlay and FullscreenEnabledEvent becomes onFullscreenEnabled. The page
     * receives these strings as event names.
     */
    private <T extends BitmovinPlayerEvent> String getEventName(Class<T> aClass) {
        return "on" + aClass.getSimpleName().replace("Event", "");
    }
}
