/*
 * Lets a card view be dragged sideways and dismissed. On a down event it records the start
 * positions, on a move it shifts and fades the view, and on release it either slides the view off
 * screen or snaps it back. When the slide ends, the callback is cast to ProfileUpdateFragment,
 * which hides the card whose root view was swiped.
 */
package app.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.api2.ApiEndpoints;
import app.home.videos.ProfileUpdateFragment;

public final class SwipeDismissListener implements View.OnTouchListener {
    public Callback callback;
    public int downX = 0;
    public int viewX = 0;
    public int deltaX = 0;
    public int swipePercent = 0;
    public boolean swipingLeft = true;

    public interface Callback {
    }

    public SwipeDismissListener(Callback callback) {
        this.callback = callback;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Masking with 255 strips the pointer index. The values 0, 1, 2 and 3 are the MotionEvent
        // down, up, move and cancel actions.
        switch (event.getAction() & 255) {
            case 0:
                this.viewX = (int) view.getX();
                // Raw screen coordinates are used, so moving the view under the finger does not
                // shift the measured delta.
                this.downX = (int) event.getRawX();
                this.swipePercent = 0;
                break;
            case 1:
            // A cancel always restores the view, because the slide-off branch also requires
            // ACTION_UP.
            case 3:
                this.downX = 0;
                // A lifted finger past the threshold slides the view off screen
                if (this.swipePercent >= 22 && event.getAction() == MotionEvent.ACTION_UP) {
                    // The start offset is relative to the current x, so the view ends at minus or
                    // plus ApiEndpoints.screenWidth.
                    Animation translateAnimation = new TranslateAnimation(0.0f, (this.swipingLeft ? -ApiEndpoints.screenWidth : ApiEndpoints.screenWidth) - view.getX(), 0.0f, 0.0f);
                    translateAnimation.setDuration(200);
                    translateAnimation.setRepeatCount(0);
                    translateAnimation.setStartOffset(0);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public final void onAnimationRepeat(Animation animation) {
                        }

                        public final void onAnimationStart(Animation animation) {
                        }

                        public final void onAnimationEnd(Animation animation) {
                            ProfileUpdateFragment fragment = (ProfileUpdateFragment) SwipeDismissListener.this.callback;
                            if (view == fragment.updateProfileHolder.root) {
                                fragment.hideCard(1);
                            } else if (view == fragment.verifyPhoneHolder.root) {
                                fragment.hideCard(0);
                            }
                        }
                    });
                    view.startAnimation(translateAnimation);
                    break;
                }
                view.setX((float) this.viewX);
                view.setAlpha(1.0f);
                break;
            case 2:
                this.deltaX = ((int) event.getRawX()) - this.downX;
                if (this.deltaX < 0) {
                    this.swipingLeft = true;
                } else {
                    this.swipingLeft = false;
                }
                // The percent is an integer share of the view's width. A 90 px drag on a 400 px
                // view gives 9000 / 400 = 22, which exactly meets the dismiss threshold.
                this.swipePercent = (Math.abs(this.deltaX) * 100) / view.getWidth();
                view.setX((float) (this.viewX + this.deltaX));
                // Alpha drops 1.5 points per percent. At 20 percent it is 0.7, and from 60 percent
                // on it stays at the 0.1 floor.
                float f = (100.0f - (((float) this.swipePercent) * 1.5f)) / 100.0f;
                if (f <= 0.1f) {
                    f = 0.1f;
                }
                view.setAlpha(f);
                break;
        }
        // The event counts as consumed only after a move has produced a nonzero percent. A down
        // event resets the percent, so the down event itself returns false.
        if (this.swipePercent <= 0) {
            return false;
        }
        return true;
    }
}
