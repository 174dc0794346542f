/*
 * Performs one of two deferred updates on the shared AnimationHelper, chosen by the code given at
 * construction. Code 0 starts the show animation and schedules the hide task on the root view two
 * seconds later. Any other code applies the current compact flag to the overlay, the time bar's
 * bottom margin and state, and every auto-hide view. The layout-change listener posts it with code
 * 1, so these view changes happen after layout rather than during it.
 */
package app.player.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;

import com.ralronia.aegis.R;

import java.util.Iterator;

import runner.DelayedTask;

public final class ControlsRunnable implements Runnable {
    public final int controlsRunnable;
    public final AnimationHelper input;

    public ControlsRunnable(AnimationHelper animationHelper, int i) {
        this.controlsRunnable = i;
        this.input = animationHelper;
    }


    @Override
    public final void run() {
        switch (this.controlsRunnable) {
            case 0: {
                AnimationHelper this$0 = this.input;
                this$0.showAnimator.start();
                DelayedTask hideTask = this$0.hideTask;
                // Hiding is scheduled 2000 ms after the show animation starts, not after it ends.
                this$0.rootView.postDelayed(hideTask, 2000L);
                break;
            }
            default: {
                // Applies the compact or full layout to the controls.
                AnimationHelper this$02 = this.input;
                View overlayView = this$02.overlayView;
                if (overlayView != null) {
                    // The overlay is VISIBLE (0) in compact mode and INVISIBLE (4) otherwise, so
                    // it keeps its space in the layout.
                    overlayView.setVisibility(this$02.compact ? 0 : 4);
                }
                if (this$02.timeBar != null) {
                    // Full mode restores the dimension resource as the bottom margin under the
                    // progress bar; compact mode drops it to 0.
                    int z = this$02.rootView.getResources()
                            .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this$02.timeBar.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = this$02.compact ? 0 : z;
                        this$02.timeBar.setLayoutParams(layoutParams);
                    }
                    View timeBar = this$02.timeBar;
                    if (timeBar instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) timeBar;
                        // The update chosen depends on compact first, then on state: compact,
                        // state 1 and any state other than 3 each set different values, while
                        // state 3 in full mode leaves the bar as it is.
                        if (this$02.compact) {
                            if (defaultTimeBar.K.isStarted()) {
                                defaultTimeBar.K.cancel();
                            }
                            defaultTimeBar.M = true;
                            defaultTimeBar.L = 0.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.a);
                        } else if (this$02.state == 1) {
                            if (defaultTimeBar.K.isStarted()) {
                                defaultTimeBar.K.cancel();
                            }
                            defaultTimeBar.M = false;
                            defaultTimeBar.L = 0.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.a);
                        } else if (this$02.state != 3) {
                            if (defaultTimeBar.K.isStarted()) {
                                defaultTimeBar.K.cancel();
                            }
                            defaultTimeBar.M = false;
                            defaultTimeBar.L = 1.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.a);
                        }
                    }
                }
                Iterator<View> iterator = this$02.autoHideViews.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        View view = iterator.next();
                        // Each auto-hide view is made INVISIBLE only when compact and isHideable
                        // allows it; every other view is made visible, so leaving compact mode
                        // restores them all.
                        view.setVisibility(this$02.compact && AnimationHelper.isHideable(view) ? 4 : 0);
                    } else {
                        break;
                    }
                }
                break;
            }
        }
    }
}
