package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends LoadingButton's circular reveal: a shrinking view is hidden when it ends, a growing one is
 * shown when it starts and enabled again when it ends.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    private boolean hiding;

    public RevealAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        hiding = view.getVisibility() == View.VISIBLE;
        if (!hiding) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (hiding) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setEnabled(true);
        }
    }
}
