/*
 * Called for each animation frame, it reads the animator's current value as an int color and
 * paints it as the background of the EditText given at construction; the animator must produce
 * Integer values or the cast throws.
 */
package app.auth;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

/** Applies the animated color value as the view's background color. */
public final class EditTextColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public EditTextColorUpdater(EditText view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final int alphaRed = (int) valueAnimator.getAnimatedValue();
        view.setBackgroundColor(alphaRed);
    }
}
