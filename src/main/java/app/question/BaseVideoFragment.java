/*
 * Abstract base for a fragment that hosts a VisionVideoView and keeps the player's screen mode in
 * step with the device orientation. onCreateView inflates the layout named in the arguments, lets
 * the subclass render into it, finds the player views, hands a WatermarkOverlay to a background
 * executor, registers for auto-rotate setting changes and ends by applying the current
 * orientation. Orientation then flows from onConfigurationChanged through applyOrientation to the
 * two listeners, the player controller and the screen-mode button. PlayerCallbacks and
 * OrientationObserver read and write this fragment's public fields directly instead of going
 * through methods. playerController must be assigned before applyOrientation, onPause or onResume
 * run.
 */
package app.question;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import in.selmetro.videoview.VisionVideoView;

import app.api2.ApiEndpoints;
import app.player.listeners.ViewClickListener;
import app.player2.PlayerControls;
import app.player2.ScreenMode;
import app.player2.VideoPlayer;
import app.player3.PlayerSource;
import app.player3.Track;
import app.player7.PlayerException;
import app.network.WatermarkOverlay;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import callbacks2.BooleanCallback;
import callbacks2.ClassroomCallback;
import runner.TaggedRunnable;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseVideoFragment extends Fragment implements View.OnClickListener {
    /**
     * OrientationObserver passes this as the fallback when the auto-rotate setting cannot be read;
     * since only a stored value of 1 counts as enabled, a missing setting is treated as
     * auto-rotate off.
     */
    public static final int DEFAULT_ORIENTATION
            = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Inner class, so every callback writes this fragment's own fields; onCreateView creates one
     * instance and hands it to videoView.
     */
    public final class PlayerCallbacks implements PlayerControls {

        @Override
        public void toggleControls() {

        }

        @Override
        public void play() {
            isPausedByUser = true;
        }

        @Override
        public void hideControls() {

        }

        @Override
        public void showControls() {
            isPausedByUser = false;
        }

        @Override
        public void toggleFullScreen() {

        }

        @Override
        public void setListener2(Track soundChangeCallback) {

        }

        @Override
        public void onRelease() {
            isPausedByUser = false;
            // One handler is reused: it is created on first use, otherwise its queued callbacks
            // are dropped first, so repeated releases leave only a single pending hideRunnable
            // post.
            if (hideHandler == null)
                hideHandler = new Handler();
            else
                hideHandler.removeCallbacksAndMessages(null);
            hideHandler.post(hideRunnable);
        }

        @Override
        public void pausePlayback() {

        }

        @Override
        public void applyScreenMode(ScreenMode screenMode) {
            Objects.toString(screenMode);
            // Only on API 24+ when freeform windowing is available: WINDOWED maps to portrait and
            // any other mode to landscape. The activity is told only when this differs from the
            // current orientation, e.g. FULL_SCREEN while in portrait sets the orientation to
            // landscape and forwards it. activityListener must be non-null here because it is cast
            // without a check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (isMultiWindow(getActivity()))) {
                Configuration configuration = getResources().getConfiguration();
                int targetOrientation = screenMode == ScreenMode.WINDOWED ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                if (targetOrientation != configuration.orientation) {
                    configuration.orientation = targetOrientation;
                    ((ClassroomActivity) activityListener).onConfigurationChanged(configuration);
                }
            }
        }
    }

    public VisionVideoView videoView;
    public WatermarkOverlay playbackHelper;
    /**
     * mediaUrl is what restartPlayer plays again.
     */
    public String mediaUrl = "", mediaTitle = "";
    public int seekIntervalMs = 1000;
    public View playerRootView, contentView;
    /**
     * Boxed flags that start false and are unboxed wherever they are tested, so assigning null to
     * one throws at its next check. playlistEnabled must be set before onCreateView, which reads
     * it.
     */
    public Boolean isNoInternet = false, playlistEnabled = false, isPausedByUser = false, autoRotateEnabled = false;
    /**
     * Last known Configuration orientation, written by onCreateView and onConfigurationChanged and
     * read by applyOrientation.
     */
    public int orientation;

    /**
     * Cast to ClassroomActivity wherever it is used, so a non-null value must be of that type.
     */
    public ClassroomCallback activityListener;
    /**
     * Cast to BaseClassroomActivity in applyOrientation; cleared in onDetach.
     */
    public BooleanCallback orientationListener;
    /**
     * Created in onCreateView; OrientationObserver disables it when auto-rotate is switched off.
     */
    public AutoRotateListener orientationObserver;
    /**
     * Registered with the content resolver in onCreateView and unregistered in onDestroyView.
     */
    public OrientationObserver settingsObserver;
    public Boolean isFullScreen = false;
    public ImageView playlistButton;
    /**
     * -1 marks these as not yet set.
     */
    public int requestedOrientation = -1, positionSeconds = -1, lastRequestedOrientation = -1;
    public int position;
    public Boolean ignoreNextChange = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        applyOrientation();
    }

    /**
     * Portrait sets isFullScreen false and the screen mode to WINDOWED, landscape sets
     * isFullScreen true and FULL_SCREEN; any other value leaves the flags and listeners untouched
     * but still pushes WINDOWED. playerController and videoView must already be set, which
     * onCreateView guarantees only from its assignment of playerController onward.
     */
    public final void applyOrientation() {
        // the listeners receive true while the player is windowed
        ScreenMode screenMode = ScreenMode.WINDOWED;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            if (orientationListener != null) {
                ((BaseClassroomActivity) orientationListener).setFullscreen(Boolean.TRUE);
                orientationListener.onResult(Boolean.TRUE);
            }
            if (activityListener != null) {
                ((ClassroomActivity) activityListener).applyLayoutMode();
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenMode = ScreenMode.FULL_SCREEN;
            isFullScreen = true;
            if (orientationListener != null) {
                ((BaseClassroomActivity) orientationListener).setFullscreen(Boolean.FALSE);
                orientationListener.onResult(Boolean.FALSE);
            }
            if (activityListener != null) {
                ((ClassroomActivity) activityListener).applyLayoutMode();
            }
        }
        playerController.setScreenMode(screenMode);
        videoView.updateScreenModeButton(screenMode);
    }

    /**
     * Called right after inflation, when contentView exists but videoView and playerController do
     * not.
     */
    public abstract void renderLayout();

    public void setupPlayer() {
        Toast.makeText(getActivity(), R.string.cannot_seek_when_no_internet, Toast.LENGTH_SHORT);
        // Player views are looked up under contentView, so onCreateView must have inflated it
        // first.
        playerRootView = contentView.findViewById(R.id.bitmovin_root_view);
        playlistButton = (ImageView) playerRootView.findViewById(R.id.playlist);
        LoginPreferences.getInstance(getContext());
        // A missing user agent falls back to the empty string.
        String userAgent = (String) LoginPreferences.getValueOrDefault(PrefType.STRING, PrefKey.USER_AGENT, "");
        videoView = (VisionVideoView) playerRootView.findViewById(R.id.vid_view);
        videoView.setUserAgent(userAgent);
        // The option button gets a click listener only when the playlist is enabled.
        if (playlistEnabled) {
            ViewClickListener playlistClickListener = new ViewClickListener(9, this);
            videoView.showOptionButton(true, playlistClickListener);
        }
    }

    /** Plays the current media again from its source. */
    public void restartPlayer() {
        playUrl(mediaUrl);
    }

    /**
     * Depends on setupPlayer having found playlistButton.
     */
    public void setupPlaylistClick() {
        if (playlistEnabled) {
            playlistButton.setOnClickListener(this);
        }
    }

    /**
     * Hook for subclasses, run once hideHandler is ready but before playerController and the
     * orientation observers exist.
     */
    public void onPlayerReady() {
    }

    /**
     * Shared by onCreateView and PlayerCallbacks.onRelease; whichever runs first creates it.
     */
    public Handler hideHandler;
    public Runnable hideRunnable;

    public final void playUrl(String url) {
        // ApiEndpoints.fcmToken is appended straight onto the URL with no separator.
        final String videoURL = url + ApiEndpoints.fcmToken;

        try {
            videoView.setupPlayer(new PlayerSource(videoURL));
        } catch (PlayerException e) {
            // A PlayerException is only printed, so the caller gets no sign that setup failed.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource id comes from the "layout" argument, so the fragment must be created
        // with arguments that contain it.
        contentView = inflater.inflate(
                getActivity().getResources().getLayout(getArguments().getInt("layout")),
                container, false);
        renderLayout();

        Configuration configuration = getResources().getConfiguration();
        int defaultConfig = configuration.orientation;
        // A saved "config" value wins over the current resource orientation.
        orientation = savedInstanceState != null
                ? savedInstanceState.getInt("config", defaultConfig) : defaultConfig;

        setupPlayer();
        // The overlay is built from videoView, so setupPlayer has to run first.
        playbackHelper = new WatermarkOverlay(getActivity(), videoView);
        ExecutorService helperExecutor = Executors.newSingleThreadExecutor();
        helperExecutor.execute(new TaggedRunnable(17, playbackHelper));
        // shutdown lets the submitted task finish but accepts no more work, so the worker thread
        // ends after that one task.
        helperExecutor.shutdown();

        if (hideHandler == null)
            hideHandler = new Handler();
        else
            hideHandler.removeCallbacksAndMessages(null);

        onPlayerReady();

        // Registered for auto-rotate setting changes until onDestroyView.
        settingsObserver = new OrientationObserver(this, new Handler());
        getActivity().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, settingsObserver);
        // OrientationObserver calls canDetectOrientation and disable on this object.
        this.orientationObserver = new AutoRotateListener(this, getActivity());

        setupPlaylistClick();

        if (playlistEnabled)
            playlistButton.setVisibility(View.VISIBLE);
        else
            playlistButton.setVisibility(View.GONE);

        // Assigned before applyOrientation below, which calls setScreenMode on it.
        playerController = videoView.getController();
        videoView.setCallbacks(new PlayerCallbacks());

        Bundle arguments = getArguments();
        String actualTime = arguments.getString("actualTime");
        // A missing "actualTime" argument is passed on as null.
        onActualTimeChanged(actualTime, false);
        // Runs last so the listeners and controller reflect the starting orientation.
        applyOrientation();

        return contentView;
    }

    public void onActualTimeChanged(String time, Boolean isIncrement) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Config", orientation);
    }

    /**
     * True when the package manager reports the freeform window feature or the global
     * "enable_freeform_support" setting is non-zero, with 0 as the default when that setting is
     * absent.
     */
    private boolean isMultiWindow(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("android.software.freeform_window_management")
                || Settings.Global.getInt(activity.getContentResolver(), "enable_freeform_support", 0) != 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView and playerController are both set in onCreateView, so the videoView check also
        // covers the controller.
        if (videoView != null) playerController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) playerController.release();

        // The Handler is created on the calling thread's looper and resets ignoreNextChange 100 ms
        // after resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ignoreNextChange) ignoreNextChange = false;
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        getActivity().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was created.
        if (playbackHelper != null)
            playbackHelper.markFinished();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity once detached.
        orientationListener = null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The HUD's extra button; does nothing before the HUD exists. Hiding the button leaves its
     * click listener in place.
     */
    public final void setSkipButtonVisible(boolean value) {
        videoView.showOptionButton(value, this);
    }

    public VideoPlayer playerController;

}
