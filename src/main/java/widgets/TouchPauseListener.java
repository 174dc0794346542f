package widgets;

import android.view.MotionEvent;
import android.view.View;

public final class TouchPauseListener implements View.OnTouchListener {
  public final Carousel carousel;

  public TouchPauseListener(Carousel carousel) {
    this.carousel = carousel;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
        // Only DOWN, UP and CANCEL change the flag; other actions leave it as it was.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            carousel.userTouching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            carousel.userTouching = false;
        }
        // Returning false leaves the event unconsumed so the pager still handles the swipe.
        return false;
  }
}
