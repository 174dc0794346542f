/*
 * Turns touches on the video surface into player actions. Double taps on the left or right third
 * seek back or forward ten seconds and show an animated label. Single taps pass through as a click
 * on the control view, and a pinch switches the player's resize mode. onTouch feeds every event to
 * a scale detector and a gesture detector. Three runnables share the tap state: seekRunnable moves
 * the player, resetRunnable ends a burst of double taps, and hideRunnable hides the overlay.
 */
package app.player5;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralronia.aegis.R;
import com.ralronia.aegis.player.VdoPlayerSupportFragment;
import com.ralronia.aegis.ui.view.VdoPlayerControlView;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.ralronia.aegis.ui.view.a_2;

import java.util.Locale;

import androidx.fragment.app.FragmentActivity;
import util.CharTable;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    public final VdoPlayerControlView controlView;
    /**
     * Product of the pinch steps since onScaleBegin; it stays 0 until the first pinch begins.
     */
    public float scaleFactor = 0f;
    public final RelativeLayout overlayLayout;
    public final TextView leftLabel;
    public final TextView rightLabel;
    public final Animation rightAnimation, leftAnimation;
    /**
     * A double tap clears this and resetRunnable restores it, so single taps during a double-tap
     * burst don't click the controls.
     */
    public boolean singleTapEnabled = true;

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    /**
     * handler is bound to the looper of the constructing thread and mainHandler to the main
     * looper.
     */
    public Handler handler = new Handler();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Running total shown in the label. Three left double taps in a burst give -10, -20, then -30,
     * until resetRunnable sets it back to 0. seekStepSeconds is the ±10 that each seekRunnable run
     * applies.
     */
    public int seekOffsetSeconds = 0;
    public int seekStepSeconds = 0;

    public final GestureHost host;

    public PlayerGestureListener(FragmentActivity context, VdoPlayerControlView controlView, RelativeLayout overlayLayout, TextView rightLabel, TextView leftLabel, a_2 host) {
        this.controlView = controlView;
        this.overlayLayout = overlayLayout;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.scaleDetector = new ScaleGestureDetector(context.getBaseContext(), this);
        this.gestureDetector = new GestureDetector(context, this);
        this.host = host;

        rightAnimation = AnimationUtils.loadAnimation(context, R.anim.timer_animation_right);
        leftAnimation = AnimationUtils.loadAnimation(context, R.anim.timer_animation_left);

        // Both animations share one listener, so a tap on either side restarts the same hide
        // timer.
        leftAnimation.setAnimationListener(animationListener);
        rightAnimation.setAnimationListener(animationListener);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        // Double taps are ignored while controlView.L is visible, while y0 is true, or while d is
        // false; returning false leaves the event unconsumed.
        if (controlView.L.getVisibility() == View.VISIBLE) return false;
        if (controlView.y0 || !controlView.d) return false;

        // Only the middle three fifths of the height count. For a 1080×600 view, a tap at x=300,
        // y=100 is left of 360 but above 120, so nothing seeks, yet true is still returned.
        int w = controlView.getWidth();
        int h = controlView.getHeight();

        // Double tap on the left third rewinds, on the right third fast-forwards, by 10 seconds
        if (e.getX() < w / 3f && e.getY() > h / 5d && e.getY() < (4 * h) / 5d) {
            singleTapEnabled = false;
            controlView.r(true);
            mainHandler.removeCallbacks(resetRunnable);
            // Removing and then reposting moves the reset to 500 ms after the latest double tap,
            // so a quick burst keeps adding to seekOffsetSeconds.
            mainHandler.postDelayed(resetRunnable, 500);
            seekOffsetSeconds -= 10;
            seekStepSeconds = -10;
            // The player moves one step per tap, while the label shows the total for the burst.
            handler.post(seekRunnable);
            overlayLayout.setVisibility(View.VISIBLE);
            leftLabel.setVisibility(View.VISIBLE);
            // Left offsets are already negative, so the format adds no sign; the right label adds
            // its own +.
            leftLabel.setText(String.format(Locale.getDefault(), "%d Seconds", seekOffsetSeconds));
            leftLabel.startAnimation(leftAnimation);
        } else if (e.getX() > (2 * w) / 3f && e.getY() > h / 5d && e.getY() < (4 * h) / 5d) {
            singleTapEnabled = false;
            controlView.r(true);
            mainHandler.removeCallbacks(resetRunnable);
            mainHandler.postDelayed(resetRunnable, 500);
            seekOffsetSeconds += 10;
            seekStepSeconds = 10;
            handler.post(seekRunnable);
            overlayLayout.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
            rightLabel.setText(String.format(Locale.getDefault(), "+%d Seconds", seekOffsetSeconds));
            rightLabel.startAnimation(rightAnimation);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets GestureDetector go on to report taps and double taps for
        // this gesture.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (singleTapEnabled) {
            controlView.performClick();
        }
        return super.onSingleTapConfirmed(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to both detectors, and returning true claims the whole touch stream for
        // the view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // getScaleFactor is relative to the previous scale event, so the steps are multiplied to
        // give the total factor of the pinch for onScaleEnd.
        this.scaleFactor *= detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Resets the product to 1 so each pinch is measured on its own.
        this.scaleFactor = 1f;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // A net spread such as steps 1.2 × 1.1 = 1.32 picks resize mode 4. A net pinch or no
        // change, such as 0.9 × 1.05 = 0.945, picks mode 0. The mode is set only when l differs,
        // and l is updated to match.
        if (scaleFactor > 1) {
            VdoPlayerSupportFragment playerFragment = ((a_2) host).a.this$0.e;
            if (playerFragment != null) {
                playerFragment.k.b();
                if (playerFragment.l != 4) {
                    playerFragment.l = 4;
                    playerFragment.a.setResizeMode(4);
                }
            }
        } else {
            VdoPlayerSupportFragment playerFragment = ((a_2) host).a.this$0.e;
            if (playerFragment != null) {
                playerFragment.k.b();
                if (playerFragment.l != 0) {
                    playerFragment.l = 0;
                    playerFragment.a.setResizeMode(0);
                }
            }
        }
    }

    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Earlier posts are removed, so the overlay hides 1.5 s after the last tap.
            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, 1500);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Seeks by one step relative to the player's current position, so each tap posts its own run.
     * Nothing happens while fragment.localPlayer is null. seeking stays true until resetRunnable clears it.
     */
    public Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            VdoPlayerUIFragment fragment = ((a_2) host).a.this$0;
            fragment.D.b();
            if (fragment.localPlayer != null) {
                PlayerControlView2 controls = fragment.f;
                controls.seeking = true;
                com.ralronia.aegis.player.b_2 controlsPlayer = controls.player;
                if (controlsPlayer != null) {
                    controlsPlayer.b();
                }
                // The seekbar and the player get the same target: current position plus the step
                // in milliseconds. For example, at 42,000 ms a -10 step gives 32,000.
                fragment.f.setSeekbarProgress((int) (fragment.localPlayer.d() + seekStepSeconds * 1000));
                com.ralronia.aegis.player.b_2 player = fragment.localPlayer;
                player.seekTo(seekStepSeconds * 1000L + player.d());
            }
        }
    };

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 500 ms after the last double tap; it ends the burst, re-enables single taps and
            // clears seeking.
            controlView.r(false);
            seekOffsetSeconds = 0;
            singleTapEnabled = true;
            PlayerControlView2 controls = ((a_2) host).a.this$0.f;
            controls.seeking = false;
            com.ralronia.aegis.player.b_2 player = controls.player;
            // The loader shows only when the player's b() returns 2; with no player, 1 is used, so
            // the loader stays hidden.
            controls.setLoaderVisible((player != null ? player.b() : 1) == 2);
        }
    };

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The overlay and both labels are hidden together, whichever side was tapped.
                overlayLayout.setVisibility(View.GONE);
                leftLabel.setVisibility(View.GONE);
                rightLabel.setVisibility(View.GONE);
            } catch (Exception e) {
                e.getLocalizedMessage();
                char[] chars = CharTable.chars;
            }
        }
    };

    public interface GestureHost {
    }
}
