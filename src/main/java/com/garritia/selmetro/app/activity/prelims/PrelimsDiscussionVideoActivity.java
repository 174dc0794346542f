/*
 * Shows one prelims discussion session: a video page loaded in a WebView, a chat panel that slides
 * open over the details area, and an announcement list, all switched on and off by the session's
 * start and end times from the launching intent. onCreate binds the views, sizes the video area,
 * installs the WebView clients and listeners, then calls loadVideo. onResume and loadVideo go
 * through updateAnnouncements, which posts this activity as a Runnable on handler for each future
 * time boundary and refreshes the live state at once. run() then decides at each boundary whether
 * to refresh, warn or close the session, using the resumed, chatVisible and pendingClose flags
 * that the lifecycle methods, the chat animation and the text watcher keep current. releaseScreen
 * undoes the scheduling, polling and layout listener on back and on destroy.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;

import app.classroom.notes.PackageChatAdapter;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.preferences.ChatChannel;

import androidx.core.content.ContextCompat;

import app.calendar.format.TimeUtils;

import app.prelims.ui.KeyboardVisibilityListener;

import app.model.DiscussionSection;

import app.network.ClassroomRequestTask;
import app.network.PeriodicTask;
import app.network.RemoteRequestTask;

import app.auth.MediaPermissions;

import app.security.session.SessionCrypto;


import web.FullscreenChromeClient;
import web.VideoWebViewClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PrelimsDiscussionVideoActivity extends AppCompatActivity
        implements ConnectivityReceiver.ConnectivityListener, View.OnClickListener, Runnable {

    /**
     * Built from the intent's "videoId"; its videoId goes into chat and polling requests, and its
     * comments list decides whether the announcement list or the empty placeholder is shown.
     */
    public DiscussionSection videoData;

    /**
     * Filled from intent extras in onCreate; startTime and endTime are the bounds that
     * updateAnnouncements, refreshLiveStatus and run() compare with the clock.
     */
    public String title = "", startTime = "", endTime = "", customUrl = "";
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefresh;
    public EditText chatEditText;
    public ImageView submitButton, liveIndicator;
    public TextView titleView, dateView;
    public VideoWebViewClient webViewClient;
    public VideoEnabledWebView webView;
    public FullscreenChromeClient chromeClient;
    public RecyclerView announcementRecycler;
    public PackageChatAdapter announcementAdapter;
    public FrameLayout expandLayout, videoLayout;
    public LinearLayout chatDetailsLayout, lowerViews;
    /**
     * Last orientation applied by onConfigurationChanged; run() reads it to decide whether to
     * force the portrait layout before showing its dialog.
     */
    public int orientation;
    /**
     * Built once in onCreate and reused for every rotation, so the video area returns to the same
     * height each time it comes back to portrait.
     */
    public LinearLayout.LayoutParams landscapeParams, portraitParams;
    public Button chatButton;
    /**
     * At most one poller is kept: refreshLiveStatus stops the old one before starting a new one,
     * and releaseScreen stops it on close.
     */
    public PeriodicTask periodicTask;
    public LinearLayout announcementLayout;
    public ViewGroup rootLayout;
    public View noAnnouncementLayout, noChatLayout, cancelButton;
    /**
     * Holds this activity so that anonymous listeners can pass it as a Context without qualifying
     * this.
     */
    public PrelimsDiscussionVideoActivity activity;
    public InputMethodManager inputMethodManager;
    public Handler handler;
    /**
     * Zero means not yet measured; the first click stores the details panel's height, and every
     * chat open or close animates between that height and zero.
     */
    public float expandHeight = 0;
    public RemoteRequestTask talkTask;
    /**
     * classOver is set by run() when the session ends while the screen is paused, so that onResume
     * can show the notice later.
     */
    public boolean classOver = false, layoutListenerAdded = false;
    public KeyboardVisibilityListener layoutListener;
    public String packageId;

    /**
     * resumed is kept by onPause and onResume for run(); chatVisible is set only when the panel
     * animation ends; firstLoad marks the first onResume.
     */
    public Boolean
            resumed = false,
            chatVisible = false,
            firstLoad = true,
            keyboardPending = false;

    /**
     * Set when the session ended while the user still had text in an open chat; the text watcher
     * clears it and refreshes once the field becomes empty.
     */
    public boolean pendingClose = false;

    public static final int UNSET = 0;

    public List<HashMap<String, String>>
            chatMessage = new ArrayList<>();

    public int visibilityState = 1;
    public MediaPermissions screenGuard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_generic_video_chat_announcement);

        // Created on the main thread, so every callback posted through it runs on the UI thread
        // and can be removed again with removeCallbacks(this).
        handler = new Handler();
        activity = this;
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_and_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        // Pull-to-refresh reloads the page and reruns the resume logic; loadVideo stops the
        // spinner after one second.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideo(true);
            }
        });
        // getStringExtra returns null for a missing extra, so each of these fields stays null when
        // the launcher leaves it out.
        customUrl = getIntent().getStringExtra("customhttp");

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        title = getIntent().getStringExtra("title");
        packageId = getIntent().getStringExtra("packageId");
        expandLayout = (FrameLayout)findViewById(R.id.expand_this);
        chatEditText = (EditText)findViewById(R.id.edittext_chat);
        submitButton = (ImageView)findViewById(R.id.submit_chat);
        chatDetailsLayout = (LinearLayout)findViewById(R.id.ll_details);
        RecyclerView chatRecycler = (RecyclerView)findViewById(R.id.recycler_chat);
        announcementRecycler = (RecyclerView)findViewById(R.id.recycler_announcement);
        videoLayout = (FrameLayout)findViewById(R.id.videoLayout);
        announcementLayout = (LinearLayout)findViewById(R.id.layout_announcement);
        noAnnouncementLayout = findViewById(R.id.no_announcement_layout);
        titleView = (TextView)findViewById(R.id.video_title);
        dateView = (TextView)findViewById(R.id.date);
        webView = (VideoEnabledWebView)findViewById(R.id.webview_iframe_video);
        lowerViews = (LinearLayout)findViewById(R.id.lower_views);
        liveIndicator = (ImageView)findViewById(R.id.live);
        chatButton = (Button)findViewById(R.id.button_chat);
        cancelButton = findViewById(R.id.icon_cancel);
        inputMethodManager = (InputMethodManager)activity.getSystemService(INPUT_METHOD_SERVICE);
        noChatLayout = findViewById(R.id.no_chat);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoGroup = (ViewGroup)findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        chatButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Created before any scheduling, because updateAnnouncements and the animations read its
        // comments list.
        videoData = new DiscussionSection(getIntent().getStringExtra("videoId"));

        layoutListener = new KeyboardVisibilityListener(this);
        // The flag records that the listener is registered, so onBackPressed and onDestroy remove
        // only a listener that was actually added.
        if(!layoutListenerAdded) {
            rootLayout = (ViewGroup)findViewById(R.id.root_layout);
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            layoutListenerAdded = true;
        }

        // Portrait video height is derived from the stored screen size; fall back to the display metrics.
        try {
            // Portrait video height is width squared over height, in integer math: on a 1080 by
            // 1920 screen that is 1166400 / 1920 = 607 pixels, close to a 16:9 box across the
            // width.
            portraitParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ApiEndpoints.screenWidth * ApiEndpoints.screenWidth / ApiEndpoints.screenHeight);
            landscapeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        }catch (Exception e){
            e.printStackTrace();

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ApiEndpoints.screenWidth = metrics.widthPixels;
            ApiEndpoints.screenHeight = metrics.heightPixels;

            portraitParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ApiEndpoints.screenWidth * ApiEndpoints.screenWidth / ApiEndpoints.screenHeight);
            landscapeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // The video area starts in portrait size; onConfigurationChanged swaps in landscapeParams
        // later.
        videoGroup.setLayoutParams(portraitParams);
        getIntent().getBooleanExtra("Notification", false);
        dateView.setText(getIntent().getStringExtra("date"));

        screenGuard = new MediaPermissions(this);
        if(screenGuard.checkPermissions()) {
            screenGuard.requestPermissions();
        }
        // The chrome client is handed the page, video and loading views so it can swap them when
        // the page asks for fullscreen playback.
        chromeClient = new FullscreenChromeClient(nonVideoLayout, videoGroup, loadingView, webView){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The visibility check makes the loading view appear once when a load starts
                // rather than on each progress step; at 100 it is hidden and the page stays shown.
                if(progress < 100 && loadingView.getVisibility() != View.VISIBLE){
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                }
                else if(progress == 100){
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        };
        // Fullscreen from the page applies the same window flags as landscape in
        // onConfigurationChanged, but leaves the toolbar and lower views untouched.
        chromeClient.toggleListener = new FullscreenChromeClient.FullscreenToggleListener() {
            @Override
            public void setFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);

                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);

                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        };

        // Only afterTextChanged acts; the other two callbacks are required by the interface.
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The send button is enabled and tinted only while the trimmed text is non-empty,
                // so a message of spaces cannot be sent.
                submitButton.setClickable(editable.toString().trim().length() > 0);
                submitButton.setEnabled(editable.toString().trim().length() > 0);
                submitButton.setColorFilter(ContextCompat.getColor(activity, editable.toString().trim().length() > 0 ? R.color.colorPrimary : R.color.Gray), PorterDuff.Mode.SRC_ATOP);

                // Clearing the field after the session ended is the point at which the deferred
                // refresh finally runs; the flag is reset so it runs only once.
                if(editable.length() == 0 && pendingClose){
                    updateAnnouncements();
                    pendingClose = false;
                }
            }
        });

        // If the activity starts in landscape, a copied configuration forced to portrait is
        // applied so the first layout shows the toolbar and lower views.
        orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Configuration config = new Configuration(getResources().getConfiguration());
            config.orientation = Configuration.ORIENTATION_PORTRAIT;
            onConfigurationChanged(config);
        }
        // Loaded after every listener and client is in place, because loadVideo installs
        // chromeClient on the WebView.
        loadVideo(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        resumed = true;
        webView.onResume();
        super.onResume();
        if (firstLoad) {
            updateAnnouncements();
            firstLoad = false;
        } else {
            // When updateAnnouncements reports that the session window has passed, it is run a
            // second time.
            if (!classOver) {
                if (!updateAnnouncements()) {
                    updateAnnouncements();
                }
            } else  {
                updateAnnouncements();
                if(classOver) {
                    Toast.makeText(activity, "The live class is over.", Toast.LENGTH_LONG).show();
                    classOver = false;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        releaseScreen();
        webView.onPause();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        releaseScreen();
        super.onDestroy();
    }

    /**
     * Runs on back and again at destroy. It cancels the talk request and drops pending boundary
     * callbacks and polling, so none of them touch views after the activity closes.
     */
    private void releaseScreen() {
        // Only a talk request that is still running is cancelled; a finished or never-started one
        // is left alone.
        if(talkTask != null && talkTask.getStatus() == AsyncTask.Status.RUNNING){
            talkTask.cancel(true);
        }

        // Removes every pending boundary callback that updateAnnouncements posted with this
        // activity as the Runnable.
        if (handler != null) {
            handler.removeCallbacks(PrelimsDiscussionVideoActivity.this);
        }

        // Stopping the poller ends its periodic announcement requests.
        if(periodicTask != null){
            periodicTask.stop();
        }

        if(layoutListenerAdded){
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListenerAdded = false;
        }
    }

    @Override
    public void onClick(View view) {

        // The details panel is measured on the first click, while it still has its full height;
        // after that the stored value is kept.
        if (expandHeight == 0) {
            expandHeight = chatDetailsLayout.getHeight();
        }

        switch (view.getId()) {

            // An empty field sends nothing; the watcher keeps the button disabled in that case,
            // and this check covers direct calls as well.
            case R.id.submit_chat: {
                String comment = chatEditText.getText().toString();

                if (comment.length() > 0) {
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("comment_text", comment);
                    requestParams.put("mid", (String)DatabaseHelper.getUser().get("uid"));
                    requestParams.put("vid", videoData.videoId);
                    requestParams.put("op", "insert");
                    requestParams.put("package_id", packageId);
                    requestParams.put("student_name", (String)DatabaseHelper.getUser().get("name"));


                    ClassroomRequestTask c = new ClassroomRequestTask("ttequery", activity, false);
                    // The request gets two strings, the JSON of the parameters and the raw
                    // comment, and runs on the thread pool so the UI thread is not blocked.
                    c.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{new JSONObject(requestParams).toString(), comment});
                    inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                    // Clearing the text fires the watcher, which disables and greys the send
                    // button again.
                    chatEditText.getText().clear();
                }
            }
            break;

            // Opening the chat shrinks the details panel from its measured height to zero; the
            // animation end then sets chatVisible to true.
            case R.id.button_chat: {

                animateHeight(chatDetailsLayout, expandHeight, 0f);
            }
            break;

            // Closing hides the keyboard first if the field has focus or keyboardPending is set,
            // then grows the details panel back, which leaves chatVisible false.
            case R.id.icon_cancel: {

                if(chatEditText.hasFocus() || keyboardPending) {
                    inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                }
                animateHeight(chatDetailsLayout, 0f, expandHeight);
            }
            break;
        }
    }

    /**
     * Switches the chat button between its live look and a greyed, disabled look with the
     * unavailable text, so it cannot be pressed outside the session.
     */
    public void setChatButtonState(Boolean enable){

        if(enable){

            chatButton.setEnabled(true);
            chatButton.setClickable(true);
            chatButton.setText(R.string.live_chat);
            chatButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            chatButton.setBackground(getResources().getDrawable(R.drawable.selector_button_theme_default_sans_corner_radius));
            chatButton.setTypeface(null, Typeface.BOLD);
        }
        else {
            chatButton.setEnabled(false);
            chatButton.setClickable(false);
            chatButton.setText(R.string.live_chat_unavailable_now);
            chatButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chatButton.setBackgroundResource(R.color.Gray);
            chatButton.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Runs on every update and on boundary callbacks that fall in no other case of run(), turning
     * chat, title, announcements and polling on or off from the current time.
     */
    public void refreshLiveStatus() {

        if(chatButton.getVisibility() != View.VISIBLE){
            chatButton.setVisibility(View.VISIBLE);
        }

        // The current time is formatted as a UTC string and compared with the stored start and end
        // strings; the three returned flags are read by position below.
        Boolean[] r = TimeUtils.isBetween(startTime, endTime, TimeUtils.formatUTCDateTime(Calendar.getInstance().getTimeInMillis()));

        Boolean
                upcoming = r[0],
                tooEarly = r[1],
                ended = r[2];

        // The live badge follows the second returned flag.
        liveIndicator.setVisibility(tooEarly ? View.VISIBLE : View.INVISIBLE);


        // The third flag alone decides whether the session screen is active.
        if (r[2]) {

            titleView.setText(title);
            announcementLayout.setVisibility(View.VISIBLE);
            setChatButtonState(true);

            // A fresh talk request is kept in talkTask so releaseScreen can cancel it while it
            // runs.
            talkTask = new RemoteRequestTask(activity, "VideoTalkToExpert", false);
            talkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoData.videoId);


            // Stopping the previous poller first keeps a single poller even when this method runs
            // many times.
            if(periodicTask != null){
                periodicTask.stop();
            }

            periodicTask = new PeriodicTask(activity, 60, ChatChannel.PRELIMS_DISCUSSION_ANNOUNCEMENT, videoData.videoId);
            periodicTask.start();

        }
        else {

            // Outside the session the title is replaced, the announcements are hidden and chat is
            // disabled.
            titleView.setText(getResources().getString(R.string.no_live_class_in_package));
            announcementLayout.setVisibility(View.INVISIBLE);
            setChatButtonState(false);

            // An open chat panel is closed by the same path as the cancel button; the keyboard is
            // hidden and the text cleared only when the field has focus.
            if(chatVisible){
                if(chatEditText.hasFocus()){
                    inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                    chatEditText.setText("");
                    chatEditText.clearFocus();
                }

                cancelButton.callOnClick();
            }
            if(periodicTask != null){
                periodicTask.stop();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        // Clearing the flags undoes both fullscreen and keep-screen-on, which landscape or the
        // fullscreen listener may have set.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            this.orientation = Configuration.ORIENTATION_PORTRAIT;
            lowerViews.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            videoLayout.setLayoutParams(portraitParams);
        }
        else {
            // Any orientation that is neither portrait nor landscape leaves the layout unchanged.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.orientation = Configuration.ORIENTATION_LANDSCAPE;
                inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                lowerViews.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                videoLayout.setLayoutParams(landscapeParams);
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        Toast.makeText(activity, isConnected ? R.string.internet_connected : R.string.internet_disconnected, Toast.LENGTH_SHORT).show();
    }


    /**
     * Animates the height of v, which must be a LinearLayout because of the cast, between start
     * and end over 300 ms, and fades expandLayout to match.
     */
    public void animateHeight(View v, Float start, Float end) {

        ValueAnimator a = ValueAnimator.ofFloat(start, end);
        a.setDuration(300);

        final LinearLayout target = (LinearLayout)v;
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // New params are set on each frame with the rounded height, so the panel stays at
                // whole-pixel sizes through the animation.
                target.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round((float) valueAnimator.getAnimatedValue())));

                // Opening runs from full height to zero, so start is non-zero and alpha follows
                // the fraction: at a quarter of the way the chat is 0.25 opaque; closing runs from
                // zero and reverses this.
                Float a = start == 0 ? 1 - valueAnimator.getAnimatedFraction() : valueAnimator.getAnimatedFraction();
                expandLayout.setAlpha(a);
                // While comments exist the placeholder fades opposite to the chat, and the end
                // listener hides it for good.
                if(noChatLayout.getVisibility() == View.VISIBLE && videoData.comments.size() > 0) {
                    noChatLayout.setAlpha(1 - a);
                }
            }
        });
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                // The chat layout is made visible before a fade-in; when the chat is already open
                // it is visible and is left as it is.
                if (!chatVisible) {
                    expandLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The panel counts as open only when its height has reached zero, so chatVisible
                // turns true only after an opening animation ends.
                chatVisible = end == 0;


                expandLayout.setVisibility(chatVisible ? View.VISIBLE : View.GONE);
                if(noChatLayout.getVisibility() == View.VISIBLE && videoData.comments.size() > 0) {
                    noChatLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        a.setRepeatCount(0);
        a.start();
    }

    /**
     * Slides the empty-chat placeholder up out of view or back down; nothing happens when comments
     * already exist.
     */
    public void animateNoChatLayout(Boolean hide) {

        if (videoData.comments.size() == 0) {

            Animation a;

            if (hide) {
                // The offset is twice the view's current height: a 120 px placeholder moves 240 px
                // upward.
                a = new TranslateAnimation(0, 0, 0, -2 * noChatLayout.getHeight());
            } else {
                a = new TranslateAnimation(0, 0, -2 * noChatLayout.getHeight(), 0);
            }

            // fillAfter keeps the view at its final offset after the animation ends.
            a.setFillAfter(true);
            a.setDuration(400);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    noChatLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // If comments arrived during the animation, the placeholder is removed rather
                    // than left in place.
                    if(videoData.comments.size() > 0) {
                        noChatLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            noChatLayout.startAnimation(a);
        }
    }

    /**
     * Sets up and loads the video page; on a refresh it also reruns the resume logic and then
     * stops the pull-to-refresh spinner.
     */
    public void loadVideo(Boolean isRefresh) {

        new SessionCrypto().encryptRequest(customUrl);



        // Autoplay is turned off, so the video waits for a user tap.
        webView.setAllowAutoPlay(false);

        WebView.setWebContentsDebuggingEnabled(false);

        // A new client is built on each load, and customUrl is used both as its userAgent field
        // and as the WebView's user agent string.
        webViewClient = new VideoWebViewClient();
        webViewClient.userAgent = customUrl;

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setUserAgentString(customUrl);
        webView.loadUrl(ApiEndpoints.documentFolderPrefix);

        // A refresh calls onResume directly so the announcement scheduling and live state are
        // rebuilt as on a real resume.
        if(isRefresh){
            onResume();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    swipeRefresh.setRefreshing(false);
                }
            }, 1000);
        }
    }

    // Schedules run() for every upcoming boundary of the live session and refreshes the screen.
    public Boolean updateAnnouncements() {

        // Removing earlier callbacks first keeps repeated calls from stacking duplicate timers for
        // the same boundaries.
        handler.removeCallbacks(this);

        Boolean recording = false;

        long current = Calendar.getInstance().getTimeInMillis();

        // Without both times no boundary is scheduled, and only the live state is refreshed.
        if (startTime.length() > 0 && endTime.length() > 0) {

            // Each check posts a callback only for a boundary still in the future; with start at
            // 10:00, end at 11:00, now 10:30 and refreshIntervalMs equal to 900000, callbacks fall
            // 30, 40 and 45 minutes from now.
            if (current < TimeUtils.getDateFromString(startTime, null).getTime() - ApiEndpoints.sessionTimeoutMs) {
                handler.postDelayed(this, TimeUtils.getDateFromString(startTime, null).getTime() - ApiEndpoints.sessionTimeoutMs - current);
            }
            if (current < TimeUtils.getDateFromString(startTime, null).getTime()) {
                handler.postDelayed(this, TimeUtils.getDateFromString(startTime, null).getTime() - current);
            }
            if (current < TimeUtils.getDateFromString(endTime, null).getTime()) {
                handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() - current);
            }
            // The result is true while the time is before end plus refreshIntervalMs; after that
            // the announcement list is rebuilt below.
            if (current < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs) {
                recording = true;
                handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - current);
            }
            // This extra boundary lies 300000 ms, five minutes, before end plus refreshIntervalMs.
            if (current < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - 300000) {
                handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - 300000 - current);
            }
        }
        // The live state is refreshed right away instead of waiting for the first boundary
        // callback.
        refreshLiveStatus();

        // The list is rebuilt only after the window has passed; a fresh adapter over
        // videoData.comments replaces the old one, or the placeholder shows when it is empty.
        if(!recording){
            announcementLayout.setVisibility(View.VISIBLE);
            if(videoData.comments.size() > 0){
                announcementRecycler.setVisibility(View.VISIBLE);
                announcementAdapter = new PackageChatAdapter(activity, videoData.comments);
                announcementRecycler.setLayoutManager(new LinearLayoutManager(activity));
                announcementRecycler.setAdapter(announcementAdapter);
                noAnnouncementLayout.clearAnimation();
                noAnnouncementLayout.setVisibility(View.GONE);
            }else{
                noAnnouncementLayout.setVisibility(View.VISIBLE);
                announcementRecycler.setVisibility(View.GONE);
            }
        }
        return recording;
    }


    @Override
    public void run() {

        // The handler callback posts to the UI thread before it touches views or dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The first case holds once the time is at or past end plus refreshIntervalMs,
                // when the session is fully over.
                if (Calendar.getInstance().getTimeInMillis() + 1 > TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs) {

                    if (resumed) {

                        // With no focus and no text in the chat, the session closes at once;
                        // otherwise the user is warned first so unsent text is not lost.
                        if (!chatEditText.hasFocus() && chatEditText.getText().toString().trim().length() <= 0) {
                            Toast.makeText(activity, "The live class is over.", Toast.LENGTH_LONG).show();

                            if (periodicTask != null) {
                                periodicTask.stop();
                            }

                            updateAnnouncements();
                        } else {
                            // Return to portrait and lock the orientation until the dialog is dismissed
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                Configuration config = new Configuration(getResources().getConfiguration());
                                config.orientation = Configuration.ORIENTATION_PORTRAIT;
                                onConfigurationChanged(config);
                            }

                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                            // The dialog cannot be cancelled, so it closes only through OK and
                            // always reaches the dismiss listener.
                            new AlertDialog.Builder(activity)
                                    .setCancelable(false)
                                    .setMessage(activity.getResources().getString(R.string.pending_ui_change))
                                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Text still in an open chat defers the close:
                                            // pendingClose makes the dismiss listener skip the
                                            // notice and leaves the refresh to the text watcher.
                                            if(chatVisible && chatEditText.getText().toString().trim().length() > 0){
                                                pendingClose = true;
                                            }
                                            dialogInterface.dismiss();
                                        }
                                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Dismissal unlocks the orientation that was fixed before the
                                    // dialog was shown.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    if(!pendingClose) {
                                        Toast.makeText(activity, "The live class is over.", Toast.LENGTH_LONG).show();
                                        updateAnnouncements();
                                    }
                                }
                            }).show();
                        }
                    } else {
                        // While paused nothing is shown; onResume reads classOver and gives the
                        // notice then.
                        classOver = true;
                    }
                } else if (Calendar.getInstance().getTimeInMillis() - 10000 > TimeUtils.getDateFromString(endTime, null).getTime() && Calendar.getInstance().getTimeInMillis() < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs) {
                    // This case covers times more than ten seconds after end but before end plus
                    // refreshIntervalMs.
                    Toast.makeText(activity, R.string.live_chat_5_mins_left, Toast.LENGTH_LONG).show();
                } else {
                    // Any other boundary, such as the start, only refreshes the live state.
                    refreshLiveStatus();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 3){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            }
        }
    }
}
