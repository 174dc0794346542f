/*
 * Shows one discussion video in a WebView with a chat panel, a list of announcements and a live
 * status line, all set up from a JSON string passed as the intent extra "jsonObject". onCreate
 * parses that JSON, binds the views, sizes the video area, installs the WebView clients, then
 * starts a live-class status fetch and loads the video page. Background tasks report back through
 * public methods: updateStatus sets the live state and timers, while parseDoubts,
 * parseAnnouncements, addChatMessage, refreshChat and onLiveClassEnded update the lists. Timed
 * status refreshes post the activity itself to handler, and run starts a new fetch. Back, pause
 * and destroy stop the timers and clear pending posts; onStop unregisters the connectivity
 * receiver.
 */
package com.garritia.selmetro.app.activity.mains;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.AnchorInfo;
import app.model.DiscussionSection;
import app.model2.Review;
import app.model2.StringPair;
import app.network.ActivityUpdateTask;
import app.network.ClassroomRequestTask;
import app.network.PeriodicTask;
import app.network.RemoteRequestTask;
import app.auth.MediaPermissions;
import app.auth.TargetSequenceLauncher;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.calendar.format.TimeUtils;
import app.classroom.notes.AnnouncementsAdapter;
import app.classroom.notes.PackageChatAdapter;
import app.preferences.ChatChannel;
import app.preferences.ClassEvent;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.preferences.VideoCategory;
import app.storage.LoginPreferences;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.GenericFeedback;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;

import discussion.video.PrelimsLayoutListener;
import discussion.video.VideoPlayerCallbacks;

import web.FullscreenChromeClient;
import web.VideoWebViewClient;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each of the three interfaces has its own role. ConnectivityListener supplies
 * onNetworkConnectionChanged. OnClickListener serves the chat, cancel, feedback and submit views
 * registered in onCreate. Runnable lets scheduleLiveTimers post this activity to handler, and run
 * then starts a fresh status fetch.
 */
public class MainPrelimsVideoDiscussion extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener, View.OnClickListener, Runnable {

    public static final int DEFAULT_VALUE = 0;


    /**
     * Set true in onResume and false in onPause. parseDoubts and parseAnnouncements drop their
     * input unless it is true, so results that arrive while the screen is paused change nothing.
     */
    public Boolean resumed;
    public Handler handler;
    /**
     * All of these come from the intent JSON in onCreate. startTime and endTime start as empty
     * strings, and scheduleLiveTimers posts nothing while either is empty. A section equal to
     * "mains", ignoring case, picks the mains chat and announcement channels and the mains
     * feedback case.
     */
    public String startTime = "", endTime = "", title = "", section, packageId, userAgent = "", language = "";
    /**
     * Built from the videoId in the intent JSON. Its comments list is the chat data that
     * chatAdapter shows, and its size decides whether the no-chat card or the recycler is visible.
     */
    public DiscussionSection videoInfo;
    public EditText chatInput;
    public ImageView submitChatButton;
    public Button chatButton;
    public RelativeLayout noChatLayout, detailsLayout, iconCancel, lowerViews, announcementLayout;
    public Toolbar toolbar;
    public RecyclerView chatRecycler, announcementRecycler;
    public PackageChatAdapter chatAdapter;
    public AnnouncementsAdapter announcementAdapter;
    public InputMethodManager inputMethodManager;
    public VideoEnabledWebView videoWebView;
    public FrameLayout videoLayout, expandView;
    public TextView title2, date, languageView;
    public ImageView liveIcon, feedbackButton, handIcon;
    public CardView noChatNewCard;
    public MainPrelimsVideoDiscussion activity;
    public SwipeRefreshLayout swipeRefresh;
    public View noAnnouncementLayout;
    /**
     * Built once in onCreate and swapped into videoLayout by onConfigurationChanged: a computed
     * height in portrait, the full parent in landscape.
     */
    public RelativeLayout.LayoutParams portraitParams, landscapeParams;
    /**
     * Stays 0 until the first click, which stores detailsLayout's measured height. Later collapse
     * and restore animations run between this stored height and 0.
     */
    public float expandHeight = 0;
    public VideoWebViewClient webViewClient;
    public RemoteRequestTask talkToExpertTask;
    public FullscreenChromeClient webChromeClient;
    public ConnectivityReceiver connectivityReceiver;
    public MediaPermissions walkthroughHelper;
    /**
     * PeriodicTask instances created with 60L, only while the class is live. Each is stopped
     * before it is replaced and again on pause, on back and when the live class ends.
     */
    public PeriodicTask chatTimer, announcementTimer;
    public PrelimsLayoutListener layoutListener;
    public ViewGroup rootLayout;

    /**
     * liveNow is set by updateStatus and onLiveClassEnded. It adds "type" = "live" to sent chats
     * and lets refreshChat start the chat timer. expanded turns true once detailsLayout has been
     * animated down to height 0, which leaves expandView showing.
     */
    public Boolean liveNow = false, firstRun = true, expanded = false;
    // live end seen while paused, handled on resume
    public boolean pendingLiveEnd = false;
    /**
     * Raw list shared with announcementAdapter. Entries build up across polls, and an entry is
     * skipped when contains, using StringPair's equals, already finds it.
     */
    public ArrayList announcements = new ArrayList<Object>();
    /**
     * 1 for portrait and 2 for landscape, matching the Configuration constants. parseDoubts shows
     * its new-reply toast only while this is 1.
     */
    public int orientation;
    public boolean isAnswerAvailable = false;
    /**
     * Read by the cancel click to decide whether to hide the keyboard. Nothing in this class sets
     * it.
     */
    public Boolean keyboardShown = false;
    public int mode = 1;
    /**
     * Guards the global layout listener so it is added once in onCreate and removed at most once
     * in releaseScreen.
     */
    public boolean listenerAdded = false;

    @Override
    public final void onBackPressed() {
        releaseScreen();
        videoWebView.onPause();
        if(chatTimer != null) {
            chatTimer.stop();
        }
        if(announcementTimer != null) {
            announcementTimer.stop();
        }
        super.onBackPressed();
    }

    /**
     * Runs on back and again at destroy, for a screen closed by any other path; the timers stop in
     * onPause and on back.
     */
    private void releaseScreen() {
        // cancel(true) is called only while the task is RUNNING, and it may interrupt the worker
        // thread. A task that is pending or finished is left as it is.
        if(talkToExpertTask != null) {
            if(talkToExpertTask.getStatus() == AsyncTask.Status.RUNNING) {
                talkToExpertTask.cancel(true);
            }
        }
        if (handler != null) {
            // Removes every pending post of this activity as a Runnable, which covers all the
            // refreshes queued by scheduleLiveTimers.
            handler.removeCallbacks(this);
        }
        if(listenerAdded) {
            // Resetting the flag makes the second call, at destroy after back, skip the removal.
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            listenerAdded = false;
        }
    }

    @Override
    public void onClick(View view) {
        // The height is read lazily, at the first click, because by then the layout has been
        // measured. Every later animation reuses that first value, even if the panel's natural
        // height changes afterwards.
        if (expandHeight == 0) {
            expandHeight = detailsLayout.getHeight();
        }
        switch (view.getId()) {
            case R.id.button_chat:
                // Collapses the details panel to 0, which reveals expandView. Outside a live
                // class, the expert thread is requested only when no comments are loaded yet, so
                // reopening the panel does not fetch again.
                animateHeight(detailsLayout, expandHeight, 0F);
                if(!(liveNow)) {
                    if (videoInfo.comments.size() == 0) {
                        fetchTalkToExpert();
                    }
                }
                break;
            case R.id.submit_chat:
                // Text made only of spaces still passes this length check. The text watcher,
                // however, disables the submit button for such input.
                String chat = chatInput.getText().toString();
                if (chat.length() > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("comment_text", chat);
                    // The user id, name and session id are read from DatabaseHelper.getUser() and
                    // cast to String.
                    map.put("mid", (String) DatabaseHelper.getUser().get("uid"));
                    map.put("vid", videoInfo.videoId);
                    map.put("op", "insert");
                    map.put("section", section);
                    map.put("package_id", packageId);
                    map.put("student_name", (String) DatabaseHelper.getUser().get("name"));
                    map.put("version", String.valueOf(109));
                    map.put("session_id", (String) DatabaseHelper.getUser().get("session_id"));
                    map.put("platform", "Android");
                    if(liveNow) {
                        map.put("type", "live");
                    }
                    // Runs on the shared thread pool so that several sends can overlap. The params
                    // are the JSON body built from map and the raw chat text.
                    new ClassroomRequestTask("ttequery", activity, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{new JSONObject(map).toString(), chat});

                    // Clearing the input triggers the text watcher, which disables the submit
                    // button again until new text is typed.
                    inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
                    chatInput.getText().clear();
                }
                break;
            case R.id.icon_cancel:
                // The keyboard is hidden only when the input has focus or keyboardShown is set.
                // The panel is then restored to its full stored height.
                if (chatInput.hasFocus() || keyboardShown) {
                    inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
                }
                animateHeight(detailsLayout, 0F, expandHeight);
                break;
            case R.id.feedback_button:
                Intent intent = new Intent(this, GenericFeedback.class);

                // The section alone picks the feedback case. Any section other than "mains",
                // ignoring case, counts as prelims.
                if (section.equalsIgnoreCase("mains")) {
                    intent.putExtra("Case", "MainsFeedback");
                } else {
                    intent.putExtra("Case", "PrelimsFeedback");
                }
                try {
                    // The intent JSON is parsed again to read packageId and tid. If either key is
                    // missing, the exception is printed and the feedback screen does not open.
                    JSONObject jsonObj = new JSONObject(getIntent().getStringExtra("jsonObject"));
                    intent.putExtra("VideoId", videoInfo.videoId);
                    intent.putExtra("PID", jsonObj.getString("packageId"));
                    intent.putExtra("TID", jsonObj.getString("tid"));

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Animates the view's height from start to end over 300 ms, setting new MATCH_PARENT-wide
     * params on every frame. expandView fades against the panel. For example, collapsing from 600
     * to 0 gives, halfway through, a height of 300 and an alpha of 0.5. When the panel opens from
     * 0 instead, the alpha runs from 1 down to 0.
     */
    public final void animateHeight(final View layout, final Float start, final Float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(300);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round((Float) animation.getAnimatedValue())));
                Float current;
                // start == 0 means the panel is opening, so expandView fades out. In every other
                // case it fades in.
                if (start == 0) {
                    current = 1 - animation.getAnimatedFraction();
                } else {
                    current = animation.getAnimatedFraction();
                }
                expandView.setAlpha(current);

                // When comments exist, the visible no-chat card fades opposite to expandView and
                // is hidden when the animation ends.
                if(noChatNewCard.getVisibility() == View.VISIBLE && videoInfo.comments.size() > 0) {
                    noChatNewCard.setAlpha(1-current);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // expandView must be visible before a fade-in can be seen. If it is already
                // expanded it stays visible so it can fade out.
                if(!expanded) {
                    expandView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending at height 0 means the panel is collapsed, so expandView stays visible.
                // Any other end hides it with GONE.
                expanded = end == 0;
                expandView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                if(noChatNewCard.getVisibility() == View.VISIBLE && videoInfo.comments.size() > 0) {
                    noChatNewCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setRepeatCount(0);
        valueAnimator.start();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
            toolbar.setVisibility(View.VISIBLE);
            lowerViews.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            videoLayout.setLayoutParams(portraitParams);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 2;
            inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
            toolbar.setVisibility(View.GONE);
            lowerViews.setVisibility(View.GONE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            videoLayout.setLayoutParams(landscapeParams);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mains_discussion_layout);
        // Created on the main thread in onCreate, so the posts from scheduleLiveTimers run on the
        // UI thread.
        handler = new Handler();
        // Self-reference used as the context for tasks, adapters, timers and toasts.
        activity = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow goes through onBackPressed, so it gets the same cleanup
                // as the back key.
                onBackPressed();
            }
        });
        String jsonObject = getIntent().getStringExtra("jsonObject");
        // The keys are read in order, so a missing key throws and leaves every later field at its
        // default. For example, a missing "section" leaves section null and videoInfo unset. A
        // language beginning with "en", such as "en-US", becomes ENGLISH, and every other value
        // becomes HINDI.
        try {
            JSONObject json = new JSONObject(jsonObject);
            userAgent = json.getString("customhttp");
            startTime = json.getString("startTime");
            endTime = json.getString("endTime");
            title = json.getString("title");
            packageId = json.getString("packageId");
            section = json.getString("section");
            videoInfo = new DiscussionSection((json.getString("videoId")));
            language = json.getString("language").toLowerCase().startsWith("en") ? "ENGLISH" : "HINDI";
        } catch (Exception e) {
            e.printStackTrace();
        }
        walkthroughHelper = new MediaPermissions(this);
        expandView = findViewById(R.id.expand_this);
        chatInput = findViewById(R.id.edittext_chat);
        submitChatButton = findViewById(R.id.submit_chat);
        detailsLayout = findViewById(R.id.ll_details);
        chatRecycler = findViewById(R.id.recycler_chat);
        announcementRecycler = findViewById(R.id.recycler_announcement);
        videoLayout = findViewById(R.id.videoLayout);
        announcementLayout = findViewById(R.id.layout_announcement);
        noAnnouncementLayout = findViewById(R.id.no_announcement_layout);
        title2 = findViewById(R.id.title);
        date = findViewById(R.id.date);
        videoWebView = findViewById(R.id.webview_iframe_video);
        lowerViews = findViewById(R.id.lower_views);
        liveIcon = findViewById(R.id.live);
        chatButton = findViewById(R.id.button_chat);
        iconCancel = findViewById(R.id.icon_cancel);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        noChatLayout = findViewById(R.id.no_chat);
        feedbackButton = findViewById(R.id.feedback_button);
        languageView = findViewById(R.id.language);
        swipeRefresh = findViewById(R.id.swipe_and_refresh);
        noChatNewCard = findViewById(R.id.no_chat_new);
        handIcon = findViewById(R.id.hand);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    // Pull-to-refresh reloads the page with reload set to true. loadVideo then
                    // calls onResume and stops the spinner.
                    loadVideo(true);
            }
        });
        View nonVideoView = findViewById(R.id.nonVideoLayout);
        // This local variable shadows the field but finds the same view id. It goes to
        // FullscreenChromeClient along with the non-video view and a loading view inflated with no
        // parent.
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        chatButton.setOnClickListener(this);
        iconCancel.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        submitChatButton.setOnClickListener(this);
        layoutListener = new PrelimsLayoutListener(this);
        if(!listenerAdded) {
            rootLayout = findViewById(R.id.root_layout);
            // Attached to the root layout's tree observer once and removed in releaseScreen.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            listenerAdded = true;
        }
        try {
            // Portrait height is screenWidth squared over screenHeight in integer math. With 1080 and
            // 1920 that is 1166400 / 1920 = 607 px. A zero screenHeight throws here and sends control
            // to the catch.
            portraitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ApiEndpoints.screenWidth * ApiEndpoints.screenWidth / ApiEndpoints.screenHeight);
            landscapeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The catch stores the screen width in screenWidth and the height in screenHeight. Later
            // instances read these stored values and skip this branch.
            ApiEndpoints.screenWidth = displayMetrics.widthPixels;
            ApiEndpoints.screenHeight = displayMetrics.heightPixels;
            portraitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ApiEndpoints.screenWidth * ApiEndpoints.screenWidth / ApiEndpoints.screenHeight);
            landscapeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Portrait sizing is applied at first. When the activity starts in landscape, the block
        // below still forces the portrait layout.
        videoLayout.setLayoutParams(portraitParams);
        getIntent().getBooleanExtra("Notification", false);
        if (walkthroughHelper.checkPermissions()) {
            walkthroughHelper.requestPermissions();
        }
        // A loader is shown while the page loads. Progress 40 shows it, unless it is already
        // visible, and progress 100 hides it. The WebView itself is made visible in both cases.
        webChromeClient = new FullscreenChromeClient(nonVideoView, videoLayout, loadingView, videoWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100 && loadingView.getVisibility() != View.VISIBLE) {
                    videoWebView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                } else if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                    videoWebView.setVisibility(View.VISIBLE);

                }
            }
        };
        // Switching fullscreen on or off sets or clears the same window flags as the landscape and
        // portrait branches of onConfigurationChanged. Unlike them, it leaves the toolbar,
        // lowerViews and the video layout params unchanged.
        webChromeClient.toggleListener = new FullscreenChromeClient.FullscreenToggleListener() {
            @Override
            public void setFullscreen(boolean on) {
                if (on) {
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

        chatInput.setOnTouchListener(new TouchInterceptListener());

        chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only when the trimmed text is not empty. For
                // example, "  " leaves it disabled and " hi" enables it.
                submitChatButton.setClickable(s.toString().trim().length() > 0);
                submitChatButton.setEnabled(s.toString().trim().length() > 0);
                s.length();
            }
        });

        // Stores the current orientation. If it is landscape (2), a portrait copy of the config is
        // passed to onConfigurationChanged, which sets orientation to 1 and shows the portrait
        // layout.
        if ((orientation = getResources().getConfiguration().orientation) == 2) {
            Configuration config = new Configuration(getResources().getConfiguration());
            config.orientation = Configuration.ORIENTATION_PORTRAIT;
            onConfigurationChanged(config);
        }

        // The status fetch starts with redirection set to true and the LIVE_CLASS_NORMAL_CALL
        // event. The video then loads without the reload path.
        fetchLiveClass(true, ClassEvent.LIVE_CLASS_NORMAL_CALL);
        loadVideo(false);
    }

    /**
     * Runs only while there are no comments. The card slides up by twice its own height when
     * expand is true, for example to -240 px for a 120 px card, and slides back down otherwise.
     * fillAfter keeps the card where it ends up.
     */
    public final void toggleNoChatAnimation(Boolean expand) {
        if(videoInfo.comments.size() == 0) {
            Animation slideAnimation;
            if (expand) {
                slideAnimation = new TranslateAnimation(0, 0, 0, noChatNewCard.getHeight() * -2);
            } else {
                slideAnimation = new TranslateAnimation(0, 0, noChatNewCard.getHeight() * -2, 0);
            }
            slideAnimation.setFillAfter(true);
            slideAnimation.setDuration(400);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    noChatNewCard.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Comments may arrive while the slide is running, so the card is hidden at the
                    // end if the list is no longer empty.
                    if(videoInfo.comments.size() > 0) {
                        noChatNewCard.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            noChatNewCard.startAnimation(slideAnimation);
        }
    }

    // Keeps the parent from stealing touches while the chat input is used.
    public static final class TouchInterceptListener implements View.OnTouchListener {

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // The request is passed up the parent chain, so no ancestor intercepts this gesture.
            // Returning false still lets the EditText handle the touch itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        videoWebView.onPause();
        if(chatTimer != null) {
            chatTimer.stop();
        }
        if(announcementTimer != null) {
            announcementTimer.stop();
        }
        resumed = false;
    }

    @Override
    public final void onResume() {
        resumed = true;
        // The receiver is registered only while the field is null. onStop unregisters it and sets
        // the field back to null, so each resume after a stop registers it again.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            registerReceiver(connectivityReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }

        videoWebView.onResume();
        super.onResume();

        // The first resume shows the walkthrough instead of fetching, because onCreate has just
        // started a fetch. Every later resume, including the direct call from loadVideo(true),
        // fetches with LIVE_CLASS_ONRESUME.
        if (firstRun) {
            firstRun = false;
            Boolean showOnce = (Boolean) LoginPreferences.getInstance(activity).getValueOrDefault(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_LIVE_DISCUSSION_CLASS, false);
            if (!(showOnce)) {
                handIcon.setVisibility(View.VISIBLE);
                // In landscape the portrait layout is forced, and the orientation is then locked
                // with NOSENSOR before the walkthrough points at handIcon.
                if (orientation == 2) {
                    Configuration config = new Configuration(getResources().getConfiguration());
                    config.orientation = Configuration.ORIENTATION_PORTRAIT;
                    onConfigurationChanged(config);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                TargetSequenceLauncher Launcher = new TargetSequenceLauncher(this);
                ArrayList<AnchorInfo> anchorViews = new ArrayList<>();
                String[] titles = {"Swipe to refresh"};
                String[] subTitles = {"Swipe down to refresh the screen"};
                AnchorInfo currentAnchor = new AnchorInfo(handIcon, titles[0], subTitles[0]);
                currentAnchor.isView = true;
                anchorViews.add(currentAnchor);
                Launcher.showTargets(anchorViews, new VideoPlayerCallbacks(this));
                Launcher.startSequence();
                // The flag is stored as soon as the sequence starts, so the walkthrough appears at
                // most once even if the user leaves it early.
                LoginPreferences.getInstance(activity).putValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_LIVE_DISCUSSION_CLASS, true);
            } else {
                handIcon.setVisibility(View.GONE);
            }

        } else {
            fetchLiveClass(true, ClassEvent.LIVE_CLASS_ONRESUME);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The receiver registered in onResume is removed here. connected is reset so that the
        // first callback after the next registration shows no toast.
        unregisterReceiver(connectivityReceiver);
        connectivityReceiver = null;
        connected = false;
    }

    @Override
    public void onDestroy() {
        releaseScreen();
        super.onDestroy();
    }

    /**
     * false until the first connectivity callback after each registration. That first callback
     * only sets it to true.
     */
    public Boolean connected = false;

    @Override
    public final void onNetworkConnectionChanged(boolean connected) {
        // A toast appears only after the first callback. For example, the calls true, false, true
        // give no toast, then the disconnected toast, then the connected toast. The field stays
        // true even after a disconnect.
        if (this.connected) {
            if (!connected) {
                Toast.makeText(MainPrelimsVideoDiscussion.this, R.string.internet_disconnected, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainPrelimsVideoDiscussion.this, R.string.internet_connected, Toast.LENGTH_SHORT).show();
            }
        }
        this.connected = true;
    }

    /**
     * The three Boolean flags from TimeUtils.isBetween drive the whole screen. values[0] shows the
     * "Starts at" label and grays out the chat button unless values[2] is also set. values[2]
     * shows "Started at" and switches to live chat. values[1] shows the live icon. Both timers are
     * always stopped first and are rebuilt only in the live branch.
     */
    public final void updateStatus(String currentTime) {
        if (chatButton.getVisibility() != View.VISIBLE) {
            chatButton.setVisibility(View.VISIBLE);
        }
        Boolean[] values = TimeUtils.isBetween(startTime, endTime, currentTime);
        if (values[0]) {
            date.setText("Starts at " + TimeUtils.changeDateFormat(startTime, null, "h:mm a"));
        } else if (values[2]) {
            date.setText("Started at " + TimeUtils.changeDateFormat(startTime, null, "h:mm a"));
        } else {
            date.setText(TimeUtils.getFormattedDateTime(startTime, "MMM d, yyyy"));
        }
        liveIcon.setVisibility(values[1] ? View.VISIBLE : View.INVISIBLE);
        title2.setText(title);
        languageView.setText(language);
        languageView.setVisibility(View.VISIBLE);
        if (announcementTimer != null) {
            announcementTimer.stop();
        }
        if (chatTimer != null) {
            chatTimer.stop();
        }
        if (values[2]) {
            liveNow = true;
            chatButton.setText("LIVE CHAT");
            // scheduleLiveTimers clears earlier posts before posting, so calling it here and again
            // below queues each moment only once.
            scheduleLiveTimers(currentTime);
            announcementLayout.setVisibility(View.VISIBLE);
            fetchTalkToExpert();
            if (section.equalsIgnoreCase("mains")) {
                // The announcement poll uses 60L and a channel picked by section, and it also
                // receives the video id and section.
                announcementTimer = new PeriodicTask(activity, 60L, ChatChannel.MAINS_DISCUSSION_ANNOUNCEMENT, videoInfo.videoId, section);
            } else {
                announcementTimer = new PeriodicTask(activity, 60L, ChatChannel.PRELIMS_DISCUSSION_ANNOUNCEMENT, videoInfo.videoId, section);
            }
            announcementTimer.start();
        } else {
            liveNow = false;
            announcementLayout.setVisibility(View.INVISIBLE);
            chatButton.setText("Talk to Expert");
            // Pending refreshes are removed here, but when values[0] is set the block below queues
            // them again afterwards, so a class that has not started keeps its refreshes.
            if(handler != null) {
                handler.removeCallbacks(this);
            }
        }
        if (values[0] && !values[2]) {
            chatButton.setEnabled(false);
            chatButton.setClickable(false);
            chatButton.setText(R.string.live_chat_unavailable_now_discussion);
            chatButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chatButton.setBackgroundResource(R.color.Gray);
            chatButton.setTypeface(null, Typeface.NORMAL);
        } else {
            chatButton.setEnabled(true);
            chatButton.setClickable(true);
            chatButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            chatButton.setBackground(getResources().getDrawable(R.drawable.selector_button_theme_default_sans_corner_radius));
            chatButton.setTypeface(null, Typeface.BOLD);
        }
        if (values[0]) {
            scheduleLiveTimers(currentTime);
            feedbackButton.setVisibility(View.GONE);
        } else {
            feedbackButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the screen in its after-class state: the label, the date, feedback shown and the live
     * icon gone. Both timers and all queued refreshes are stopped, so no further status refresh is
     * scheduled from here.
     */
    public final void onLiveClassEnded() {
        chatButton.setText("Talk to Expert");
        announcementLayout.setVisibility(View.GONE);
        feedbackButton.setVisibility(View.VISIBLE);
        liveNow = false;
        date.setText(TimeUtils.getFormattedDateTime(startTime, "MMM d, yyyy"));
        Toast.makeText(activity, "The live class is over.", Toast.LENGTH_LONG).show();
        liveIcon.setVisibility(View.GONE);
        if (chatTimer != null) {
            chatTimer.stop();
        }
        if (announcementTimer != null) {
            announcementTimer.stop();
        }
        if(handler != null) {
            handler.removeCallbacks(this);
        }
    }

    public final void fetchLiveClass(boolean redirection, ClassEvent calledFrom) {

        // A new task is created for each call and run on the thread pool with no params.
        // calledFrom and redirection go to its constructor.
        ActivityUpdateTask task = new ActivityUpdateTask(activity, calledFrom, redirection);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public final void fetchTalkToExpert() {
        // Only the most recent request is held in this field, so releaseScreen can cancel only
        // that one.
        talkToExpertTask = new RemoteRequestTask(activity, "VideoTalkToExpert", false);
        talkToExpertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{videoInfo.videoId, section});
    }

    /**
     * The chat timer is stopped first. With comments present, the adapter is rebuilt over
     * videoInfo.comments, and a 60L chat poll for the section's channel starts only while live.
     * With no comments, the no-chat card is shown and the recycler hidden.
     */
    public final void refreshChat() {
        if (chatTimer != null) {
            chatTimer.stop();
        }
        if (videoInfo.comments.size() > 0) {
            chatRecycler.setVisibility(View.VISIBLE);
            chatAdapter = new PackageChatAdapter(activity, videoInfo.comments);
            chatRecycler.setLayoutManager(new LinearLayoutManager(activity));
            chatRecycler.setAdapter(chatAdapter);
            noChatNewCard.clearAnimation();
            noChatNewCard.setVisibility(View.GONE);
            noChatLayout.setVisibility(View.GONE);
            if(liveNow) {
                if (section.equalsIgnoreCase("mains")) {
                    chatTimer = new PeriodicTask(activity, 60L, ChatChannel.MAINS_DISCUSSION_CHAT, videoInfo.videoId);
                } else {
                    chatTimer = new PeriodicTask(activity, 60L, ChatChannel.PRELIMS_DISCUSSION_CHAT, videoInfo.videoId);
                }
                chatTimer.start();
            }
        } else {
            noChatNewCard.setVisibility(View.VISIBLE);
            noChatLayout.setVisibility(View.GONE);
            chatRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Autoplay and WebView debugging are turned off, a new VideoWebViewClient carrying userAgent
     * is installed, and the page is loaded. On reload, onResume is called directly, and the
     * refresh spinner is stopped 1000 ms later. Any exception is printed and skips the remaining
     * steps.
     */
    public final void loadVideo(Boolean reload) {
        try {
            videoWebView.setAllowAutoPlay(false);
            WebView.setWebContentsDebuggingEnabled(false);
            webViewClient = new VideoWebViewClient();
            webViewClient.userAgent = userAgent;
            videoWebView.setWebChromeClient(webChromeClient);
            videoWebView.setWebViewClient(webViewClient);
            loadVideoUrl();
            if(reload) {
                onResume();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);

                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadVideoUrl() {
        try {
            videoWebView.getSettings().setUserAgentString(userAgent);
            if (section.equals("mains")) {
                // The query value is the current time in milliseconds divided by Math.PI, as a
                // double, so each load gets a different query string. Values of 10^7 or more print
                // in Double's E notation. This check is case-sensitive, so only the exact string
                // "mains" picks videoFolderPrefix.
                videoWebView.loadUrl(ApiEndpoints.videoFolderPrefix + "?" + "f" + "=" + (Calendar.getInstance().getTimeInMillis() / Math.PI));
            } else {
                videoWebView.loadUrl(ApiEndpoints.documentFolderPrefix + "?" + "u" + "=" + (Calendar.getInstance().getTimeInMillis() / Math.PI));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the text as a Review with an empty answer. When the list was empty, a new adapter
     * and layout manager are set up and the no-chat views are hidden. Otherwise the adapter is
     * pointed at the same list and notified. For example, with 3 comments the new item lands at
     * index 3.
     */
    public final void addChatMessage(String newMessage) {
        int previousCount = videoInfo.comments.size();

        videoInfo.comments.add(new Review(newMessage, "", false, VideoCategory.MAINS_VIDEO));

        if(previousCount == 0) {
            chatRecycler.setVisibility(View.VISIBLE);
            chatAdapter = new PackageChatAdapter(activity, videoInfo.comments);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            chatRecycler.setLayoutManager(layoutManager);
            chatRecycler.setAdapter(chatAdapter);
            noChatNewCard.clearAnimation();
            noChatNewCard.setVisibility(View.GONE);
            noChatLayout.setVisibility(View.GONE);
        } else {
            chatAdapter.messages = videoInfo.comments;
            chatAdapter.notifyDataSetChanged();
        }
        // The scroll waits 200 ms so the recycler can lay out the new item before moving to the
        // last index.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chatRecycler.smoothScrollToPosition(videoInfo.comments.size() - 1);
            }
        }, 200);
    }

    /**
     * Reads result.all_doubts and builds a new list. It counts the non-empty questions and replies
     * and swaps the list in only when either count has grown past the adapter's counts. If no
     * adapter exists yet, or the array is missing, the exception lands in the general catch and
     * the list stays unchanged.
     */
    public final void parseDoubts(String object) {
        if(resumed) {
            try {
                JSONObject mainJSONObject = new JSONObject(object);
                JSONObject resultObject = mainJSONObject.getJSONObject("result");

                JSONArray doubtsArray = resultObject.optJSONArray("all_doubts");

                ArrayList<Review> reviews = new ArrayList();

                int previousQuestions = 0;
                int previousAnswers = 0;
                int questions = 0;
                int answers = 0;

                for (int i = 0; i < doubtsArray.length(); i++) {
                    String question = doubtsArray.getJSONObject(i).optString("query").trim();
                    String answer = doubtsArray.getJSONObject(i).optString("expert_reply").trim();
                    // A review counts as answered when its trimmed expert reply is not empty.
                    Review newReview = new Review(question, answer, answer != null && answer.length() != 0, VideoCategory.MAINS_VIDEO);
                    reviews.add(newReview);
                    if (question.length() > 0)
                        questions++;
                    if (answer.length() > 0)
                        answers++;
                }
                previousQuestions = chatAdapter.countQuestions();
                previousAnswers = chatAdapter.countAnswers();
                // Only refresh the list when new questions or replies arrived.
                if (questions > previousQuestions || answers > previousAnswers) {
                    if (orientation == 1 && answers > previousAnswers) {
                        Toast.makeText(activity, "You have a new reply!", Toast.LENGTH_SHORT).show();
                    }
                    videoInfo.comments = reviews;
                    chatAdapter.messages = videoInfo.comments;
                    chatAdapter.notifyDataSetChanged();
                    chatRecycler.smoothScrollToPosition(videoInfo.comments.size() - 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the result array into StringPair(text, time) entries and appends only those not
     * already in announcements. The adapter is created once over that shared list and notified
     * after that. An empty result shows the placeholder but keeps the entries already held.
     */
    public final void parseAnnouncements(String jsonObject) {
        if(resumed) {
            try {
                JSONObject mainJSONObject = new JSONObject(jsonObject);
                JSONArray resultArray = mainJSONObject.getJSONArray("result");
                if (resultArray.length() > 0) {
                    for (int i = 0; i < resultArray.length(); i++) {
                        String text = resultArray.getJSONObject(i).optString("announcement_text");
                        // This local string shadows the date TextView field inside the loop.
                        String date = resultArray.getJSONObject(i).optString("time");
                        StringPair announcement = new StringPair(text, date);
                        if (!announcements.contains(announcement)) {
                            announcements.add(announcement);
                        }
                    }
                    if (announcementAdapter == null) {
                        announcementAdapter = new AnnouncementsAdapter(activity, announcements);
                        announcementRecycler.setLayoutManager(new LinearLayoutManager(activity));
                        announcementRecycler.setAdapter(announcementAdapter);
                    } else {
                        announcementAdapter.notifyDataSetChanged();
                    }
                    announcementRecycler.setVisibility(View.VISIBLE);
                    noAnnouncementLayout.setVisibility(View.GONE);
                } else {
                    announcementRecycler.setVisibility(View.GONE);
                    noAnnouncementLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Schedules status refreshes around the start and end of the live class.
    public final void scheduleLiveTimers(String currentTime) {
        // Earlier posts are cleared first, so repeated calls never stack refreshes. The clearing
        // happens even when no new post follows.
        handler.removeCallbacks(this);
        // The current time is parsed from the given string rather than read from the device clock.
        long currentTimeMillis = TimeUtils.getUTCDateFromDatetimeString(currentTime);
        if (startTime.length() > 0 && endTime.length() > 0) {
            // Up to five one-shot refreshes are posted, each only if its moment is still ahead:
            // ApiEndpoints.sessionTimeoutMs before the start, at the start, at the end, refreshIntervalMs after the
            // end, and 300000 ms (five minutes) before that last one. If the start is 30 minutes
            // away, the start post waits 1800000 ms.
            if (currentTimeMillis < TimeUtils.getDateFromString(startTime, null).getTime() - ApiEndpoints.sessionTimeoutMs) {
                handler.postDelayed(this, TimeUtils.getDateFromString(startTime, null).getTime() - ApiEndpoints.sessionTimeoutMs - currentTimeMillis);
            }
            if (currentTimeMillis < TimeUtils.getDateFromString(startTime, null).getTime()) {
                handler.postDelayed(this, TimeUtils.getDateFromString(startTime, null).getTime() - currentTimeMillis);
            }
            if (currentTimeMillis < TimeUtils.getDateFromString(endTime, null).getTime()) {
                handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() - currentTimeMillis);
            }
            if (currentTimeMillis < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs) {
                handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - currentTimeMillis);
            }
            if (currentTimeMillis < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - 300000L) {
                handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - 300000L - currentTimeMillis);
            }
        }
    }

    @Override
    public final void run() {
        // The posts from handler already run on the main thread, so runOnUiThread runs the block
        // right away. Each timed refresh fetches with redirection set to false and the
        // LIVE_CLASS_HANDLER_RUN event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchLiveClass(false, ClassEvent.LIVE_CLASS_HANDLER_RUN);
            }
        });
    }
}
