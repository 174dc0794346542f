/*
 * Adapts an Easing curve to Android's Interpolator: each fraction goes to Easing.get, and the
 * double result is narrowed to float.
 */
package app.motion;

import android.view.animation.Interpolator;

import easing.Easing;

public final class InterpolatorWrapper implements Interpolator {
    public final Easing easing;

    public InterpolatorWrapper(Easing easing) {
        this.easing = easing;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float fraction) {
        return (float) this.easing.get(fraction);
    }
}
