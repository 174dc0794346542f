/*
 * Base class for classroom player screens. It keeps static state shared by all of them: the post
 * list, the section map and the feature flags. It builds a watched-till progress URL, sends it,
 * and switches the window between fullscreen and normal. onCreate reads stored webhook rows when
 * the user is logged in, watches the auto-rotate setting, may lock the screen to portrait, and
 * starts a periodic task. onDestroy stops or unregisters each of these. Every onResume calls the
 * subclass's onPlayerReady.
 */
package com.garritia.selmetro.app.activity.classroom;

import app.api2.ApiEndpoints;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import callbacks2.BooleanCallback;
import callbacks2.VisibilityCallback;

import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.api2.DatabaseHelper;

import app.preferences.ChatChannel;
import app.preferences.ChatFeature;

import java.util.ArrayList;
import java.util.TreeMap;

import app.classroom.listeners.ClassroomOrientationListener;
import app.classroom.listeners.ClassroomSettingsObserver;

import app.model2.BooleanFlags;
import app.model2.Post;

import app.storage.LoginPreferences;

import app.network.PeriodicTask;
import app.network.RemoteRequestTask;

public abstract class BaseClassroomActivity extends AppCompatActivity implements BooleanCallback, VisibilityCallback {

    public LayoutInflater inflater;
    public int playbackState = 0;
    public String watchedTillUrl = "";
    public int savedPosition = 0;
    public BaseClassroomActivity activityRef;
    public BaseClassroomActivity contextRef;
    public ClassroomSettingsObserver settingsObserver;
    public ClassroomOrientationListener orientationListener;
    public Boolean accelerometerRotation = false;
    public PeriodicTask periodicTask;

    /**
     * Static, so one set of flags applies to every classroom screen; while it is null, every
     * feature counts as enabled.
     */
    public static BooleanFlags booleanFlags;

    /**
     * Linear scan of the static post list that returns the first post whose id equals the
     * argument, or null if none matches.
     */
    public static Post findPost(String id) {
        for (Post post : classroomPosts) {
            if (post.id.equals(id)) return post;
        }
        return null;
    }

    /**
     * Matches the argument against each post's thumbnail field, not its title, and returns the
     * first hit or null.
     */
    public static Post parsePost(String title) {
        for (Post post : classroomPosts) {
            if (post.thumbnail.equals(title)) return post;
        }
        return null;
    }

    public static Boolean isFeatureEnabled(ChatFeature feature) {
        if (booleanFlags == null) return true;
        switch (feature) {
            case ASSIGNMENT:
                return booleanFlags.assignment;
            case TALK_TO_EXPERT:
                return booleanFlags.talkToExpert;
            case HANDOUTS:
                return booleanFlags.handouts;
            case PACKAGE_CHAT:
                return booleanFlags.liveChat;
            case FEEDBACK:
                return booleanFlags.feedback;
            // A feature that has no case above is reported as disabled once flags are loaded.
            default:
                return false;
        }
    }

    /**
     * Called from onResume, so it runs on first start and again on every return to the screen.
     */
    public abstract void onPlayerReady();

    /**
     * Sends whatever watchedTillUrl currently holds, so buildWatchedUrl must run first. A value of
     * zero or less sends nothing. The request uses the application context, so it is not tied to
     * this activity.
     */
    public final void saveWatchedTill(Integer savedPosition) {
        if (savedPosition > 0) {
            new RemoteRequestTask(AppController.appContext, "saveWatchedTill", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, watchedTillUrl);
        }
    }

    /** Builds the watched-till report for a video and sends it. */
    public final void saveWatchProgress(String id, Integer watched, Integer position, Integer duration, Boolean finished) {
        // Must come before the send, because saveWatchedTill reads the URL field this call writes.
        buildWatchedUrl(id, watched, position, duration, finished);
        // The watched amount, not the position, decides whether anything is sent.
        saveWatchedTill(watched);
    }

    public Boolean autoPlay = true;
    /**
     * Static, so the list is shared across classroom screens and outlives any single activity.
     */
    public static ArrayList<Post> classroomPosts = new ArrayList<>();
    public static TreeMap<String, ArrayList<String>> sectionMap = new TreeMap<>();
    public int orientation;

    public Boolean isFullscreen = false;
    /** True while a chat or doubts overlay is shown over the landscape player. */
    public Boolean overlayVisible = false;

    public final void setOverlayVisible(Boolean visible) {
        overlayVisible = visible;
    }
    /** Length of the live class in seconds, as the player computes it from the class times. */
    public Integer classDuration = 0;

    public final void setClassDuration(Integer seconds) {
        classDuration = seconds;
    }
    public int previousOrientation = -1;
    public int pendingOrientation = -1;

    /**
     * True only on API 24 or later, when the device reports freeform window support or the global
     * "enable_freeform_support" setting is non-zero.
     */
    final boolean isFreeformSupported() {
        return Build.VERSION.SDK_INT >= 24 && (getPackageManager().hasSystemFeature("android.software.freeform_window_management") || Settings.Global.getInt(getContentResolver(), "enable_freeform_support", 0) != 0);
    }

    // true clears the fullscreen flags and shows the system bars; false hides them
    public final void setFullscreen(Boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            // -1025, -129 and -513 are the bitwise complements of 1024, 128 and 512, so each line
            // clears exactly the bit that the else branch sets.
            attrs.flags &= -1025;
            attrs.flags &= -129;
            attrs.flags &= -513;
        } else {
            attrs.flags |= 1024;
            attrs.flags |= 128;
            attrs.flags |= 512;
        }
        getWindow().setAttributes(attrs);
        // Passing 0 clears every system UI flag; the non-zero value is applied only when leaving
        // normal mode.
        getWindow().getDecorView().setSystemUiVisibility(fullscreen ? 0 : 5894);
    }

    /**
     * The zero flag with a positive duration keeps "Yes" and 100 and reports the full duration as
     * watched. A non-positive duration also avoids dividing by zero.
     */
    public final void buildWatchedUrl(String videoId, Integer remaining, Integer currentPosition, Integer duration, Boolean zero) {
        String finished = "Yes";
        int progress = 100;

        if (duration > 0) {
            if (!zero) {

                // Float comparison: with a duration of 1000, position 990 counts as finished and
                // 989 does not.
                if (currentPosition >= duration * 0.99F) {
                    finished = "Yes";
                } else {
                    finished = "No";
                }

                if (currentPosition <= duration) {
                    // Integer division truncates before the round, so 1999 of 2000 gives 99, not
                    // 100. A position past the duration reports 0.
                    progress = Math.round((currentPosition * 100) / duration) ;
                } else {
                    progress = 0;
                }
            }
        } else {
            // Without a known duration, progress is measured against three hours
            finished = "No";
            // Worked example: a remaining value of 5400 gives 540000 / 10800 = 50. Values above
            // 10800 give more than 100.
            progress = Math.round((remaining * 100) / 10800);
        }

        // duration_watched takes the full duration when the zero flag is set and the remaining
        // value otherwise.
        watchedTillUrl = ApiEndpoints.saveWatchedVideoUrl + "video_type=Classroom&video_id=" + videoId + "&duration_watched=" + ( zero ? duration : remaining) + "&watched_till=" + currentPosition + "&video_finished=" + finished + "&percent=" + progress + "&totalVideoDuration=" + duration ;

        // Subclasses of ClassroomActivity are reported as live; every other subclass is reported
        // as online.
        if(this instanceof ClassroomActivity){
            watchedTillUrl += "&videoMode=live";

        } else{
            watchedTillUrl += "&videoMode=online";

        }
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are initialised before isLoggedIn is read, so the login check has loaded
        // state.
        LoginPreferences.getInstance(this);
        if (LoginPreferences.isLoggedIn()) {
            DatabaseHelper.getInstance(this);
            // Runs only for a logged-in user; columns are read by position 0 to 2, so the table's
            // column order matters.
            Cursor _result = DatabaseHelper.dbRead.rawQuery("SELECT * FROM livestream_webhooks", null);
            if (_result.moveToFirst()) {
                do {
                    String webhook_id = _result.getString(0);
                    String classroom_id = _result.getString(1);
                    String video_id = _result.getString(2);

                }
                while (_result.moveToNext());
            }
            _result.close();
        }

        settingsObserver = new ClassroomSettingsObserver(this, new Handler());
        orientationListener = new ClassroomOrientationListener(this, this);
        // Takes the current auto-rotate value first; the observer registered next handles later
        // changes, including those on descendant URIs.
        accelerometerRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, settingsObserver);
        orientation = getResources().getConfiguration().orientation;
        boolean freeform = isFreeformSupported();
        // Only a screen that starts in landscape is locked to portrait, and only when freeform
        // windows are unsupported. The orientation listener is enabled in both landscape cases.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!freeform) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            orientationListener.enable();
        }

        this.activityRef = this;
        this.contextRef = this;

        // The null check keeps a second periodic task from starting if onCreate runs again on the
        // same instance.
        if (this.periodicTask == null) {
            this.periodicTask = new PeriodicTask(this, 150L, ChatChannel.PLAYER_VIDEO_SECURITY_CREDENTIALS);
            this.periodicTask.start();
        }
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        // Each teardown step is null-checked, so it is skipped when the matching onCreate setup
        // never ran.
        if (this.periodicTask != null) {
            this.periodicTask.stop();
        }
        if (settingsObserver != null) {
            getContentResolver().unregisterContentObserver(settingsObserver);
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPlayerReady();
    }
}
