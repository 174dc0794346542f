package app.auth;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that makes a view visible as soon as its
 * animation starts.
 */
public final class VisibilityOnStartListener implements Animation.AnimationListener {

    public final View view;

    /**
     * Pairs with scaleIn, which hides the view, so the view stays hidden until scaling actually
     * begins.
     */
    public VisibilityOnStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
