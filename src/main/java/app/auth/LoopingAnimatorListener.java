package app.auth;

import android.animation.Animator;

/*
 * Restarts the animation every time it ends, so that it loops.
 */
public final class LoopingAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
    	// Also runs after cancel() and end(), so neither stops the loop; remove this listener
    	// first.
    	animation.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onAnimationStart(Animator animation) { }
}
