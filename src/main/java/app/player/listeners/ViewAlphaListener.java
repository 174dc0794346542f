/*
 * Fades the player controls by applying the animator's current value as the alpha of the top
 * controls, bottom controls and overlay view, skipping any that are null.
 */
package app.player.listeners;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationHelper controls;

    public ViewAlphaListener(AnimationHelper controls) {
        this.controls = controls;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AnimationHelper this$0 = this.controls;
        this$0.getClass();
        // The animator must supply Float values; 0 makes the views fully transparent and 1 fully
        // opaque.
        float t = (Float) animation.getAnimatedValue();

        View topControls = this$0.topControls;
        if (topControls != null) {
            topControls.setAlpha(t);
        }

        View bottomControls = this$0.bottomControls;
        if (bottomControls != null) {
            bottomControls.setAlpha(t);
        }

        View overlayView = this$0.overlayView;
        if (overlayView != null) {
            overlayView.setAlpha(t);
        }
    }
}
