/*
 * Plays a discussion video in one of three players and surrounds it with doubts, chat and
 * announcement panels. Each value observed on videoLiveData sets the shared fields (useWebView,
 * streamType, mediaId, playbackOtp, mediaItem). It then shows the web view, the SDK player
 * fragment or the VisionVideoView, and wraps the shown view in a new WatermarkOverlay. onCreate,
 * onConfigurationChanged, the WindowModeListener and full-screen back presses all lead to
 * applyOrientation, which swaps the video container between 16:9 portrait params and full-screen
 * params. The bottom navigation and overlay buttons open DoubtsFragment or
 * ClassroomLiveChatFragment, whose instances are kept in fields and cleared by the matching remove
 * methods.
 */
package com.garritia.selmetro.app.activity;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import com.garritia.selmetro.app.inject.HasFragmentInjector;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.classroom.notes.AnnouncementsAdapter;
import app.api.ApiClient;
import app.player6.VideoParams;
import player.model.TextRange;
import app.comment.DoubtsFragment;
import app.calendar.format.TimeUtils;
import app.api2.ApiEndpoints;
import app.player7.PlayerException;
import app.ui.handlers.VideoWebChromeClient;
import hud.Hud;
import app.model2.StringPair;
import app.player4.CallbackAdapter;
import app.model.DiscussionVideoDetails;
import app.model.ServerType;
import app.network.ActivityUpdateTask;
import app.network.PeriodicTask;
import app.network.WatermarkOverlay;
import app.player2.PlayerControls;
import app.player2.ScreenMode;
import app.player2.VideoPlayer;
import app.preferences.ChannelType;
import app.preferences.ClassEvent;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.runnables.TaskDispatcher;
import runner.TaggedRunnable;
import app.player3.PlayerSource;
import app.player3.Track;
import app.storage.LoginPreferences;
import ui.UiVisibilityListener;
import widgets.ViewUtils2;
import web.FullscreenChromeClient;
import web.VideoWebViewClient;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;
import com.garritia.selmetro.app.fragment.ClassroomLiveChatFragment;

import in.selmetro.videoview.VisionVideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One object receives callbacks from several sources: bottom navigation taps, the doubts fragment
 * closing, overlay button clicks, connectivity changes and SDK player initialisation. All of them
 * read and write the same public fields below, so a change to one field's meaning affects several
 * of these paths.
 */
public class DiscussionActivity extends AppCompatActivity implements HasFragmentInjector,
        BottomNavigationView.OnNavigationItemSelectedListener, DoubtsFragment.CloseListener,
        View.OnClickListener, ConnectivityReceiver.ConnectivityListener, VdoPlayerUIFragment.PlayerInitListener {

    /**
     * Set from the observed details; LIVE_STREAM shows the live icon and, in the VisionVideoView
     * branch, marks the hud as live.
     */
    public ServerType streamType;
    /**
     * Comes from getShowChat() on the observed details; a value of 1 hides the doubts menu item.
     */
    public int videoStatus;
    /**
     * Passed to DoubtsFragment under "test_id" together with isLive under "is_live".
     */
    public int testId;
    public boolean isLive;
    public ApiClient dataSource;
    /**
     * Wraps whichever player view is visible. The observer calls markFinished on the previous
     * instance before replacing it, and onDestroy calls it on the last one.
     */
    public WatermarkOverlay playerHelper;
    /**
     * Reused by showChatFragment while non-null; removeChatFragment sets it back to null, so the
     * next show builds a new fragment.
     */
    public ClassroomLiveChatFragment chatFragment;
    /**
     * Assigned in onCreate after the observer is registered. LiveData only delivers once the
     * activity is started, so this is already set when the observer passes it to
     * ActivityUpdateTask and AnnouncementsAdapter.
     */
    public DiscussionActivity activityContext;
    /**
     * Stays null unless set from outside; it is sent to the chat fragment under
     * "chat_client_meta_info".
     */
    public String chatMetaInfo = null;
    public DispatchingAndroidInjector<Fragment> fragmentDispatcher;

    public ViewGroup videoContainer;
    public View nonVideoLayout;
    public RelativeLayout vdoRootView;
    public TextView videoTitleView, videoLanguageView, videoDateView;
    public BottomNavigationView bottomNavigation;
    public ImageView liveIcon;

    public ConnectivityReceiver connectivityReceiver;

    public VisionVideoView videoView;

    /**
     * Last orientation value handed to applyOrientation; onClose checks it to decide whether to
     * restore the immersive flags.
     */
    public int orientation;
    /**
     * Written only by applyOrientation; onBackPressed reads it to leave full screen before leaving
     * the activity.
     */
    public boolean isFullScreen = false;
    public com.ralronia.aegis.player.Player vdoPlayer;
    public VdoPlayerUIFragment vdoPlayerFragment;

    // web view related variables
    public VideoEnabledWebView webView;
    public boolean useWebView = false; /*get variable as param from server auto assigned*/
    public VideoWebChromeClient webChromeClient;

    /**
     * Read once in onCreate from the display metrics and passed to every WatermarkOverlay in
     * height, width order.
     */
    public int displayWidth, displayHeight;
    /**
     * While false, the bottom navigation is hidden, the chat item is refused and landscape shows
     * no overlay option buttons.
     */
    public boolean chatEnabled = true;
    public VideoPlayer playerController;
    /**
     * Both are built in onCreate just before its first applyOrientation call, which sets one of
     * them on videoContainer.
     */
    public ConstraintLayout.LayoutParams portraitLayoutParams, fullScreenLayoutParams;

    /**
     * Set when the chat tab is opened and cleared when doubts close; while true,
     * parseAnnouncements shows a snackbar for every announcement it adds.
     */
    public boolean showAnnouncementAlert = false;

    public RecyclerView announcementRecycler;
    public AnnouncementsAdapter announcementAdapter;
    public View noAnnouncementLayout;
    public LinearLayout announcementLayout;
    /**
     * Stopped in onStop whenever it has been assigned.
     */
    public PeriodicTask pendingTask;

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every back stack entry. The
     * removal is then committed and executed at once, so it is finished before a following
     * showChatFragment replaces the container. Nulling the field makes that call create a new
     * fragment.
     */
    public final void removeChatFragment() {
        if (chatFragment != null) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(chatFragment);
            fragmentTransaction.commit();
            getSupportFragmentManager().executePendingTransactions();
            getSupportFragmentManager().executePendingTransactions();
            chatFragment = null;
        }
    }

    /**
     * The removal is committed without executing pending transactions, so it completes later on
     * the fragment manager's schedule; the field is nulled at once.
     */
    public final void removeDoubtsFragment() {
        if (doubtsFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(doubtsFragment);
            fragmentTransaction.commit();
            doubtsFragment = null;
        }
    }

    /**
     * Landscape sets the window to full screen, gives the container MATCH_PARENT params and hides
     * the navigation. Portrait reverses this, removes the doubts fragment and hides the chat
     * fragment. Any other value, such as ORIENTATION_UNDEFINED, changes no layout but still pushes
     * WINDOWED to the controller and the view.
     */
    public final void applyOrientation(int newOrientation) {

        // Default for every value that is not landscape, so only landscape reaches the controller
        // as FULL_SCREEN.
        ScreenMode screenMode = ScreenMode.WINDOWED;

        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenMode = ScreenMode.FULL_SCREEN;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoContainer.setLayoutParams(fullScreenLayoutParams);
            isFullScreen = true;
            bottomNavigation.setVisibility(View.GONE);
            // Both chatEnabled and autoRotate must be true; autoRotate starts false, so by default
            // landscape shows no option buttons.
            if (chatEnabled && autoRotate) {
                videoView.showOptionButton(true, DiscussionActivity.this);
            }

        } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoContainer.setLayoutParams(portraitLayoutParams);
            isFullScreen = false;
            removeDoubtsFragment();
            bottomNavigation.setVisibility(View.VISIBLE);
            videoView.showOptionButton(false, this);
            // The chat fragment is hidden rather than removed, so chatFragment stays non-null and
            // the same instance remains attached.
            if(chatFragment != null) {
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.hide(chatFragment);
                fragmentTransaction1.commit();
            }
        }

        // The controller and the view's screen-mode button are given the same mode, keeping them
        // in step after each orientation change.
        playerController.setScreenMode(screenMode);
        videoView.updateScreenModeButton(screenMode);
    }


    /**
     * Runs after the observer calls vdoPlayerFragment.initialize(this). buildPlaybackItem reads
     * the mediaId and playbackOtp already stored by the observer, and the event listener is
     * attached after the load is issued.
     */
    @Override
    public final void onInitializationSuccess(VdoPlayerUIFragment playerHost, com.ralronia.aegis.player.Player player) {
        this.vdoPlayer = player;

        this.vdoPlayer.load(buildPlaybackItem());
        player.addListener(new PlayerEventListener());
    }

    @Override
    public final void onInitializationFailure(VdoPlayerUIFragment playerHost, TextRange errorDescription) {
    }

    /* player listeners */
    public final class PlayerEventListener implements com.ralronia.aegis.player.PlaybackEvents.Listener {

        @Override
        public final void onTracksChanged(player.model.Track[] tracks, player.model.Track[] tracks1) {

        }

        @Override
        public final void onPlaybackSpeedChanged(float v) {
        }

        @Override
        public final void onPlayerStateChanged(int i, boolean b) {
        }

        @Override
        public final void onLoading(VideoParams videoParams) {
        }

        @Override
        public final void onLoaded(VideoParams videoParams) {
            // This is paired with the setPlayWhenReady(false) call in onPause.
            vdoPlayer.setPlayWhenReady(true);
        }

        @Override
        public final void onError(VideoParams videoParams, TextRange errorDescription) {
        }

        @Override
        public final void onMediaEnded(VideoParams videoParams) {
        }

        @Override
        public final void onProgress(long l) {
        }

        @Override
        public final void onBufferUpdate(long l) {
        }

        @Override
        public final void onInitializationFailure(VideoParams videoParams, TextRange errorDescription) {
        }
    }

    /**
     * Registered on videoView in onCreate. applyScreenMode is the only method here with a body.
     */
    public final class WindowModeListener implements PlayerControls {

        @Override
        public final void applyScreenMode(ScreenMode screenMode) {
            // WINDOWED maps to portrait and every other mode to landscape.
            int newOrientation;
            if (screenMode == ScreenMode.WINDOWED) {
                newOrientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                newOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }

            // On API 24 and above, freeform counts as supported if the system feature is present
            // or the global "enable_freeform_support" setting is nonzero; below API 24 it is
            // always false.
            boolean freeformSupported = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_FREEFORM_WINDOW_MANAGEMENT) ||
                        Settings.Global.getInt(getContentResolver(), "enable_freeform_support", 0) != 0) {
                    freeformSupported = true;
                }
            }
            // Without freeform support nothing happens here. With it, the mode is applied by
            // rewriting the configuration's orientation and calling onConfigurationChanged
            // directly. Example: pressing full screen in portrait sets orientation to landscape,
            // and applyOrientation(LANDSCAPE) runs.
            if (freeformSupported) {
                Configuration conf = getResources().getConfiguration();
                // Skipped when the configuration already has the target orientation, so a repeated
                // mode change does not redo the layout.
                if (newOrientation != conf.orientation) {
                    conf.orientation = newOrientation;
                    onConfigurationChanged(conf);
                }
            }
        }

        @Override
        public final void showControls() {

        }

        @Override
        public final void hideControls() {

        }

        @Override
        public final void play() {

        }

        @Override
        public final void pausePlayback() {

        }

        @Override
        public final void onRelease() {

        }

        @Override
        public final void setListener2(Track track) {

        }

        @Override
        public final void toggleFullScreen() {

        }

        @Override
        public final void toggleControls() {

        }
    }


    /**
     * true clears FLAG_FULLSCREEN, FLAG_KEEP_SCREEN_ON and FLAG_LAYOUT_NO_LIMITS and makes the
     * system bars visible. false sets those three flags and applies the sticky immersive flags.
     * onClick passes true when an overlay panel opens, and onClose passes false in landscape.
     */
    public final void setImmersiveMode(boolean onVideo) {

        // immersive sticky mode with hidden status and navigation bars
        int defaultFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        // The window attributes are read, changed bit by bit and written back, so flags not named
        // here keep their current values.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (onVideo) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        getWindow().setAttributes(attrs);
        getWindow().getDecorView().setSystemUiVisibility(onVideo ? View.SYSTEM_UI_FLAG_VISIBLE : defaultFlag);
    }

    /**
     * A case-insensitive "mains" or "prelims" type extra selects that channel's ordinal; a missing
     * or other type sends -1. Each call creates a new DoubtsFragment that replaces whatever is in
     * the container, without a back stack entry.
     */
    public final void showDoubtsFragment(int containerViewId, boolean transparent) {
        String type = getIntent().getStringExtra("type");
        int channelType = -1;
        if(type != null) {
            if(type.equalsIgnoreCase("mains")){
                channelType = ChannelType.MAINS_DISCUSSION.ordinal();
            }

            else if(type.equalsIgnoreCase("prelims")) {
                channelType = ChannelType.PRELIMS_DISCUSSION.ordinal();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", channelType);
        bundle.putInt("test_id", testId);
        // These extras are copied as they are and may be null when the intent lacks them.
        bundle.putString("video_id", getIntent().getStringExtra("videoId"));
        bundle.putString("package_id", getIntent().getStringExtra("packageId"));
        bundle.putBoolean("is_transparent", transparent);
        bundle.putBoolean("is_live", isLive);
        doubtsFragment = new DoubtsFragment();
        doubtsFragment.setArguments(bundle);
        // The activity becomes the fragment's close listener, so closing it runs onClose.
        doubtsFragment.setListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewId, doubtsFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Builds the chat arguments and reuses chatFragment if one exists. Both callers call
     * removeChatFragment first, so in practice a new fragment receives these arguments each time.
     */
    public final void showChatFragment(int containerViewId, boolean transparent) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_close_button", true);
        bundle.putBoolean("open_socket", true);
        bundle.putString("chat_name", "title");
        bundle.putBoolean("is_transparent", transparent);
        bundle.putString("chat_client_meta_info", chatMetaInfo);

        if (chatFragment == null) {
            chatFragment = new ClassroomLiveChatFragment();
        }
        chatFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewId, chatFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Non-null from showDoubtsFragment until removeDoubtsFragment runs; applyOrientation and
     * onClose rely on that method's null check.
     */
    public DoubtsFragment doubtsFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are set before any restored
        // fragment asks this activity for its injector.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. FLAG_SECURE keeps the window
        // out of screenshots and screen recordings.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_discussion);
        // Starts windowed; applyOrientation at the end of onCreate sets full screen again if the
        // device is already in landscape.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(1, this));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;

        webView = (VideoEnabledWebView) findViewById(R.id.video_enabled_webview);
        webView.setAllowAutoPlay(false);
        nonVideoLayout = findViewById(R.id.nonVideoLayout);
        videoContainer = findViewById(R.id.sdk_video);
        ViewGroup videoDetailsLayout = findViewById(R.id.video_details);
        videoTitleView = findViewById(R.id.video_title);
        videoLanguageView = findViewById(R.id.video_language);
        videoDateView = findViewById(R.id.video_release_date);
        liveIcon = findViewById(R.id.live);
        announcementRecycler = findViewById(R.id.recycler_announcement);
        announcementLayout = findViewById(R.id.layout_announcement);
        noAnnouncementLayout = findViewById(R.id.no_announcement_layout);

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // The chat and doubts items start hidden. updateMenuItem makes the chat item visible in
        // both of its branches. A null tint list draws each icon in its own drawable colours.
        bottomNavigation.getMenu().findItem(R.id.flutter_live_chat).setVisible(false);
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.getMenu().findItem(R.id.doubts).setVisible(false);

        connectivityReceiver = new ConnectivityReceiver(this);
        // Paired with unregisterReceiver in onDestroy. The first listener callback after this only
        // sets connectivityInitialized.
        registerReceiver(connectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // getInstance is called before the static read below; a missing user agent falls back to
        // an empty string.
        LoginPreferences.getInstance(this);
        String storedUserAgent = (String) LoginPreferences.getValueOrDefault(PrefType.STRING, PrefKey.USER_AGENT,"");
        videoView = findViewById(R.id.vid_view);
        videoView.setUserAgent(storedUserAgent);
        // This controller is shared by applyOrientation, onPause and the reconnect handler.
        playerController = videoView.getController();
        videoView.setCallbacks(new WindowModeListener());

        vdoRootView = findViewById(R.id.ralronia_root_view);
        // The SDK player fragment comes from the layout but is only initialised in the observer's
        // mediaItem branch.
        vdoPlayerFragment = (VdoPlayerUIFragment) getSupportFragmentManager().findFragmentById(R.id.vdo_player_fragment);

        // Runs each time a new value is set while the activity is at least started. Each run
        // retires the previous overlay and chooses the player afresh.
        videoLiveData.observe(this, (androidx.lifecycle.Observer<DiscussionVideoDetails>) data -> {
            if(data != null) {
                // Any exception in these getters leaves this and all later fields at their
                // previous values, and the update task is not started. The view updates below
                // still run. For example, a null from getUseWebview() keeps useWebView and
                // streamType unchanged.
                try {
                    // Any case of "Yes" selects the web view; every other value selects one of the
                    // two native players.
                    useWebView = data.getUseWebview().equalsIgnoreCase("Yes");
                    streamType = data.getServerType();
                    videoStatus = data.getShowChat();
                    testId = data.getTestId();
                    isLive = data.isLiveStream();
                    videoInfo = data;
                    DiscussionVideoDetails.VideoData details = data.getVideoData();
                    if (details != null) {
                        mediaId = details.getPlaybackInfo();
                        playbackOtp = details.getOtp();
                        // mediaItem is rebuilt only when video data is present. If a later value
                        // carries none, the previous mediaItem remains and can still select the
                        // SDK player.
                        mediaItem = buildPlaybackItem();
                    }

                    // The update task runs on the shared AsyncTask thread pool, off the main
                    // thread.
                    new ActivityUpdateTask(activityContext, ClassEvent.LIVE_CLASS_HANDLER_RUN, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                liveIcon.setVisibility(streamType == ServerType.LIVE_STREAM ? View.VISIBLE : View.GONE);
                // A show-chat value of 1 hides the doubts item; any other value leaves its
                // visibility as it was.
                if (videoStatus == 1) {
                    Menu menu = bottomNavigation.getMenu();
                    menu.findItem(R.id.doubts).setVisible(false);
                }
                videoTitleView.setText(getIntent().getStringExtra("videoTitle"));
                // These fields read the observed data directly, outside the try block, so they
                // update even when a getter above threw.
                videoLanguageView.setText("Language - " + data.getLanguage());
                videoDateView.setText(TimeUtils.convertStringFormat(data.getStartTime(), null, null));

                // The web view flag wins. Otherwise a non-null mediaItem selects the VdoPlayer
                // fragment, and with neither the VisionVideoView plays data.getPlaybackUrl().
                // Exactly one of the three views is left visible.
                if (playerHelper != null) {
                    // The previous overlay is told to finish before the field is overwritten by
                    // the branch below.
                    playerHelper.markFinished();
                }
                if (useWebView) {
                    videoView.setVisibility(View.GONE);
                    vdoRootView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // The "customhttp" extra is applied both to the web view client and to the web
                    // view's settings as the user agent.
                    String userAgent = getIntent().getStringExtra("customhttp");

                    WebView.setWebContentsDebuggingEnabled(false);
                    View loading = getLayoutInflater().inflate(R.layout.view_loading_video, null);
                    VideoWebViewClient webViewClient = new VideoWebViewClient();
                    webViewClient.userAgent = userAgent;
                    // The chrome client receives the non-video layout, the native video view, a
                    // freshly inflated loading view and the web view.
                    webChromeClient = new VideoWebChromeClient(nonVideoLayout, videoView, loading, webView);
                    webChromeClient.toggleListener = new CallbackAdapter(5, this);

                    webView.setWebChromeClient(webChromeClient);
                    webView.setWebViewClient(webViewClient);
                    webView.getSettings().setUserAgentString(userAgent);

                    // String.valueOf turns a missing extra into "null", so the switch never
                    // receives null, which would throw. Unlike showDoubtsFragment, this match is
                    // case-sensitive, so only exact "mains" takes the first URL.
                    switch (String.valueOf(getIntent().getStringExtra("type"))) {
                        case "mains":
                            // The query value is the current time in milliseconds divided by π. It
                            // changes on every load, and because it is a double it is appended in
                            // Java's double text form, using E notation for large values.
                            webView.loadUrl(ApiEndpoints.videoFolderPrefix + "?r=" + Calendar.getInstance().getTimeInMillis()/Math.PI);
                            break;

                        default:
                            webView.loadUrl(ApiEndpoints.documentFolderPrefix + "?d=" + Calendar.getInstance().getTimeInMillis()/Math.PI);
                            break;
                    }
                    playerHelper = new WatermarkOverlay(DiscussionActivity.this, webView, displayHeight, displayWidth);
                } else if (mediaItem != null) {
                    webView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    vdoRootView.setVisibility(View.VISIBLE);
                    // Initialisation reports back through onInitializationSuccess or
                    // onInitializationFailure on this activity.
                    vdoPlayerFragment.initialize(DiscussionActivity.this);

                    playerHelper = new WatermarkOverlay(DiscussionActivity.this, vdoRootView, displayHeight, displayWidth);

                } else {
                    webView.setVisibility(View.GONE);
                    vdoRootView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);

                    boolean liveStream = streamType == ServerType.LIVE_STREAM;
                    Hud hud = videoView.hud;
                    if (hud != null) {
                        // The hud may be null, in which case the live flag is not set.
                        hud.setLive(liveStream);
                    }
                    try {
                        // A PlayerException is only printed; the overlay below is still created
                        // around the video view.
                        videoView.setupPlayer(new PlayerSource(data.getPlaybackUrl()));
                    } catch (PlayerException e) {
                        e.printStackTrace();
                    }


                    playerHelper = new WatermarkOverlay(DiscussionActivity.this, videoView, displayHeight, displayWidth);
                }
                // Each observed value gets its own single-thread executor. shutdown does not
                // cancel the submitted task; it lets the thread end once that task has run.
                ExecutorService overlayExecutor = Executors.newSingleThreadExecutor();
                overlayExecutor.execute(new TaggedRunnable(17, playerHelper));
                overlayExecutor.shutdown();
            }
        });

        // Set after the observer is registered but before any value can be delivered to it.
        activityContext = DiscussionActivity.this;
        Executors.newSingleThreadExecutor().execute(new TaskDispatcher(9, this));
        // A height of 0 with a 16:9 ratio makes ConstraintLayout derive the height from the full
        // width. For example, 1080 px wide gives 1080 × 9 / 16 = 607.5 px tall.
        portraitLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        portraitLayoutParams.dimensionRatio = "16:9";
        fullScreenLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if (isInMultiWindowMode()) {
                fullScreenLayoutParams.editorAbsoluteX = 90;
            }
        }

        if(!chatEnabled) {
            bottomNavigation.setVisibility(View.GONE);
        }

        // Applies the layout for the orientation the activity starts in; starting in landscape
        // gives full-screen params immediately.
        orientation = getResources().getConfiguration().orientation;
        applyOrientation(orientation);

    }

    public Boolean pendingFlag = false;
    /**
     * In web view mode, an open full-screen web video is closed first and consumes the press.
     * Otherwise web history is walked back, and only when none is left is the web view paused and
     * the activity finished. In native mode, full screen is left before the activity is.
     */
    @Override
    public final void onBackPressed() {
        boolean backHandled = useWebView;
        if (useWebView) {
            FullscreenChromeClient fullscreenClient = (FullscreenChromeClient) webChromeClient;
            boolean fullScreenOpen = fullscreenClient.videoFullscreen;
            if (fullScreenOpen)
                fullscreenClient.onHideCustomView();
            backHandled = fullScreenOpen;
            if (!backHandled) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webView.onPause();
                    super.onBackPressed();
                    finish();
                }
            }
        } else {
            if (isFullScreen) {
                // Portrait is requested from the system, and the portrait layout is applied
                // straight away rather than waiting for a configuration change.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyOrientation(Configuration.ORIENTATION_PORTRAIT);
            } else
                super.onBackPressed();
        }

    }

    /**
     * These ids belong to the overlay buttons that videoView.showOptionButton shows in landscape.
     * Both panels open transparent in the overlay container, after which the system bars are
     * restored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_doubt_overlay) {
            showDoubtsFragment(R.id.overlay_fragment_container, true);
            setImmersiveMode(true);
        }
        if (v.getId() == R.id.btn_chat_overlay) {
            // The old chat fragment is removed first so a new instance receives the transparent
            // arguments.
            removeChatFragment();
            showChatFragment(R.id.overlay_fragment_container, true);
            setImmersiveMode(true);
        }
    }

    /**
     * Also called directly by WindowModeListener with a changed configuration, so both paths end
     * in applyOrientation.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        applyOrientation(orientation);
    }

    /**
     * Called by DoubtsFragment through the listener set in showDoubtsFragment. In landscape the
     * immersive flags are applied again after the overlay closes.
     */
    @Override
    public final void onClose() {
        showAnnouncementAlert = false;
        removeDoubtsFragment();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setImmersiveMode(false);
        }

    }

    /**
     * The same list object is handed to AnnouncementsAdapter, so clearing and adding here change
     * the adapter's data directly.
     */
    public ArrayList<StringPair> announcements = new ArrayList<>();
    public androidx.lifecycle.MutableLiveData<DiscussionVideoDetails> videoLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Empty until the observer reads video data; buildPlaybackItem reads these two on every call.
     */
    public String mediaId = "", playbackOtp = "";

    /**
     * A non-null value selects the SDK player branch in the observer; onDestroy sets it to null
     * when releasing vdoPlayer.
     */
    public VideoParams mediaItem;
    public boolean autoRotate = false;
    public int orientationMode = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Toggled by onResume and onPause; parseAnnouncements only parses while this is true.
     */
    public Boolean resumed = false;
    public boolean multiWindowAllowed = false;

    /**
     * The first connectivity callback only sets this to true, so that call shows no snackbar and
     * reloads nothing.
     */
    public Boolean connectivityInitialized = false;
    public DiscussionVideoDetails videoInfo;

    /**
     * Clears the existing list first when an adapter exists, even when not resumed, and parses
     * only while resumed. Example: {"result":[{"announcement_text":"a","time":"t"}]} adds one pair
     * ("a", "t"). Missing item keys become empty strings. A missing "result" throws, is printed,
     * and leaves the views unchanged.
     */
    public final void parseAnnouncements(String string) {
        if (announcementAdapter != null) {
            int size = announcements.size();
            announcementAdapter.notifyItemRangeRemoved(0, size);
            announcements.clear();
        }
        if(resumed) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // An empty result array swaps the recycler for the no-announcement layout.
                if(jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        String announcementText = jsonArray.getJSONObject(i).optString("announcement_text");
                        String time = jsonArray.getJSONObject(i).optString("time");
                        StringPair announcementObject = new StringPair(announcementText, time);
                        announcements.add(announcementObject);
                        // The snackbar is shown once per added item, so three announcements call
                        // show three times.
                        if (showAnnouncementAlert) {
                            Snackbar snackbar;
                            snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.new_announcement
                                    , Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    }

                    announcementRecycler.setVisibility(View.VISIBLE);
                    noAnnouncementLayout.setVisibility(View.GONE);
                    // The first non-empty parse creates and attaches the adapter; later parses
                    // only notify it of the refilled list.
                    if (announcementAdapter == null) {
                        announcementAdapter = new AnnouncementsAdapter(activityContext, announcements);
                        announcementRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
                        announcementRecycler.setAdapter(announcementAdapter);
                    }else {
                        announcementAdapter.notifyDataSetChanged();
                    }
                } else {
                    // no announcements available
                    announcementRecycler.setVisibility(View.GONE);
                    noAnnouncementLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * at is a position in the menu, not an item id. The icon changes only for the doubts and chat
     * ids, and the chat item becomes visible in both branches. The text colour is set on the whole
     * navigation, so the latest call decides it for every item.
     */
    public final void updateMenuItem(int at, boolean enabled) {
        Menu menu = bottomNavigation.getMenu();
        MenuItem menuItem = menu.getItem(at);
        int color;
        switch (menuItem.getItemId()) {
            case R.id.doubts:
                if (enabled) {
                    menuItem.setIcon(R.drawable.doubts);
                } else {
                    menuItem.setIcon(R.drawable.doubts_disabled);
                }
                break;

            case R.id.flutter_live_chat:
                if (enabled) {
                    menuItem.setVisible(true);
                    menuItem.setIcon(R.drawable.chat);
                } else {
                    menuItem.setVisible(true);
                    menuItem.setIcon(R.drawable.chat_disabled);
                }
                break;
        }

        if (enabled) {
            color = androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
        } else {
            color = androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryLight);
        }
        bottomNavigation.setItemTextColor(ColorStateList.valueOf(color));
        // Checkability is the flag onNavigationItemSelected uses to decide between opening the
        // panel and showing the unavailable snackbar.
        bottomNavigation.getMenu().getItem(at).setCheckable(enabled);
    }

    /**
     * Returning true marks the item as selected. With chat disabled, a chat tap is refused without
     * a snackbar. A non-checkable item shows the snackbar. Doubts and chat open their fragments
     * non-transparent in the main container, and any other id returns false.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId() == R.id.flutter_live_chat) {
            if(!chatEnabled) {
                return false;
            }
        }

        if (!menuItem.isCheckable()) {
            Snackbar.make(findViewById(R.id.bottomNavigation), activityContext.getString(R.string.live_chat_unavailable_now), Snackbar.LENGTH_LONG).show();
        } else {
            switch (menuItem.getItemId()) {
                case R.id.doubts:
                    showDoubtsFragment(R.id.fragment_container, false);
                    return true;

                case R.id.flutter_live_chat:
                    removeChatFragment();
                    showAnnouncementAlert = true;
                    showChatFragment(R.id.fragment_container, false);
                    return true;
            }
        }

        return false;
    }

    @Override
    public final void onNetworkConnectionChanged(boolean isConnected) {
        if(connectivityInitialized) {
            // On reconnect, the controller is restarted whenever videoView exists, and the SDK
            // player, if any, reloads an item rebuilt from the current fields.
            if (isConnected) {
                if (videoView != null) {
                    playerController.start();
                }

                if(vdoPlayer != null) {
                    vdoPlayer.load(buildPlaybackItem());
                }

                String message = getString(R.string.internet_connected);
                ViewUtils2.showSnackbar(findViewById(android.R.id.content), message, "");
            } else {
                String message = getString(R.string.internet_disconnected);
                ViewUtils2.showSnackbar(findViewById(android.R.id.content), message, "");
            }
        }
        // Set after the check, so only calls after the first one show a snackbar or reload a
        // player.
        connectivityInitialized = true;
    }

    public final VideoParams buildPlaybackItem() {
        // A new empty array and map are created for each call, so no two items built here share
        // them.
        String[] range = new String[0];
        HashMap<String, Object> map = new HashMap<>();
        String mediaId = this.mediaId;
        String playbackOtp = this.playbackOtp;
        VideoParams vp;
        // Built fresh from the current mediaId and playbackOtp fields on every call, so calling it
        // again after new data or a reconnect picks up the latest values. The SDK takes the otp
        // first, then the playbackInfo (held in mediaId).
        vp = new VideoParams(playbackOtp, mediaId, null, false, null, 0, Integer.MAX_VALUE, Integer.MIN_VALUE, true, false, false, Integer.MAX_VALUE, 0, range, false, true, null, map);
        return vp;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The periodic task is stopped on every stop, if one has been assigned.
        if(pendingTask != null) pendingTask.stop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared first so that announcement parsing stops while paused. Then the web view is
        // paused, or the SDK player stops playing when ready, or, with no SDK player, the video
        // controller pauses.
        resumed = false;
        if (useWebView) {
            webView.onPause();
        } else {
            if(vdoPlayer != null) {
                vdoPlayer.setPlayWhenReady(false);
            } else if (videoView != null) {
                playerController.pause();
            }
        }
    }

    @Override
    public final void onResume() {
        // Set before super.onResume, so announcements arriving during resume are parsed.
        resumed = true;
        if (useWebView) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // The overlay is finished first. Then the web view is destroyed or the video view
        // released, depending on useWebView, and the SDK player is released separately whenever it
        // exists. The receiver is unregistered last, pairing with its registration in onCreate.
        super.onDestroy();

        if(playerHelper != null) {
            playerHelper.markFinished();
        }

        if (useWebView) {
            webView.destroy();
            webView = null;
        } else {
            if (videoView != null) {
                videoView.release();
            }
        }
        if (vdoPlayer != null) {
            mediaItem = null;
            vdoPlayer.release();
            vdoPlayer = null;
        }
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatcher;
    }
}
