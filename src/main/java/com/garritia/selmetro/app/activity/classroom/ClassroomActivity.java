/*
 * Runs a live-class screen for one package. onCreate reads the class times, stream settings, class
 * list and recorded-stream list from the launching intent, or restores them from saved state. It
 * then builds the topics drawer, and onResume calls updateLiveState for the first time.
 * updateLiveState picks one of three video areas: a WebView reloaded through the webViewHandler
 * callbacks, a player fragment in bitmovin_root_view, or a no-class message. It also posts this
 * activity as a Runnable on the handler so that run() fires near the class start and end. Webhook
 * events are stored in a database table and read back to tell whether a player-SDK class has
 * started or ended, and bottom-navigation items open chat fragments only while setNavItemState has
 * made them checkable.
 */
package com.garritia.selmetro.app.activity.classroom;

import dagger.android.AndroidInjection;
import com.garritia.selmetro.app.skeleton.calcium.AppConfig;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import com.garritia.selmetro.app.inject.HasFragmentInjector;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.listeners.ActionClickListener;
import app.adapters2.ExpandableStringAdapter;
import app.classroom.notes.AnnouncementsAdapter;
import callbacks2.ClassroomBridge;
import callbacks2.ClassroomCallback;
import callbacks2.VisibilityCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;
import com.garritia.selmetro.app.fragment.ClassroomLiveChatFragment;
import com.garritia.selmetro.app.homeScreen.Calendar.CalendarActivity;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.dialogs.DemoClassDialog;
import app.comment.DoubtsFragment;
import formats.DateConstants;
import app.question.BaseVideoFragment;
import app.question.ClassroomProgramsFragment;
import app.question.ClassroomVideoFragment;
import app.question.PlayerFragment;
import app.player4.CallbackAdapter;



import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import app.classroom.listeners.ClassroomBase;
import app.classroom.listeners.ClassroomChildClickListener;
import app.classroom.listeners.ClassroomGroupExpandListener;
import app.classroom.listeners.ClassroomPlayerListener;
import app.classroom.listeners.ClassroomRefreshListener;
import app.model2.BooleanFlags;
import app.model2.PlaybackWindow;
import app.model2.Post;
import app.model2.StringPair;
import model.VodItem;
import app.network.ActivityUpdateTask;
import app.network.PeriodicTask;
import app.network.RemoteRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.preferences.ChannelType;
import app.preferences.ChatChannel;
import app.preferences.ChatFeature;
import app.preferences.ClassEvent;
import app.preferences.LiveStatus;
import app.preferences.PlayerEvent;
import app.preferences.PlayerMode;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.classroom.receivers.ClassroomStatusReceiver;
import runnables.HideRunnable;
import app.storage.LoginPreferences;
import app.model.AnchorInfo;
import app.calendar.format.TimeUtils;
import web.VideoWebViewClient;
import video.VodPlaylistDialog;
import app.auth.TargetSequenceLauncher;
import widgets.ViewUtils2;

public class ClassroomActivity extends BaseClassroomActivity
 implements ConnectivityReceiver.ConnectivityListener, View.OnClickListener, Runnable, ClassroomCallback, ClassroomBridge, BottomNavigationView.OnNavigationItemSelectedListener, HasFragmentInjector, DoubtsFragment.CloseListener {


    public static final int DEFAULT_INDEX = 0;
    /**
     * Boxed Booleans: every `if` that reads them unboxes, so a null value would throw.
     * setViewState keeps isWebviewPortrait and isWebviewLandscape in step with the current
     * PlayerMode, and onConfigurationChanged and onBackPressed read them. useWebview picks the
     * WebView path over the player-SDK path.
     */
    public Boolean isResumed = false, useWebview = true, isPlaying = false, isLive = false, isPlayerAdded = false, hasConnectionChanged = false, isFirstLoad = false, isVodPlayer = false, isWebviewLandscape = false, isWebviewPortrait = false, isDemoMode = false, isLiveStarted = false, isStartedButNotEnded = false, resumeLiveFlag = false, isLandscape = false;
    /**
     * showFlutterLiveChat comes from an intent extra that defaults to false. When it is false, the
     * live-chat menu item is removed and the chat setup in updateLiveState is skipped.
     */
    public boolean showFlutterLiveChat = true, isVideoShowing = false, isChatOpen = false, isLiveChatSetUp = false;
    // class over while paused (shown on resume); reload asked for on resume
    public boolean pendingClassOver = false, refreshRequested = false;
    /**
     * Menu position of the live-chat item, passed to setNavItemState beside position 0 for doubts.
     */
    public int chatTabIndex = 1;
    public BottomNavigationView bottomNavigation;
    /**
     * activity, context and currentActivity are all set to this in onCreate. They are different
     * names for the same instance.
     */
    public ClassroomActivity activity;
    public ClassroomActivity context;
    public FragmentManager fragmentManager;
    public ImageView scheduleIconView, liveIconView, playlistIconView;
    public TextView handoutsView, goLiveView, dateView, noClassMessageView, noClassDetailView;
    public NavigationView navigationView;
    public ExpandableListView topicsList;
    public TextView navHeaderPackageName, navHeaderClassCount;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View noVideoLayout, bitmovinRootView, noAnnouncementLayout;
    public RecyclerView announcementRecycler;
    public PlayerFragment playerFragment;
    public Handler handler;
    /**
     * startTime and endTime are datetime strings parsed by TimeUtils, and an empty value means no
     * scheduled class. masterUrl being blank decides between a no-class message and creating a
     * player.
     */
    public String nextClassVideoId, startTime = "", endTime = "", masterUrl = "", userAgent, actualStartingTime = "";
    public Post currentClass;
    public Toolbar toolbar;
    public Button watchAgainButton;
    /**
     * watchAgainPosition is -1 when no recorded stream is picked. The watch-again button sets it
     * to 0, and it is passed to the playlist dialog.
     */
    public int watchAgainPosition = -1, actualTimeLiveWatched = 0;
    /**
     * Set to -1 by updateLiveState, then raised to the class end plus a refresh interval when that
     * end is known. It is the deadline up to which updateLiveState reports that the recorded
     * stream may start on its own.
     */
    public long endTimeMillis = 0;
    public Snackbar snackbar;
    public ConnectivityReceiver connectivityReceiver;
    public ClassroomStatusReceiver webhookReceiver;
    public AnnouncementsAdapter announcementAdapter;
    public LinearLayout announcementLayout;
    public ArrayList<StringPair> announcements = new ArrayList<>();
    public ArrayList<VodItem> livestreamVods = new ArrayList<>();
    /**
     * Polls announcements for the current class, using 60L as the interval. updateLiveState stops
     * and recreates it on each live refresh, and onStop stops it.
     */
    public PeriodicTask announcementTimer;
    public DispatchingAndroidInjector<Fragment> fragmentInjector;
    public ClassroomLiveChatFragment liveChatFragment;

    public FrameLayout videoLayout;
    /**
     * Portrait keeps a 16:9 strip of height videoHeight; landscape lets the video fill the screen.
     */
    public LinearLayout.LayoutParams portraitLayoutParams, landscapeLayoutParams;
    public VideoEnabledWebView videoWebView;
    public VideoWebViewClient videoWebViewClient;
    public VideoChromeClient videoChromeClient;

    public ClassroomVideoFragment bitmovinFragment;
    public BaseVideoFragment currentPlayerFragment;
    public ExpandableStringAdapter topicsAdapter;

    public TextView titleView;
    public TextView calendarDateView;
    public ImageView hand;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public LinearLayout lowerViews;
    public String packageId, chatName = "";

    public int pendingLayoutMode = -1;
    public ClassroomActivity currentActivity;
    /**
     * The WebView lifecycle calls in updateLiveState and onClear go through this interface, which
     * resolves to this activity's own onShow, onClear and onReset.
     */
    public VisibilityCallback webViewHandler = this;
    public LayoutInflater layoutInflater;
    public int videoHeight;
    public Boolean isFirstLaunch = true, isWalkthroughActive = false;
    /**
     * Rebuilds the static post list and section map from a JSON array of objects with video_id,
     * section_name and local_name. Each accepted object adds a Post and appends its subsection to
     * its section's list; repeated subsection names are appended again. For example, two objects
     * in section "Algebra" with subsections "Lines" and "Circles" give Algebra → [Lines, Circles].
     */
    public static void parseClassesMap(String response) {
        classroomPosts.clear();
        sectionMap.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws when a key is missing. The catch below then ends the whole
                // loop, keeping only the objects parsed before that point.
                JSONObject object = jsonArray.getJSONObject(i);

                String videoId = String.valueOf(object.getString("video_id"));
                String sectionName = String.valueOf(object.getString("section_name")).trim();
                String subSectionName = String.valueOf(object.getString("local_name")).trim();

                // An object with any blank field after trimming is skipped entirely.
                if (videoId.length() > 0 && sectionName.length() > 0 && subSectionName.length() > 0) {
                    Post vData = new Post(videoId, sectionName, subSectionName);
                    classroomPosts.add(vData);

                    // The first subsection of a section creates its list; later ones are added to
                    // it.
                    if (sectionMap.keySet().contains(sectionName)) {
                        sectionMap.get(sectionName).add(subSectionName);
                    } else {
                        ArrayList<String> stringArrayList = new ArrayList<>();
                        stringArrayList.add(subSectionName);
                        sectionMap.put(sectionName, stringArrayList);
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a fresh WebView layout into the video container and points videoWebView at it.
     * onClear calls onReset first, which removes the previous WebView, so the container holds one
     * at a time.
     */
    @Override
    public final void onShow() {
        @SuppressLint("InflateParams") View nonVideoLayout = layoutInflater.inflate(R.layout.new_webview, null);
        videoLayout.addView(nonVideoLayout);
        videoWebView = nonVideoLayout.findViewById(R.id.fresh_webview);
    }

    /**
     * Stores a webhook for this package only when the time is non-empty and the type is non-blank.
     * The stored flag is whether the type equals "event_live". eventType is only dereferenced
     * after the time check passes.
     */
    public final void sendWebhookEvent(String eventTime, String eventType) {
        if (!TimeUtils.isEmptyDate(eventTime) && eventType.trim().length() > 0) {
            DatabaseHelper.getInstance(context).insertLivestreamWebhook(packageId, eventType.equals("event_live"), eventTime);
        }
    }

    /**
     * Rebuilds livestreamVods from a JSON array whose items carry a "data" object. The duration is
     * read in milliseconds and divided as an int, so 95500 becomes 95 seconds. Items without an
     * m3u8 URL are skipped, and any exception ends the loop, keeping the items already added.
     */
    public final void parseVods(String response) {
        livestreamVods.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String caption = jsonArray.getJSONObject(i).getJSONObject("data").optString("caption");
                    String imgUrl = jsonArray.getJSONObject(i).getJSONObject("data").optString("thumbnailUrl");
                    String createdDate = jsonArray.getJSONObject(i).getJSONObject("data").optString("publishAt");
                    String playlistUrl = jsonArray.getJSONObject(i).getJSONObject("data").optString("m3u8");
                    Integer duration = jsonArray.getJSONObject(i).getJSONObject("data").optInt("duration") / 1000;
                    if (playlistUrl.trim().length() > 0)
                        livestreamVods.add(new VodItem(caption, createdDate, playlistUrl, imgUrl, duration));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a background request for a package's sections, tagged "sectionAndSubSection". The URL
     * is the package-details base URL followed by the package id, and the title is looked up by
     * the same id.
     */
    public final void fetchSections(String pid) {
        new RemoteRequestTask(context, "sectionAndSubSection", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.packageDetailsBasicUrl + pid, ClassroomProgramsFragment.findTitleByKey(pid));
    }

    /**
     * Calls onDetach on both player fragments directly and drops every pending handler message,
     * including the scheduled refreshes. It also stops announcement polling. onBackPressed runs it
     * before finishing.
     */
    public final void detachPlayers() {
        if (playerFragment != null) {
            playerFragment.onDetach();
        }
        if (bitmovinFragment != null) {
            bitmovinFragment.onDetach();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (announcementTimer != null) announcementTimer.stop();
    }
    /**
     * Shows exactly one of the WebView, the player root and the no-class layout. WEBVIEW leaves
     * landscape off and portrait on, PLAYER_SDK turns both on, and NO_CLASS turns both off.
     * onConfigurationChanged follows real rotation only while the portrait flag is on, and in
     * NO_CLASS mode it forces portrait.
     */
    public final void setViewState(PlayerMode playerMode) {
        Objects.toString(playerMode);
        switch (playerMode) {
            case WEBVIEW:
                // WEBVIEW and NO_CLASS remove any player fragments so that a player does not keep
                // running behind the other view.
                removePlayerFragments();
                videoWebView.setVisibility(View.VISIBLE);
                bitmovinRootView.setVisibility(View.GONE);
                noVideoLayout.setVisibility(View.GONE);
                isWebviewLandscape = false;
                isWebviewPortrait = true;
                break;
            case PLAYER_SDK:
                bitmovinRootView.setVisibility(View.VISIBLE);
                videoWebView.setVisibility(View.GONE);
                noVideoLayout.setVisibility(View.GONE);
                isWebviewPortrait = isWebviewLandscape = true;
                break;
            case NO_CLASS:
                removePlayerFragments();
                noVideoLayout.setVisibility(View.VISIBLE);
                bitmovinRootView.setVisibility(View.GONE);
                videoWebView.setVisibility(View.GONE);
                isWebviewPortrait = isWebviewLandscape = false;
                break;
        }

        // The player receives the playlist through its own arguments, so the toolbar playlist icon
        // appears only outside PLAYER_SDK mode and only when recorded streams exist.
        if (livestreamVods.size() > 0 && playerMode != PlayerMode.PLAYER_SDK)
            playlistIconView.setVisibility(View.VISIBLE);
        else
            playlistIconView.setVisibility(View.GONE);
        // Hidden on every mode change. showNoClassMessage shows it again after calling this
        // method, but only for WATCH_AGAIN_OPTION.
        watchAgainButton.setVisibility(View.GONE);
    }


    public DoubtsFragment chatFragment;
    /**
     * Clears the back stack, removes the live-chat fragment and runs pending transactions at once,
     * so a following showLiveChatFragment starts from an empty container. Clearing the field makes
     * the next show create a new fragment, and swipe-to-refresh is turned back on because opening
     * a chat disables it.
     */
    public final void removeLiveChatFragment() {
        if (liveChatFragment != null) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().remove(liveChatFragment).commit();
            fragmentManager.executePendingTransactions();
            fragmentManager.executePendingTransactions();
            this.swipeRefreshLayout.setEnabled(true);
            liveChatFragment = null;
        }
    }

    /**
     * Removes the doubts fragment with an asynchronous commit, turns swipe-to-refresh back on and
     * clears the field.
     */
    public final void removeChatFragment() {
        if (chatFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(chatFragment).commit();
            this.swipeRefreshLayout.setEnabled(true);
            chatFragment = null;
        }
    }
    /**
     * Packs the stream URL, schedule, times and playlist into the bundle that the player fragment
     * reads. The two Integer parameters are unboxed by putInt, so they must not be null;
     * updateLiveState passes 0 and 0.
     */
    public final Bundle buildPlayerArguments(String currentTimeUtc, Integer actualLiveTime, Integer actualVodTime) {
        Bundle args = new Bundle();
        args.putString("masterUrl", masterUrl);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putString("actualTime", currentTimeUtc);
        args.putString("actualStartingTime", actualStartingTime);
        args.putParcelableArrayList("playlistItems", livestreamVods);
        args.putInt("actualWatchedTimeInSecs", actualVodTime);
        args.putInt("secondsSeenTill", actualLiveTime);
        args.putInt("layout", R.layout.fragment_bitmovin_player_live);
        args.putBoolean("showPlaylist", livestreamVods.size() > 0);
        return args;
    }

    /**
     * The player fragment is removed with commitAllowingStateLoss, so this does not throw after
     * the state has been saved. Clearing isPlayerAdded makes the next live update build a new
     * PlayerFragment instead of updating the old one.
     */
    public final void removePlayerFragments() {
        if (bitmovinFragment != null) {
            fragmentManager.beginTransaction().remove(bitmovinFragment).commit();
        }
        if (playerFragment != null) {
            fragmentManager.beginTransaction().remove(playerFragment).commitAllowingStateLoss();
        }
        currentPlayerFragment = null;
        isVodPlayer = isPlayerAdded = false;
    }
    @Override
    public final void onHide() {
        videoWebViewClient = new VideoWebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                videoWebView.getSettings().getUserAgentString();
            }
        };

        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        videoChromeClient = new VideoChromeClient(lowerViews, videoLayout, loadingView, videoWebView);
        videoChromeClient.toggleListener = new CallbackAdapter(6, this);
    }

    @SuppressLint("SetTextI18n")
    public final void setupTopics() {
        //remove subsections without videos
        for(List<String> subSections : sectionMap.values()) {
            for (Iterator<String> subSectionIterator = subSections.iterator(); subSectionIterator.hasNext(); ) {
                String subSection = subSectionIterator.next();
                Boolean subSectionHasVideos = false;
                for (Post classroomVideo : classroomPosts) {
                    if(classroomVideo.thumbnail.equals(subSection)) {
                        subSectionHasVideos = true;
                        break;
                    }
                }
                if(!subSectionHasVideos) subSectionIterator.remove();
            }
        }
        // A non-empty map fills the drawer and unlocks it. An empty map shows a toast, locks the
        // drawer closed and replaces the drawer icon with a white-tinted navigation arrow that has
        // its own click listener.
        if (sectionMap.size() > 0) {
            // The group order is the map's key order, which becomes sorted when the map is rebuilt
            // as a TreeMap after a restore.
            topicsAdapter = new ExpandableStringAdapter(context, new ArrayList<>(sectionMap.keySet()), sectionMap);
            topicsList.setAdapter(topicsAdapter);
            topicsList.setOnChildClickListener(new ClassroomChildClickListener(ClassroomActivity.this));

            TranslateAnimation translateAnimation = new TranslateAnimation(0, -AppConfig.screenWidth / 2, 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setStartOffset(500);
            translateAnimation.setAnimationListener(
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });

            AlphaAnimation fadeOut = new AlphaAnimation(0.0f, 1.0f);
            fadeOut.setDuration(300);
            fadeOut.setStartOffset(900);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(translateAnimation);
            animSet.addAnimation(fadeOut);

            drawerToggle.syncState();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            Toast.makeText(context, R.string.no_classroom_videos_in_package, Toast.LENGTH_SHORT).show();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.getDrawerArrowDrawable().setColorFilter(getResources().getColor(R.color.White), PorterDuff.Mode.SRC_IN);
            drawerToggle.setToolbarNavigationClickListener(new ActionClickListener(5, ClassroomActivity.this));
        }

        // The expand listener is set in both branches, so it is in place even when the drawer is
        // locked.
        topicsList.setOnGroupExpandListener(new ClassroomGroupExpandListener(ClassroomActivity.this));

        navHeaderPackageName.setText(getIntent().getStringExtra("NavHeaderName"));
        // The count is the number of parsed posts, so 12 posts show "12 classes".
        navHeaderClassCount.setText(String.valueOf(classroomPosts.size()) + " classes");
    }

    /**
     * For the doubts and chat items, swaps the icon between the enabled and disabled drawable. The
     * checkable flag set at the end is what onNavigationItemSelected tests before opening a chat.
     * The text colour is set for the whole bar, not only this item, so the last call decides it.
     */
    public final void setNavItemState(int itemIndex, boolean isEnabled) {
        MenuItem item = bottomNavigation.getMenu().getItem(itemIndex);
        int id = item.getItemId();
        if (id == R.id.doubts) {
            int iconResId = isEnabled ? R.drawable.doubts : R.drawable.doubts_disabled;
            item.setIcon(iconResId);
        } else if (id == R.id.flutter_live_chat) {
            int iconResId = isEnabled ? R.drawable.chat : R.drawable.chat_disabled;
            item.setIcon(iconResId);
        }

        int colorResId = isEnabled ? R.color.colorPrimary : R.color.colorPrimaryLight;
        int color = ContextCompat.getColor(context, colorResId);
        bottomNavigation.setItemTextColor(ColorStateList.valueOf(color));
        bottomNavigation.getMenu().getItem(itemIndex).setCheckable(isEnabled);
    }

    /**
     * Replaces any doubts fragment with a new one for the current class and package, registered
     * with this activity as its close listener. currentClass must be non-null, because its id goes
     * into the arguments.
     */
    public final void showChatWebFragment(int containerId, boolean isVisible) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", ChannelType.CLASSROOM.ordinal());
        arguments.putString("video_id", currentClass.id);
        arguments.putString("package_id", packageId);
        arguments.putBoolean("is_transparent", isVisible);
        arguments.putBoolean("is_live", true);
        if (chatFragment != null) getSupportFragmentManager().beginTransaction().remove(chatFragment).commit();
        chatFragment = new DoubtsFragment();
        chatFragment.setArguments(arguments);
        chatFragment.setListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(containerId, chatFragment, null).commit();
    }

    /**
     * Reuses the existing live-chat fragment when there is one and swaps it into the container
     * with replace. The chat name and client meta info come from the latest class data and the
     * launching intent.
     */
    public final void showLiveChatFragment(int containerId, boolean isVisible) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_close_button", true);
        bundle.putBoolean("open_socket", true);
        bundle.putString("chat_name", chatName);
        bundle.putBoolean("is_transparent", isVisible);
        String clientMetaInfo = getIntent().getStringExtra("chat_client_meta_info");
        bundle.putString("chat_client_meta_info", clientMetaInfo);

        if (liveChatFragment == null) liveChatFragment = new ClassroomLiveChatFragment();

        liveChatFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(containerId, liveChatFragment, null).commit();
    }

    // To attach/ reattach player
    public final Boolean updateLiveState(String currentTimeUtc, String classesData, String classroomData, String vodData) {
        // An empty classroomData leaves every field as it was. onResume's first call passes empty
        // strings, so the intent values from onCreate are used.
        if (classroomData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(classroomData);
                nextClassVideoId = jsonObject.optString("nextClassVideoId");
                startTime = jsonObject.optString("startTime");
                endTime = jsonObject.optString("endTime");
                chatName = jsonObject.optString("title");
                useWebview = jsonObject.optBoolean("useWebviewInLiveClass", true);
                masterUrl = jsonObject.optString("masterUrl", "");
                actualTimeLiveWatched = jsonObject.optInt("actualTimeLiveWatched", 0);

                String webhookTime = jsonObject.optString("webhookTime");
                String webhookType = jsonObject.optString("webhookType");

                sendWebhookEvent(webhookTime, webhookType);

                // A different next-class id means a new class, so the topic drawer and header are
                // rebuilt from classesData for it.
                if (!nextClassVideoId.equals(currentClass.id)) {
                    currentClass = new Post(nextClassVideoId, "", "");

                    parseClassesMap(classesData);
                    setupTopics();

                    navHeaderPackageName.setText(jsonObject.optString("NavHeaderName"));
                    navHeaderClassCount.setText(String.valueOf(classroomPosts.size()) + " classes");
                }
                // resumeLiveFlag is set when the user leaves a recorded stream for the live class.
                // The toast shows once, and only when there is a stream URL to resume.
                if (masterUrl.trim().length() > 0 && resumeLiveFlag) {
                    Toast.makeText(context, "Resuming live video.", Toast.LENGTH_SHORT).show();
                    resumeLiveFlag = false;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (vodData.length() > 0) parseVods(vodData);
        // Removes the runs of this Runnable posted by earlier calls before scheduling new ones, so
        // refreshes do not pile up.
        handler.removeCallbacks(this);
        Boolean autoVodStartFlag = false;
        isStartedButNotEnded = false;

        long actualTimeMillis = TimeUtils.getUTCDateFromDatetimeString(currentTimeUtc);

        calendarDateView.setText(TimeUtils.getFormattedDateTime(currentTimeUtc, "d"));

        // Posts this activity at each future checkpoint: sessionTimeoutMs before the start, at the
        // start, and at the end. For example, with the current time 60 minutes before the start,
        // runs are queued at 60 minutes minus sessionTimeoutMs, at 60 minutes, and at the end.
        if (startTime.length() > 0 && endTime.length() > 0) {
            // Refresh again around the start and end of the class
            if (actualTimeMillis < TimeUtils.getUTCDateFromDatetimeString(startTime) - ApiEndpoints.sessionTimeoutMs) {
                handler.postDelayed(this, TimeUtils.getUTCDateFromDatetimeString(startTime) - ApiEndpoints.sessionTimeoutMs - actualTimeMillis);
            }

            if (actualTimeMillis < TimeUtils.getUTCDateFromDatetimeString(startTime))
                handler.postDelayed(this, TimeUtils.getUTCDateFromDatetimeString(startTime) - actualTimeMillis);

            if (actualTimeMillis < TimeUtils.getUTCDateFromDatetimeString(endTime))
                handler.postDelayed(this, TimeUtils.getUTCDateFromDatetimeString(endTime) - actualTimeMillis);

            endTimeMillis = -1;

            // On the WebView path the deadline is the scheduled end plus refreshIntervalMs.
            if (useWebview) {
                endTimeMillis = TimeUtils.getUTCDateFromDatetimeString(endTime);
                endTimeMillis = endTimeMillis + ApiEndpoints.refreshIntervalMs;
            } else {
                // Latest stored webhook state of this package
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
                // Scans the stored webhooks of this package. Column 2 holds the event time and
                // column 1 the flag. Among rows dated before now, the last one in cursor order
                // sets the status: 0 means started but not ended, and 1 means ended.
                Cursor cursor = databaseHelper.dbRead.rawQuery("SELECT * FROM livestream_webhooks WHERE webhook_package_id = ?", new String[]{String.valueOf(packageId)});
                LiveStatus liveStatus = LiveStatus.NOT_STARTED;
                String statusTime = "";
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    try {
                        if (TimeUtils.isDateBefore(cursor.getString(2), currentTimeUtc)) {
                            if (cursor.getInt(1) == 0) {
                                liveStatus = LiveStatus.STARTED_BUT_NOT_ENDED;
                                statusTime = cursor.getString(2);
                            } else if (cursor.getInt(1) == 1) {
                                liveStatus = LiveStatus.ENDED;
                                statusTime = cursor.getString(2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                Pair<LiveStatus, String> classStatus = new Pair<>(liveStatus, statusTime);
                Objects.toString(classStatus.first);
                String endTimeTemp = classStatus.second;

                // When the class has ended, the deadline is the later of the webhook time and the
                // scheduled end, plus refreshIntervalMs. For example, a webhook at 11:10 with an
                // 11:00 scheduled end counts from 11:10.
                if (classStatus.first.equals(LiveStatus.ENDED)) {
                    endTimeMillis = Math.max(TimeUtils.getUTCDateFromDatetimeString(endTimeTemp), TimeUtils.getUTCDateFromDatetimeString(endTime));
                    endTimeMillis += ApiEndpoints.refreshIntervalMs;
                } else if (classStatus.first.equals(LiveStatus.STARTED_BUT_NOT_ENDED)) {
                    isStartedButNotEnded = true;
                }
            }

            // While the current time is before the deadline, a run is queued at the deadline, and
            // the method returns true.
            if (actualTimeMillis < endTimeMillis) {
                autoVodStartFlag = true;
                handler.postDelayed(this, endTimeMillis - actualTimeMillis);
            }

            // Adds a run five minutes before the deadline. For example, a 12:00 deadline queues
            // one at 11:55 if that time is still ahead.
            if (actualTimeMillis < endTimeMillis - 5 * 60 * 1000) {
                handler.postDelayed(this, endTimeMillis - 5 * 60 * 1000 - actualTimeMillis);
            }
        }

        // Index 0 gives the "Starts at" label, index 1 gives the live icon on the WebView path,
        // and index 2 becomes isLive.
        Boolean[] triplet = TimeUtils.isBetween(startTime, endTime, currentTimeUtc);
        Boolean schedule = triplet[0], inProgress = triplet[1];
        isLive = triplet[2];
        if (schedule) {
            dateView.setText("Starts at " + TimeUtils.convertStringFormat(startTime, null, DateConstants.TIME_AM_PM_MONTH_DATE_YEAR.pattern));
        } else if (isLive || isStartedButNotEnded) {
            dateView.setText("Started at " + TimeUtils.convertStringFormat(startTime, null, DateConstants.TIME_AM_PM_MONTH_DATE_YEAR.pattern));
        } else {
            new ActivityUpdateTask(context, ClassEvent.LIVE_CLASS_SET_TODAY_DATE, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        goLiveView.setVisibility(View.GONE);
        // && binds before ||, so the icon shows when the WebView path has a class in progress, or
        // whenever a stream URL exists.
        liveIconView.setVisibility((useWebview && inProgress || masterUrl.trim().length() > 0) ? View.VISIBLE : View.GONE);

        // Outside a live class the screen is reset to a no-class message. Both menu items are
        // disabled, the chats are removed and polling stops, before returning early.
        if (!isLive && !isStartedButNotEnded) {
            setViewState(PlayerMode.NO_CLASS);
            showNoClassMessage(PlayerEvent.OUTSIDE_BUFFER, "", "");
            titleView.setText(getResources().getString(R.string.no_live_class_in_package));

            announcementLayout.setVisibility(View.INVISIBLE);
            isVideoShowing = false;
            setNavItemState(0, false);
            if(showFlutterLiveChat) setNavItemState(chatTabIndex, false);
            removeChatFragment();
            removeLiveChatFragment();
            if(announcementTimer!=null) {
                announcementTimer.stop();
            }
            return autoVodStartFlag;
        }

        // On the WebView path the page is reloaded through onClear on every live update.
        if (useWebview) {
            setViewState(PlayerMode.WEBVIEW);
            webViewHandler.onClear();
        } else {
            // On the player path the WebView is removed and its cookies are cleared first.
            webViewHandler.onReset();

            if (startTime.trim().length() > 0 && endTime.trim().length() > 0) {

                if (isLive || isStartedButNotEnded) {
                    // With no stream URL the message depends on the time. After the end, it offers
                    // watch-again if recorded streams exist, otherwise the ended text. Between
                    // start and end, it offers watch-again if recorded streams exist, otherwise it
                    // checks the webhooks. Before the start, it shows the start-buffer text.
                    if (masterUrl.trim().length() == 0) {

                        setViewState(PlayerMode.NO_CLASS);

                        if (TimeUtils.isDateBefore(startTime, currentTimeUtc)) {
                            if (TimeUtils.isDateBefore(endTime, currentTimeUtc)) {
                                if (livestreamVods.size() > 0) {
                                    showNoClassMessage(PlayerEvent.WATCH_AGAIN_OPTION, "", "");
                                } else {
                                    showNoClassMessage(PlayerEvent.END_BUFFER_MASTER_URL_BLANK, "", "");
                                }
                            } else {
                                if (livestreamVods.size() > 0) {
                                    showNoClassMessage(PlayerEvent.WATCH_AGAIN_OPTION, "", "");
                                } else {
                                    // An end webhook within the last three hours means the class has ended
                                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
                                    Cursor cursor = databaseHelper.dbRead.rawQuery("SELECT * FROM livestream_webhooks WHERE webhook_package_id = ?", new String[]{String.valueOf(packageId)});
                                    cursor.moveToFirst();
                                    Boolean isClassEnded = false;
                                    for (int i = 0; i < cursor.getCount(); i++) {
                                        try {
                                            // Seconds from the webhook time to now. An end flag
                                            // with a value from 0 up to 10800, which is three
                                            // hours, counts as ended, so a webhook 7200 seconds
                                            // old ends the class while one 4 hours old does not.
                                            int secondsSinceWebhook = TimeUtils.getDiffSeconds(currentTimeUtc, cursor.getString(2));
                                            cursor.getInt(1);
                                            if (cursor.getInt(1) == 1 && secondsSinceWebhook >= 0 && secondsSinceWebhook < 3 * 60 * 60) {
                                                isClassEnded = true;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        cursor.moveToNext();
                                    }
                                    cursor.close();
                                    if(isClassEnded) {
                                        showNoClassMessage(PlayerEvent.END_BUFFER_MASTER_URL_BLANK, "", "");
                                    } else {
                                        showNoClassMessage(PlayerEvent.BETWEEN_START_END_MASTER_URL_BLANK, "", "");
                                    }
                                }
                            }
                        } else {
                            showNoClassMessage(PlayerEvent.START_BUFFER_MASTER_URL_BLANK, "", "");
                        }

                    } else {
                        setViewState(PlayerMode.PLAYER_SDK);
                        // The first time a stream URL appears, a PlayerFragment is built with this
                        // activity as both of its listeners. Later calls only push the new time
                        // and schedule into the existing player.
                        if (!isPlayerAdded) {
                            playerFragment = new PlayerFragment();
                            Bundle args = activity.buildPlayerArguments(currentTimeUtc, 0, 0);
                            playerFragment.setArguments(args);
                            playerFragment.orientationListener = currentActivity;
                            playerFragment.activityListener = activity;
                            attachPlayerFragment(playerFragment);
                            isPlayerAdded = true;
                        } else {
                            if (playerFragment != null) {
                                // The arguments bundle was set when the fragment was created, so
                                // it is non-null here.
                                playerFragment.getArguments().putString("actualTime", currentTimeUtc);
                                PlaybackWindow playbackWindow = playerFragment.playbackWindow;
                                if (playbackWindow != null) {
                                    playbackWindow.startTime = startTime;
                                    playbackWindow.endTime = endTime;
                                }
                                playerFragment.onActualTimeChanged(currentTimeUtc, true);
                            }
                        }
                    }
                } else {
                    setViewState(PlayerMode.NO_CLASS);
                    showNoClassMessage(PlayerEvent.OUTSIDE_BUFFER, "", "");
                }
            } else {
                // Without scheduled times there is nothing to play, so any player is removed and
                // the outside-buffer message is shown.
                removePlayerFragments();

                showNoClassMessage(PlayerEvent.OUTSIDE_BUFFER, "", "");
            }
        }

        titleView.setText(chatName);
        isVideoShowing = true;

        setNavItemState(0, true);
        // The live chat is added once and hidden straight away. isLiveChatSetUp stops it from
        // being added again on later refreshes, and the menu item only shows or hides it.
        if(showFlutterLiveChat) {
            if(!isLiveChatSetUp) {
                showLiveChatFragment(R.id.fragment_container, false);
                if (liveChatFragment != null)
                    fragmentManager.beginTransaction().hide(liveChatFragment).commit();
                isLiveChatSetUp = true;
            }
            setNavItemState(chatTabIndex, true);
        }

        announcementLayout.setVisibility(View.VISIBLE);
        // The old timer is stopped before a new one starts, so this field never leaves two timers
        // polling. No timer starts when the class id is null.
        if(announcementTimer!=null) {
            announcementTimer.stop();
        }

        if(currentClass.id != null) {
            announcementTimer = new PeriodicTask(context, 60L, ChatChannel.LIVE_CLASS_ANNOUNCEMENTS, currentClass.id);
            announcementTimer.start();
        }

        return autoVodStartFlag;
    }

    @Override
    public final void onPlayerReady() {

    }

    /**
     * Resets the WebView for a new load: onReset removes the old view and cookies, and onShow
     * inflates a fresh one. Then the cache and history are cleared, the clients are installed and
     * the page is loaded.
     */
    @Override
    public final void onClear() {
        if (useWebview) {

            webViewHandler.onReset();
            webViewHandler.onShow();

            videoWebView.clearCache(true);
            videoWebView.clearHistory();
            videoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            videoWebView.setAllowAutoPlay(false);

            WebView.setWebContentsDebuggingEnabled(false);

            // The user-agent string is a JSON object built by concatenation. Package "p1" and
            // video "v9" give {"video": "livestream", "part" : "1",
            // "package_id":"p1","video_id":"v9"}. The same string is given to the WebView client.
            userAgent = "{\"video\": \"livestream\", \"part\" : \"1\", \"package_id\":\"" + packageId + "\",\"video_id\":\""+nextClassVideoId+"\"}";

            videoWebView.getSettings().setUserAgentString(userAgent);
            videoWebViewClient.userAgent = userAgent;
            videoWebView.setWebViewClient(videoWebViewClient);
            videoWebView.setWebChromeClient(videoChromeClient);

            // The query value changes with the clock, so every load has a different URL. For
            // example, 3141592653 ms gives x ≈ 999999999.8.
            videoWebView.loadUrl(ApiEndpoints.uploadFolderPrefix + "?x=" + (Calendar.getInstance().getTimeInMillis() / Math.PI));
        }
    }

    /**
     * Puts the fragment into the player container with commitAllowingStateLoss and records it as
     * the current player. isVodPlayer is set from whether the fragment is a
     * ClassroomVideoFragment.
     */
    public final void attachPlayerFragment(BaseVideoFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.bitmovin_root_view, fragment, null);
        transaction.commitAllowingStateLoss();

        currentPlayerFragment = fragment;
        isVodPlayer = fragment instanceof ClassroomVideoFragment;
    }

    @Override
    //close listener for doubt callback
    public final void onClose() {
        // Undoes what opening the doubts chat did: refresh is enabled again and the chat flag is
        // cleared. In landscape the same fullscreen call that updateOrientation uses for landscape
        // is repeated.
        this.swipeRefreshLayout.setEnabled(true);
        isChatOpen = false;
        removeChatFragment();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) currentActivity.setFullscreen(false);
    }

    /**
     * The list is cleared even while paused, but the result is only parsed and shown while the
     * activity is resumed. The JSON must have a "result" array, each entry holding
     * announcement_text and time.
     */
    public final void parseAnnouncements(String string) {
        announcements.clear();

        if (!isResumed) return;

        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String text = jsonArray.getJSONObject(i).optString("announcement_text");
                    String time = jsonArray.getJSONObject(i).optString("time");
                    StringPair announ = new StringPair(text, time);
                    announcements.add(announ);
                    if (isChatOpen) {
                        // Duration -1 is Snackbar.LENGTH_SHORT. One snackbar is made per
                        // announcement while a chat covers the list.
                        Snackbar.make(findViewById(android.R.id.content), R.string.new_announcement, -1).show();
                    }
                }
                announcementRecycler.setVisibility(View.VISIBLE);
                noAnnouncementLayout.setVisibility(View.GONE);
                // The adapter is created once and holds the same announcements list, so later
                // calls only need to notify it.
                if (announcementAdapter == null) {
                    announcementAdapter = new AnnouncementsAdapter(context, announcements);
                    announcementRecycler.setLayoutManager(new LinearLayoutManager(context));
                    announcementRecycler.setAdapter(announcementAdapter);
                } else {
                    announcementAdapter.notifyDataSetChanged();
                }
            } else {
                announcementRecycler.setVisibility(View.GONE);
                noAnnouncementLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait gives the video the fixed 16:9 height, hides the player's option and skip buttons,
     * removes the doubts chat and hides the live chat. Landscape fills the screen and shows those
     * buttons only while a class video is showing. playerFragment.videoView must be non-null
     * whenever playerFragment is.
     */
    public final void applyLayoutMode() {
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoLayout.setLayoutParams(portraitLayoutParams);
            if (playerFragment != null) {
                playerFragment.videoView.showOptionButton(false, playerFragment);
                playerFragment.setSkipButtonVisible(false);
            }
            removeChatFragment();
            if (liveChatFragment != null) {
                fragmentManager.beginTransaction()
                    .hide(liveChatFragment).commit();
            }
        }
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoLayout.setLayoutParams(landscapeLayoutParams);
            if(playerFragment != null) {
                if(showFlutterLiveChat && isVideoShowing) playerFragment.videoView.showOptionButton(true, playerFragment);
                if(isVideoShowing) playerFragment.setSkipButtonVisible(true);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
            return;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In PLAYER_SDK mode, where the landscape flag is on, portrait is requested from the
            // system. In WEBVIEW mode a portrait configuration is passed straight to
            // onConfigurationChanged.
            if (isWebviewLandscape) {
                ClassroomActivity classroomActivity = this.activity;
                classroomActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                classroomActivity.orientation = Configuration.ORIENTATION_PORTRAIT;
                classroomActivity.isLandscape = false;
            } else if (isWebviewPortrait) {
                Configuration config = new Configuration(getResources().getConfiguration());
                config.orientation = Configuration.ORIENTATION_PORTRAIT;
                onConfigurationChanged(config);
            }
            return;
        }

        // Leaving a recorded stream asks for the live class again through a background task
        // instead of closing the screen.
        if (isVodPlayer && ConnectivityReceiver.isConnected()) {
            isDemoMode = false;
            resumeLiveFlag = true;
            watchAgainPosition = -1;
            new ActivityUpdateTask(this.activity.context, ClassEvent.LIVE_CLASS_RESUMING_LIVE_FROM_VOD, resumeLiveFlag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }

        detachPlayers();
        booleanFlags = null;
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_watch_again:
                watchAgainButton.setVisibility(View.GONE);
                setViewState(PlayerMode.PLAYER_SDK);
                watchAgainPosition = 0;
                new ActivityUpdateTask(context, ClassEvent.LIVE_CLASS_STARTING_VOD, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case R.id.go_live_activity_view:
                if (ConnectivityReceiver.isConnected()) {
                    isDemoMode = false;
                    resumeLiveFlag = true;
                    watchAgainPosition = -1;
                    new ActivityUpdateTask(context, ClassEvent.LIVE_CLASS_RESUMING_LIVE_FROM_VOD, resumeLiveFlag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    new AlertDialog.Builder(context).setMessage(context.getResources()
                        .getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;

            case R.id.handouts:
                Intent intent_handouts = new Intent(context, AllClassroomHandoutsActivity.class)
                                        .putExtra("packageId", packageId)
                                        .putExtra("isDemo", !isFeatureEnabled(ChatFeature.HANDOUTS));

                startActivity(intent_handouts);
                break;

            case R.id.schedule:
            startActivity(new Intent(context, CalendarActivity.class).putExtra("PID", packageId));
                break;

            case R.id.vod_playlist:
                openPlaylistDialog();
                break;

        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if(isWebviewPortrait) {
            super.onConfigurationChanged(newConfig);
            orientation = newConfig.orientation;

            if(isLive && currentPlayerFragment != null) currentPlayerFragment.onConfigurationChanged(newConfig);
            updateOrientation();
        } else {
            Configuration configuration = new Configuration(getResources().getConfiguration());
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
            super.onConfigurationChanged(configuration);
            orientation = Configuration.ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateOrientation();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dagger's AndroidInjection must run before super.onCreate in an activity.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording and keeps the window off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_livestream_activity);

        context = this;
        currentActivity = this;
        activity = this;
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        fragmentManager = getSupportFragmentManager();
        // The package id comes from login preferences and is read again on each resume.
        packageId = (String) LoginPreferences.getInstance(context).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        topicsList = navigationView.findViewById(R.id.expandableList_topics);

        noVideoLayout = findViewById(R.id.no_video_layout);
        noClassMessageView = findViewById(R.id.no_class_message);
        noClassDetailView = findViewById(R.id.no_class_message_detail);
        // This first WebView is removed and replaced with an inflated one by the first onClear.
        videoWebView = findViewById(R.id.iframe_video);
        goLiveView = findViewById(R.id.go_live_activity_view);

        swipeRefreshLayout = findViewById(R.id.swipe_and_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        hand = findViewById(R.id.hand);

        LinearLayout header = findViewById(R.id.ll_details);

        announcementRecycler = findViewById(R.id.recycler_announcement);
        bitmovinRootView = findViewById(R.id.bitmovin_root_view);
        videoLayout = findViewById(R.id.videoLayout);
        announcementLayout = findViewById(R.id.layout_announcement);
        noAnnouncementLayout = findViewById(R.id.no_announcement_layout);

        titleView = findViewById(R.id.video_title);
        dateView = findViewById(R.id.date);
        calendarDateView = findViewById(R.id.calendar_date);
        lowerViews = findViewById(R.id.lower_views);

        liveIconView = findViewById(R.id.live);
        scheduleIconView = findViewById(R.id.schedule);
        handoutsView = findViewById(R.id.handouts);
        playlistIconView = findViewById(R.id.vod_playlist);
        bottomNavigation = findViewById(R.id.bottomNavigation);

        watchAgainButton = findViewById(R.id.button_watch_again);

        InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        navHeaderPackageName = findViewById(R.id.nav_header_package_name);
        navHeaderClassCount = findViewById(R.id.nav_header_no_of_classes_total);

        // An empty, indefinite snackbar. onBackPressed dismisses it before doing anything else if
        // it is showing.
        snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE);

        // Later code calls length() or trim() on startTime, endTime and masterUrl, so the
        // launching intent must supply them.
        nextClassVideoId = getIntent().getStringExtra("nextClassVideoId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        chatName = getIntent().getStringExtra("title");

        useWebview =  getIntent().getBooleanExtra("useWebviewInLiveClass", true);

        actualStartingTime = getIntent().getStringExtra("actualStartingTime");
        masterUrl = getIntent().getStringExtra("masterUrl");
        showFlutterLiveChat = getIntent().getBooleanExtra("showFlutterLiveChat", false);
        actualTimeLiveWatched = getIntent().getIntExtra("actualTimeLiveWatched", 0);
        sendWebhookEvent(getIntent().getStringExtra("webhookTime"), getIntent().getStringExtra("webhookType"));

        // demoDetails is a five-character string in which each character equal to '1' turns one
        // flag on. For example, "10110" gives true, false, true, true, false. The dialog checks
        // the trimmed length and the flags check the raw length.
        String demoDetails = getIntent().getStringExtra("demoDetails");
        if(demoDetails != null && demoDetails.trim().length() == 5)
            new DemoClassDialog(this).show();

        if(demoDetails != null && demoDetails.length() == 5) {
            booleanFlags = new BooleanFlags(String.valueOf(demoDetails.charAt(0)).equals("1"),
                String.valueOf(demoDetails.charAt(1)).equals("1"),
                String.valueOf(demoDetails.charAt(2)).equals("1"),
                String.valueOf(demoDetails.charAt(3)).equals("1"),
                String.valueOf(demoDetails.charAt(4)).equals("1")
            );
        }

        String classesData = getIntent().getStringExtra("classesMap");
        parseClassesMap(classesData);

        String vodData = getIntent().getStringExtra("vods");
        parseVods(vodData);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        handler = new Handler();

        noVideoLayout.setVisibility(View.GONE);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        findViewById(R.id.nav_header_divider_with_status).setVisibility(View.VISIBLE);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        DrawerArrowDrawable drawerArrowDrawable = drawerToggle.getDrawerArrowDrawable();
        // The drawer arrow is tinted grey, and it is redrawn only when the colour actually
        // changes.
        int color = getResources().getColor(R.color.gray);
        if (color != drawerArrowDrawable.getPaint().getColor()) {
            drawerArrowDrawable.getPaint().setColor(color);
            drawerArrowDrawable.invalidateSelf();
        }


        int childCount = toolbar.getChildCount();
        // Every toolbar child is centred vertically.
        for (int i1 = 0; i1 < toolbar.getChildCount(); i1++) {
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolbar.getChildAt(i1).getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            toolbar.getChildAt(i1).setLayoutParams(layoutParams);

        }

        // State is restored only when a saved next-class id exists. The posts come back from the
        // Gson JSON that onSaveInstanceState writes to shared preferences, and the section map is
        // rebuilt as a TreeMap from the saved key list and one string list per key. If parsing
        // throws, the post list stays empty and the section map is left untouched.
        if (savedInstanceState != null) {
            nextClassVideoId = savedInstanceState.getString("nextClassVideoId");
            if(nextClassVideoId != null) {
                livestreamVods = savedInstanceState.getParcelableArrayList("livestreamVods");
                ArrayList<Post> restoredVideos = null;
                try {
                    classroomPosts = new ArrayList<>();
                    String s1 = getSharedPreferences("listClassroomVideos", Context.MODE_PRIVATE).getString("listClassroomVideos", "");
                    restoredVideos = new Gson().fromJson(s1, new ClassroomBase().getType());
                    classroomPosts = restoredVideos;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (restoredVideos != null) {
                    restoredVideos.size();
                    (sectionMap = new TreeMap<>()).clear();
                    ArrayList<String> keys = savedInstanceState.getStringArrayList("treeMapKeys");
                    if (keys != null) {
                        for (String k : keys) {
                            sectionMap.put(k, savedInstanceState.getStringArrayList(k));
                            Objects.toString(savedInstanceState.getStringArrayList(k));
                        }
                    }
                    sectionMap.size();
                }
            }
        }

        // currentClass is built from the restored id when there is one, otherwise from the
        // intent's id.
        currentClass = new Post(nextClassVideoId, "", "");

        setupTopics();

        bottomNavigation.setOnNavigationItemSelectedListener(this);
        watchAgainButton.setOnClickListener(this);
        scheduleIconView.setOnClickListener(this);
        handoutsView.setOnClickListener(this);
        playlistIconView.setOnClickListener(this);
        goLiveView.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new ClassroomRefreshListener(ClassroomActivity.this));

        try {
            // Width divided by 1.778 gives a 16:9 height, so 1080 px gives 607 px. If that throws,
            // the screen size is read from DisplayMetrics into AppConfig and the heights are
            // computed again.
            videoHeight = (int) (AppConfig.screenWidth / 1.778F);
            portraitLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
            landscapeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e1) {
            e1.printStackTrace();

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            AppConfig.screenWidth = displayMetrics.widthPixels;
            AppConfig.screenHeight = displayMetrics.heightPixels;
            videoHeight = (int) (AppConfig.screenWidth / 1.778F);
            portraitLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
            landscapeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        videoLayout.setLayoutParams(portraitLayoutParams);

        // Webhook broadcasts arrive through the local broadcast manager. The connectivity receiver
        // is registered both locally and with the system, and onDestroy unregisters all three
        // registrations.
        webhookReceiver = new ClassroomStatusReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(webhookReceiver, new IntentFilter("custom.intentFilters.livestreamWebhook"));

        connectivityReceiver = new ConnectivityReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        bottomNavigation.setItemIconTintList(null);

        // Without live chat the menu item is removed, and onNavigationItemSelected also refuses
        // it.
        if (!showFlutterLiveChat) {
            bottomNavigation.getMenu().removeItem(R.id.flutter_live_chat);
        }

        // Applies the layout for the starting orientation held in the inherited orientation field.
        updateOrientation();
    }

    @Override
    public final void onDestroy() {

        // Errors from unregistering are ignored, so onDestroy still clears the handler and calls
        // super.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(webhookReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(connectivityReceiver);
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.flutter_live_chat && !showFlutterLiveChat) return false;

        if(!item.isCheckable()) {
            Snackbar.make(findViewById(R.id.coordinator_layout), context.getString(R.string.live_chat_unavailable_now),
                Snackbar.LENGTH_LONG).show();
            return false;
        }

        int id = item.getItemId();
        if (id == R.id.doubts) {
            swipeRefreshLayout.setEnabled(false);
            isChatOpen = true;
            showChatWebFragment(R.id.fragment_container, false);
            return true;
        }
        if (id == R.id.flutter_live_chat) {
            removeLiveChatFragment();
            swipeRefreshLayout.setEnabled(false);
            isChatOpen = true;
            showLiveChatFragment(R.id.fragment_container, false);
            return true;
        }

        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The player is paused together with the activity. Clearing hasConnectionChanged makes the
        // first connectivity callback after the next resume only re-arm reporting.
        if (currentPlayerFragment != null) currentPlayerFragment.onPause();

        isResumed = false;
        hasConnectionChanged = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;

        packageId = (String) LoginPreferences.getInstance(context).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID);
        if (isFirstLaunch) {
            updateLiveState(getIntent().getStringExtra("ActualNetworkTime"), "", "", "");

        // This code is to show the walkthrough on the first time user enters the classroom activity
        // If user has seen it, then we hide the hand icon
            if (!(Boolean) LoginPreferences.getInstance(context).getValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_LIVE_CLASS)) {
                isWalkthroughActive = true;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

                TargetSequenceLauncher targetSequenceLauncher = new TargetSequenceLauncher(ClassroomActivity.this);
                ArrayList<AnchorInfo> targets = new ArrayList<>();
                String[] target_titles = {"Schedule", "Handouts", "Swipe to refresh"};
                String[] target_subtitles = {"Get schedule of your classes", "All handouts of this batch", "Swipe down to refresh the screen"};
                AnchorInfo schedule_target = new AnchorInfo(scheduleIconView, target_titles[0], target_subtitles[0]);
                schedule_target.isView = true;
                AnchorInfo handouts_target = new AnchorInfo(handoutsView, target_titles[1], target_subtitles[1]);
                handouts_target.isView = true;
                AnchorInfo swipeToRefresh_target = new AnchorInfo(hand, target_titles[2], target_subtitles[2]);
                swipeToRefresh_target.isView = true;
                targets.add(schedule_target);
                targets.add(handouts_target);
                targets.add(swipeToRefresh_target);
                targetSequenceLauncher.showTargets(targets, new ClassroomPlayerListener(this));

                targetSequenceLauncher.startSequence();

                LoginPreferences.getInstance(context).putValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_LIVE_CLASS, true);
            } else {
                hand.setVisibility(View.GONE);
            }
            isFirstLaunch = false;
        } else {
            new ActivityUpdateTask(context, ClassEvent.LIVE_CLASS_ONRESUME, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            Gson gson = new Gson();
            String s1 = gson.toJson(classroomPosts);
            SharedPreferences.Editor editor = getSharedPreferences("listClassroomVideos", Context.MODE_PRIVATE).edit();
            editor.putString("listClassroomVideos", s1);
            editor.apply();

            outState.putString("nextClassVideoId", nextClassVideoId);
            outState.putParcelableArrayList("livestreamVods", livestreamVods);

            ArrayList<String> keys = new ArrayList<>();
            for (String k : sectionMap.keySet()) {
                keys.add(k);
                outState.putStringArrayList(k, sectionMap.get(k));
            }
            outState.putStringArrayList("treeMapKeys", keys);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        if (currentPlayerFragment != null) currentPlayerFragment.onStop();

        if (announcementTimer != null)
            announcementTimer.stop();
    }

    @Override
    public final void onResult(Boolean isVisible) {
        if (isVisible) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            lowerViews.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            lowerViews.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Always switches to NO_CLASS first. WATCH_AGAIN_OPTION reuses the ended text and adds the
     * button. bigMessage and smallMessage are used only for PLAYER_ERROR; the other events take
     * fixed strings.
     */
    public final void showNoClassMessage(PlayerEvent playerEvent, String bigMessage, String smallMessage) {
        setViewState(PlayerMode.NO_CLASS);
        if (playerEvent == PlayerEvent.WATCH_AGAIN_OPTION) {
            watchAgainButton.setVisibility(View.VISIBLE);
        } else {
            watchAgainButton.setVisibility(View.GONE);
        }
        switch (playerEvent) {
            case START_BUFFER_MASTER_URL_BLANK:
                noClassMessageView.setText(getResources().getString(R.string.big_text_start_buffer_and_video_url_blank));
                noClassDetailView.setText(R.string.small_text_start_buffer_and_video_url_blank);
                break;
            case END_BUFFER_MASTER_URL_BLANK:
                noClassMessageView.setText(getResources().getString(R.string.big_text_end_buffer_and_video_url_blank));
                noClassDetailView.setText("");
                break;
            case BETWEEN_START_END_MASTER_URL_BLANK:
                noClassMessageView.setText(getResources().getString(R.string.big_text_between_official_start_and_end_and_video_blank));
                noClassDetailView.setText(R.string.small_text_between_official_start_and_end_and_video_blank);
                break;
            case OUTSIDE_BUFFER:
                noClassMessageView.setText(getString(R.string.big_text_outside_buffer));
                noClassDetailView.setText("");
                break;
            case WATCH_AGAIN_OPTION:
                noClassMessageView.setText(getString(R.string.big_text_end_buffer_and_video_url_blank));
                noClassDetailView.setText("");
                break;
            case PLAYER_ERROR:
                noClassMessageView.setText(bigMessage);
                noClassDetailView.setText(smallMessage);
                break;
        }
    }
    @Override
    public final void onNetworkConnectionChanged(boolean isConnected) {
        if (isResumed) {
            if (hasConnectionChanged) {
                if (isConnected) {
                    if (currentPlayerFragment != null) currentPlayerFragment.restartPlayer();
                    String message = getString(R.string.internet_connected);
                    ViewUtils2.showSnackbar(findViewById(android.R.id.content), message, "");
                } else {

                    String message = getString(R.string.internet_disconnected);
                    ViewUtils2.showSnackbar(findViewById(android.R.id.content), message, "");
                }
            } else {
                hasConnectionChanged = true;
            }
        }

    }
    @SuppressLint("SetTextI18n")
    public final void showVodDetails(Boolean playlistOpen, VodItem selectedVodDetails) {

        if (!playlistOpen && selectedVodDetails != null) {
            titleView.setText(selectedVodDetails.caption);
            dateView.setText("Duration - " + TimeUtils.formatDuration(selectedVodDetails.duration.longValue(), true).replaceAll(" ", ""));

            if (masterUrl.trim().length() == 0) goLiveView.setVisibility(View.INVISIBLE);
            else goLiveView.setVisibility(View.VISIBLE);

            liveIconView.setVisibility(View.GONE);
        }
    }


    /**
     * The saved position is passed to the dialog only while a recorded-stream player is current;
     * otherwise it is reset to -1.
     */
    public final void openPlaylistDialog() {
        if (!isVodPlayer)
            watchAgainPosition = -1;
        new VodPlaylistDialog(context, livestreamVods, activity, currentActivity, watchAgainPosition).show();
    }

    @Override
    public final AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Portrait calls setFullscreen(true) and shows the toolbar and lower views. Landscape calls
     * setFullscreen(false) and hides them. Both then apply the matching video layout.
     */
    public final void updateOrientation() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentActivity.setFullscreen(true);
            currentActivity.onResult(true);
            isLandscape = false;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentActivity.setFullscreen(false);
            currentActivity.onResult(false);
            isLandscape = true;
        }

        applyLayoutMode();
    }

    @Override
    @SuppressLint("NewApi")
    public final void onReset() {
        if (videoWebView != null) videoLayout.removeView(videoWebView);
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    public final void run() {
        this.runOnUiThread(new HideRunnable(8, this));
    }
}
