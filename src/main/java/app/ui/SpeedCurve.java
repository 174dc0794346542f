/*
 * Pairs an accelerate mapping and a decelerate mapping of an animation fraction with a speed
 * factor derived from them. The linear curve returns the fraction unchanged from both mappings and
 * keeps the base factor of 1. The accelerate-decelerate curve uses platform interpolators with
 * factor 3 and computes its factor as 1 divided by the sum of the decelerated fraction and one
 * minus the accelerated fraction.
 */
package app.ui;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public abstract class SpeedCurve
{
    public static final LinearSpeedCurve            linear               = new LinearSpeedCurve();
    public static final AccelerateDecelerateCurve   ACCELERATE_DECELERATE = new AccelerateDecelerateCurve();

    public abstract float accelerate(float fraction);

    public abstract float decelerate(float fraction);

    /**
     * The base factor is 1 for every fraction; only AccelerateDecelerateCurve overrides it.
     */
    public float speedFactor(float fraction)
    {
        return 1.0f;
    }

    public static final class LinearSpeedCurve extends SpeedCurve
    {
        @Override
        public final float accelerate(float fraction)
        {
            return fraction;
        }

        @Override
        public final float decelerate(float fraction)
        {
            return fraction;
        }
    }

    public static final class AccelerateDecelerateCurve extends SpeedCurve
    {
        public final AccelerateInterpolator accelerator = new AccelerateInterpolator(3);
        public final DecelerateInterpolator decelerator = new DecelerateInterpolator(3);

        public AccelerateDecelerateCurve()
        {
            super();
        }

        @Override
        public final float accelerate(float fraction)
        {
            return accelerator.getInterpolation(fraction);
        }

        @Override
        public final float decelerate(float fraction)
        {
            return decelerator.getInterpolation(fraction);
        }

        /**
         * The factor equals 1 at fractions 0 and 1 and drops in between as the curves diverge. At
         * 0.5, accelerate gives 0.5^6 ≈ 0.0156 and decelerate gives 1 − 0.5^6 ≈ 0.984, so the
         * factor is 1/1.969 ≈ 0.51.
         */
        @Override
        public final float speedFactor(float fraction)
        {
            final float scaleUp     = 1.0f - accelerate(fraction);
            return 1.0f / (decelerate(fraction) + scaleUp);
        }
    }
}
