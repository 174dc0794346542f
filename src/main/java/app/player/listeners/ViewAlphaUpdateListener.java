/*
 * Applies each animation frame's value to the alpha of the shared AnimationHelper's top controls,
 * bottom controls and overlay view; null views are skipped.
 */
package app.player.listeners;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationHelper controls;

    public ViewAlphaUpdateListener(AnimationHelper controls) {
        this.controls = controls;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        AnimationHelper controls = this.controls;
        controls.getClass();

        // The cast fails if the animator yields non-Float values; at alpha 0 a view is invisible
        // but still laid out and still receives touches.
        float q = (Float) animator.getAnimatedValue();
        if (controls.topControls != null) {
            controls.topControls.setAlpha(q);
        }

        if (controls.bottomControls != null) {
            controls.bottomControls.setAlpha(q);
        }

        View overlayView = controls.overlayView;
        if (overlayView != null) {
            overlayView.setAlpha(q);
        }

    }
}
