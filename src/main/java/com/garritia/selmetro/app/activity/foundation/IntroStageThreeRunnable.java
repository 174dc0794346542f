/*
 * Slides the class, assignment and test cards in from alternating sides. Once the last card lands,
 * it enlarges the class card, widens the three score bars and starts the number counters. Only the
 * test card's end listener drives the second phase, so changing that card's offset or duration
 * moves everything after it. Each slide covers the full screen width taken from ApiEndpoints.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import app.auth.AnimationUtils2;
import app.auth.NumberCountTimer;
import app.auth.NumberCountTimerStarter;
import app.api2.ApiEndpoints;

public final class IntroStageThreeRunnable implements Runnable {

    public final IntroScreen.PerformanceFragment screen;

    public IntroStageThreeRunnable(IntroScreen.PerformanceFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Cards alternate sides: negative screenWidth starts to the left of the final spot,
        // positive to the right. Each slide lasts 400 ms at offsets 400, 600 and 800 ms, so the
        // last ends at 1200 ms.
        TranslateAnimation classCardTranslation
                = new TranslateAnimation(-ApiEndpoints.screenWidth, 0, 0, 0);
        classCardTranslation.setDuration(400);
        classCardTranslation.setStartOffset(400);
        classCardTranslation.setFillAfter(true);
        classCardTranslation.setInterpolator(IntroScreen.chartHelper);
        screen.classCard.startAnimation(classCardTranslation);

        TranslateAnimation assignmentCardTranslation
                = new TranslateAnimation(ApiEndpoints.screenWidth, 0, 0, 0);
        assignmentCardTranslation.setDuration(400);
        assignmentCardTranslation.setStartOffset(600);
        assignmentCardTranslation.setFillAfter(true);
        assignmentCardTranslation.setInterpolator(IntroScreen.chartHelper);
        screen.assignmentCard.startAnimation(assignmentCardTranslation);

        TranslateAnimation testCardTranslation
                = new TranslateAnimation(-ApiEndpoints.screenWidth, 0, 0, 0);
        testCardTranslation.setDuration(400);
        testCardTranslation.setStartOffset(800);
        testCardTranslation.setFillAfter(true);
        testCardTranslation.setInterpolator(IntroScreen.chartHelper);
        screen.testCard.startAnimation(testCardTranslation);
        testCardTranslation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Pivoting on the card's centre makes the 10 % growth spread evenly on all sides.
                // A 600×200 card pivots at (300, 100) and ends at 660×220.
                float pivotX = screen.classCard.getWidth() / 2f;
                float pivotY = screen.classCard.getHeight() / 2f;
                ScaleAnimation scaleCard
                        = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, pivotX, pivotY);
                scaleCard.setDuration(500);
                scaleCard.setStartOffset(400);
                scaleCard.setFillAfter(true);
                scaleCard.setInterpolator(IntroScreen.chartHelper);
                // Starting the scale replaces the finished translation. The translation ended at
                // zero offset, so the card does not jump.
                screen.classCard.startAnimation(scaleCard);

                // No pivot is given, so the bars scale from their left edge: width grows by half
                // to the right while height stays the same. The same Animation object is started
                // on all three score views, so they run in step.
                ScaleAnimation scoreGrowth = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.0f);
                scoreGrowth.setDuration(800);
                scoreGrowth.setFillAfter(true);
                scoreGrowth.setStartOffset(400);
                screen.classesScore.startAnimation(scoreGrowth);
                screen.testScore.startAnimation(scoreGrowth);
                screen.assignmentScore.startAnimation(scoreGrowth);

                // Each text view gets its own counter, which shows the number followed by the
                // given suffix.
                AnimationUtils2.delayedCounter(screen.assignmentsText, 1, " submitted");
                AnimationUtils2.delayedCounter(screen.testsText, 1, " taken");
                AnimationUtils2.delayedCounter(screen.classesText, 2, " watched");
                AnimationUtils2.delayedCounter(screen.assignmentsPercentText, 1, " %");
                AnimationUtils2.delayedCounter(screen.testsPercentText, 4, " %");
                AnimationUtils2.delayedCounter(screen.classesPercentText, 3, " %");

                NumberCountTimer time = new NumberCountTimer(screen.totalPointsText);
                // The total counter is posted 400 ms after the scale animations are created,
                // matching their 400 ms start offset, so counting begins as the cards start to
                // grow.
                new Handler().postDelayed(new NumberCountTimerStarter(time), 400);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
