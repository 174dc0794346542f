/*
 * Touch handler that asks the view's ancestors not to intercept the gesture, returning false so
 * the view still processes the touch.
 */
package app.question;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchListener implements View.OnTouchListener {
    public ParentTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
