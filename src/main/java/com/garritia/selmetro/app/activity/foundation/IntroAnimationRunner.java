/*
 * Starts the intro screen's looping card animation around the centre view. Six image cards each
 * run an AnimatorSet of six path animators along one shared circle, each card entering the same
 * index cycle at a different point. A Handler loop then shows the cards, rotates the title through
 * topicNames and re-posts itself every long-plus-short duration for as long as the fragment has a
 * view and this runner still owns the centre view's tag. Last, the welcome text scales in and the
 * two side texts slide in from opposite sides.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Path;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.garritia.selmetro.app.R;

import app.auth.AnimationUtils2;
import app.auth.RepeatingAnimatorListener;
import app.auth.RepeatingAnimatorListenerTwo;
import app.auth.RepeatingAnimatorListenerThree;
import app.auth.RepeatingAnimatorListenerFour;
import app.auth.RepeatingAnimatorListenerFive;

public final class IntroAnimationRunner implements Runnable {
  /**
   * Fragment whose views, durations and title index this runner reads and changes; the posted loop
   * keeps a reference to it through this field.
   */
  public final IntroScreen.ResourcesFragment screen;

    public IntroAnimationRunner(IntroScreen.ResourcesFragment screen) {
      this.screen = screen;
    }

    @Override
    public final void run() {
      // Positions and sizes are read when run() executes; before layout they read as 0, which
      // pulls the circle and the slide offsets toward the origin.
      View view = screen.centerView;
      Context context = screen.getActivity();

      RelativeLayout imageCard1 = screen.imageCard1;
      RelativeLayout imageCard2 = screen.imageCard2;
      RelativeLayout imageCard3 = screen.imageCard3;
      RelativeLayout imageCard4 = screen.imageCard4;
      RelativeLayout imageCard5 = screen.imageCard5;
      RelativeLayout imageCard6 = screen.imageCard6;

      int largeAnimationDuration = screen.animDurationLong;
      int smallAnimationDuration = screen.animDurationShort;

      int pathRadius = context.getResources().getDimensionPixelOffset(R.dimen.intro_resources_anim_circle_radius);
      // Centre is moved up and left by half of imageCard1's size using integer division; e.g. a
      // centre view at x=400 and a 101-px wide card give 400 - 50 = 350, and every card then uses
      // this one card's size.
      float pathCenterX = view.getX() - imageCard1.getWidth() / 2;
      float pathCenterY = view.getY() - imageCard1.getHeight() / 2;

      // One clockwise circle shared by all six cards.
      Path imageCardPath = new Path();
      imageCardPath.addCircle(pathCenterX, pathCenterY, pathRadius, Path.Direction.CW);

      // The index arguments walk the cycle 0 to 5 in order, starting here at 4; across all cards
      // the last argument is always 1 beside index 3, 2 beside index 4 and 0 otherwise.
      AnimatorSet imageCard1Animation = new AnimatorSet();
      imageCard1Animation.addListener(new RepeatingAnimatorListener());

      imageCard1Animation.playSequentially(AnimationUtils2.createPathAnimator(imageCard1, smallAnimationDuration, imageCardPath, largeAnimationDuration, 4, 2),
          AnimationUtils2.createPathAnimator(imageCard1, smallAnimationDuration, imageCardPath, largeAnimationDuration, 5, 0),
          AnimationUtils2.createPathAnimator(imageCard1, smallAnimationDuration, imageCardPath, largeAnimationDuration, 0, 0),
          AnimationUtils2.createPathAnimator(imageCard1, smallAnimationDuration, imageCardPath, largeAnimationDuration, 1, 0),
          AnimationUtils2.createPathAnimator(imageCard1, smallAnimationDuration, imageCardPath, largeAnimationDuration, 2, 0),
          AnimationUtils2.createPathAnimator(imageCard1, smallAnimationDuration, imageCardPath, largeAnimationDuration, 3, 1));
      // Each set is started straight away, so all six sets start in the same call without waiting
      // on one another.
      imageCard1Animation.start();

      // Same cycle entered at index 3, one step ahead of imageCard1's start.
      AnimatorSet imageCard6Animation = new AnimatorSet();
      imageCard6Animation.addListener(new RepeatingAnimatorListener());

      imageCard6Animation.playSequentially(AnimationUtils2.createPathAnimator(imageCard6, smallAnimationDuration, imageCardPath, largeAnimationDuration, 3, 1),
          AnimationUtils2.createPathAnimator(imageCard6, smallAnimationDuration, imageCardPath, largeAnimationDuration, 4, 2),
          AnimationUtils2.createPathAnimator(imageCard6, smallAnimationDuration, imageCardPath, largeAnimationDuration, 5, 0),
          AnimationUtils2.createPathAnimator(imageCard6, smallAnimationDuration, imageCardPath, largeAnimationDuration, 0, 0),
          AnimationUtils2.createPathAnimator(imageCard6, smallAnimationDuration, imageCardPath, largeAnimationDuration, 1, 0),
          AnimationUtils2.createPathAnimator(imageCard6, smallAnimationDuration, imageCardPath, largeAnimationDuration, 2, 0));
      imageCard6Animation.start();

      // Enters the cycle at index 2.
      AnimatorSet imageCard5Animation = new AnimatorSet();
      imageCard5Animation.addListener(new RepeatingAnimatorListenerTwo());

      imageCard5Animation.playSequentially(AnimationUtils2.createPathAnimator(imageCard5, smallAnimationDuration, imageCardPath, largeAnimationDuration, 2, 0),
          AnimationUtils2.createPathAnimator(imageCard5, smallAnimationDuration, imageCardPath, largeAnimationDuration, 3, 1),
          AnimationUtils2.createPathAnimator(imageCard5, smallAnimationDuration, imageCardPath, largeAnimationDuration, 4, 2),
          AnimationUtils2.createPathAnimator(imageCard5, smallAnimationDuration, imageCardPath, largeAnimationDuration, 5, 0),
          AnimationUtils2.createPathAnimator(imageCard5, smallAnimationDuration, imageCardPath, largeAnimationDuration, 0, 0),
          AnimationUtils2.createPathAnimator(imageCard5, smallAnimationDuration, imageCardPath, largeAnimationDuration, 1, 0));
      imageCard5Animation.start();

      // Enters the cycle at index 1.
      AnimatorSet imageCard4Animation = new AnimatorSet();
      imageCard4Animation.addListener(new RepeatingAnimatorListenerThree());

      imageCard4Animation.playSequentially(AnimationUtils2.createPathAnimator(imageCard4, smallAnimationDuration, imageCardPath, largeAnimationDuration, 1, 0),
          AnimationUtils2.createPathAnimator(imageCard4, smallAnimationDuration, imageCardPath, largeAnimationDuration, 2, 0),
          AnimationUtils2.createPathAnimator(imageCard4, smallAnimationDuration, imageCardPath, largeAnimationDuration, 3, 1),
          AnimationUtils2.createPathAnimator(imageCard4, smallAnimationDuration, imageCardPath, largeAnimationDuration, 4, 2),
          AnimationUtils2.createPathAnimator(imageCard4, smallAnimationDuration, imageCardPath, largeAnimationDuration, 5, 0),
          AnimationUtils2.createPathAnimator(imageCard4, smallAnimationDuration, imageCardPath, largeAnimationDuration, 0, 0));
      imageCard4Animation.start();

      // Enters the cycle at index 0, the plain order.
      AnimatorSet imageCard3Animation = new AnimatorSet();
      imageCard3Animation.addListener(new RepeatingAnimatorListenerFour());

      imageCard3Animation.playSequentially(AnimationUtils2.createPathAnimator(imageCard3, smallAnimationDuration, imageCardPath, largeAnimationDuration, 0, 0),
          AnimationUtils2.createPathAnimator(imageCard3, smallAnimationDuration, imageCardPath, largeAnimationDuration, 1, 0),
          AnimationUtils2.createPathAnimator(imageCard3, smallAnimationDuration, imageCardPath, largeAnimationDuration, 2, 0),
          AnimationUtils2.createPathAnimator(imageCard3, smallAnimationDuration, imageCardPath, largeAnimationDuration, 3, 1),
          AnimationUtils2.createPathAnimator(imageCard3, smallAnimationDuration, imageCardPath, largeAnimationDuration, 4, 2),
          AnimationUtils2.createPathAnimator(imageCard3, smallAnimationDuration, imageCardPath, largeAnimationDuration, 5, 0));
      imageCard3Animation.start();

      // Enters the cycle at index 5, so the six cards cover all six start indexes.
      AnimatorSet imageCard2Animation = new AnimatorSet();
      imageCard2Animation.addListener(new RepeatingAnimatorListenerFive());

      imageCard2Animation.playSequentially(AnimationUtils2.createPathAnimator(imageCard2, smallAnimationDuration, imageCardPath, largeAnimationDuration, 5, 0),
          AnimationUtils2.createPathAnimator(imageCard2, smallAnimationDuration, imageCardPath, largeAnimationDuration, 0, 0),
          AnimationUtils2.createPathAnimator(imageCard2, smallAnimationDuration, imageCardPath, largeAnimationDuration, 1, 0),
          AnimationUtils2.createPathAnimator(imageCard2, smallAnimationDuration, imageCardPath, largeAnimationDuration, 2, 0),
          AnimationUtils2.createPathAnimator(imageCard2, smallAnimationDuration, imageCardPath, largeAnimationDuration, 3, 1),
          AnimationUtils2.createPathAnimator(imageCard2, smallAnimationDuration, imageCardPath, largeAnimationDuration, 4, 2));
      imageCard2Animation.start();

      // The no-argument Handler binds to the calling thread's Looper, so run() has to execute on a
      // thread that has one, such as the main thread.
      final Handler handler = new Handler();
      // The latest run marks the centre view; an earlier run's loop ends at its next tick.
      view.setTag(this);
      // Shows the cards, cycles the title text and re-posts itself every round.
      Runnable runnable = new Runnable() {
        @Override
        public void run() {
          // Returning without re-posting is what ends the loop, either when the fragment's view is
          // gone or when a newer runner has retagged the centre view.
          if (screen.getView() == null || screen.centerView.getTag() != IntroAnimationRunner.this) {
            return;
          }
          // Visibility is set on every tick, so after the first tick these calls change nothing.
          screen.imageCard1.setVisibility(View.VISIBLE);
          screen.imageCard2.setVisibility(View.VISIBLE);
          screen.imageCard3.setVisibility(View.VISIBLE);
          screen.imageCard4.setVisibility(View.VISIBLE);
          screen.imageCard5.setVisibility(View.VISIBLE);
          screen.imageCard6.setVisibility(View.VISIBLE);

          // currentIndex lives on the fragment and wraps from 5 to 0, so topicNames needs at least
          // six entries; e.g. a tick at index 5 shows topicNames[5] and the next shows
          // topicNames[0].
          screen.titleText.setText(screen.topicNames[screen.currentIndex]);
          if (++screen.currentIndex > 5) {
            screen.currentIndex = 0;
          }

          // Later ticks re-read the durations from the fragment, while the first post uses the
          // values captured at the top of run().
          handler.postDelayed(this, screen.animDurationLong + screen.animDurationShort);
        }
      };
      // First tick fires after one long plus one short duration, e.g. 2000 + 500 gives 2500 ms.
      handler.postDelayed(runnable, largeAnimationDuration + smallAnimationDuration);

      screen.inspiringText.setText("Inspiring");
      screen.innovationText.setText("Innovation");

      screen.selmeTroText.setText("Welcome to SelmeTro");
      View selmeTroText = screen.selmeTroText;
      // Scale-in is built by AnimationUtils2 with IntroScreen's bounce interpolator and started on
      // the welcome text itself.
      selmeTroText.startAnimation(AnimationUtils2.scaleIn(selmeTroText, smallAnimationDuration,
          IntroScreen.bounceInterpolator, 500, 0.1f, 1.0f, true));

      View view3 = screen.inspiringText;
      // The offset -(left + width) would place the text's right edge on its parent's left edge;
      // e.g. left 40 and width 200 give -240.
      AnimationUtils2.translateIn(view3, smallAnimationDuration, IntroScreen.chartHelper, smallAnimationDuration * 2,
          -(view3.getLeft() + screen.inspiringText.getWidth()), 0.0f, 0.0f);

      View view2 = screen.innovationText;
      // Matches the fourth argument given for inspiringText, twice the short duration.
      int totalAnimationDuration = smallAnimationDuration * 2;
      // Offset right + width is positive, the opposite sign to inspiringText's; e.g. right 300 and
      // width 200 give 500.
      AnimationUtils2.translateIn(view2, smallAnimationDuration, IntroScreen.chartHelper, totalAnimationDuration,
          view2.getRight() + screen.innovationText.getWidth(), 0.0f, 0.0f);
    }
  }
