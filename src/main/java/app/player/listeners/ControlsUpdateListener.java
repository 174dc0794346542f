/*
 * Forwards each frame of a ValueAnimator to AnimationHelper.setProgress, so the helper's progress
 * follows the animated value.
 */
package app.player.listeners;

import android.animation.ValueAnimator;

public final class ControlsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationHelper controls;

    public ControlsUpdateListener(AnimationHelper controls) {
        this.controls = controls;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AnimationHelper this$0 = this.controls;
        this$0.getClass();
        // Assumes the animator yields Float values; any other type fails this cast.
        float f = (Float) animation.getAnimatedValue();

        this$0.setProgress(f);
    }
}
