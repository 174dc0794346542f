/*
 * Passes each animation frame's Float value to a target: with caser 0 it stores the value in the
 * DefaultTimeBar field L and calls invalidate with a, and with any other caser it hands the value
 * to AnimationHelper.setValue. The animator must produce Float values, or the cast throws
 * ClassCastException.
 */
package app.player.listeners;

import android.animation.ValueAnimator;

import androidx.media3.ui.DefaultTimeBar;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    public final int caser;
    public final Object target;

    public AnimatorUpdateHandler(int kase, Object target) {
        this.caser = kase;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (caser) {
            case 0:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) target;
                defaultTimeBar.L = (Float) animation.getAnimatedValue();
                defaultTimeBar.invalidate(defaultTimeBar.a);
                break;
            default:
                AnimationHelper animationHelper = (AnimationHelper) target;
                animationHelper.setValue((Float) animation.getAnimatedValue());
                break;
        }
    }
}
