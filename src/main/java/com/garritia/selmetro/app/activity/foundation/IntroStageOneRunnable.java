/*
 * Runs the classroom intro. It draws paths from the student image to the assignment and chat
 * views, grows the TV frame and then the assignment and handout tiles, and slides in the chat
 * bubbles once the TV has grown. It also loops a two-frame video screen and cycles a topic label
 * through topicNames. All timings are counted from the call to run(), in milliseconds built from
 * the screen's short and long durations. The topic loop uses the screen's delayCounter as its
 * index and stops itself through the tag check.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.garritia.selmetro.app.R;

import app.auth.AnimationUtils2;
import app.anim.BounceInterpolator2;

//runnable for classroom
public final class IntroStageOneRunnable implements Runnable {

    public final IntroScreen.ClassroomFragment screen;

    public IntroStageOneRunnable(IntroScreen.ClassroomFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {

        // The eight coordinates run from the student image's position to the target view's
        // position. The two intermediate points are pushed 100 px off that line, and 70 px for the
        // chat targets.
        AnimationUtils2.drawCubicPath(screen.studentImage.getX(), screen.studentImage.getY(),
                screen.assignmentsCollective.getX() + 100,
                screen.studentImage.getY() - 100,
                screen.assignmentsCollective.getX(),
                (screen.studentImage.getY() - screen.assignmentsCollective.getY()) / 2,
                screen.assignmentsCollective.getX(),
                screen.assignmentsCollective.getY());

        AnimationUtils2.drawCubicPath(screen.studentImage.getX(), screen.studentImage.getY(),
                screen.studentImage.getX() - 100,
                screen.studentImage.getY() - 100,
                screen.chatRight.getX() - 70,
                (screen.studentImage.getY() - screen.chatRight.getY()) / 2,
                screen.chatRight.getX(),
                screen.chatRight.getY());

        AnimationUtils2.drawCubicPath(screen.studentImage.getX(), screen.studentImage.getY(),
                screen.studentImage.getX() - 100,
                screen.studentImage.getY() - 100,
                screen.chatRight2.getX() - 70,
                (screen.studentImage.getY() - screen.chatRight2.getY()) / 2,
                screen.chatRight2.getX(),
                screen.chatRight2.getY());

        //  classnote topic change every 2 seconds
        screen.featureText.setTag(this);
        // Tagging featureText with this runnable lets a newer run() overwrite the tag, so an older
        // loop sees a different tag and ends rather than both loops writing the label.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops once the fragment's view has been destroyed or a later run took over.
                if (screen.getView() == null || screen.featureText.getTag() != IntroStageOneRunnable.this)
                    return;
                // topicNames needs at least five entries. delayCounter climbs from 0 to 4, and
                // after index 4 is shown it becomes 5, which exceeds 4 and resets to 0. The first
                // topic shown is whatever index delayCounter already held.
                screen.featureText.setText(screen.topicNames[screen.delayCounter]);
                if (++screen.delayCounter > 4)
                    screen.delayCounter = 0;
                // Each tick reschedules itself 2000 ms later, so the label changes at 1000, 3000,
                // 5000 ms and so on.
                new Handler().postDelayed(this, 2000);
            }
        }, 1000);

        //TV expand
        screen.tvFrame.startAnimation(AnimationUtils2.scaleIn(screen.tvFrame,
                screen.animDurationLong,
                IntroScreen.bounceInterpolator,
                0,
                0.1f, 1.0f, true));

        // Both tiles begin at long+short, after the TV frame's long-duration grow from offset zero
        // has finished.
        screen.assignmentsCollective.startAnimation(AnimationUtils2.scaleIn(screen.assignmentsCollective,
                screen.animDurationLong, IntroScreen.chartHelper,
                screen.animDurationLong + screen.animDurationShort,
                0.1f, 1.0f, true));

        screen.handoutsCollective.startAnimation(AnimationUtils2.scaleIn(screen.handoutsCollective,
                screen.animDurationLong, IntroScreen.chartHelper,
                screen.animDurationLong + screen.animDurationShort,
                0.1f, 1.0f, true));

        // The inner offsets 200, short+200 and 2·short+200 add to this post's delay of
        // animDurationLong. Each slide lasts short, so the three bubbles follow one another, and
        // the third starts at long+200+2·short, the same offset as the chat layout's scale.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUtils2.translateIn(screen.chatRight,
                        screen.animDurationShort,
                        IntroScreen.chartHelper,
                        200,
                        +screen.chatRight.getRight() + screen.chatRight.getWidth(),
                        0, 0);

                AnimationUtils2.translateIn(screen.chatLeft,
                        screen.animDurationShort,
                        IntroScreen.chartHelper,
                        screen.animDurationShort + 200,
                        -(screen.chatLeft.getLeft() + screen.chatLeft.getWidth()),
                        0, 0);

                AnimationUtils2.translateIn(screen.chatRight2,
                        screen.animDurationShort,
                        IntroScreen.chartHelper,
                        2 * screen.animDurationShort + 200,
                        +screen.chatRight2.getRight() + screen.chatRight2.getWidth(),
                        0, 0);
            }
        }, screen.animDurationLong); //200ms delay after TV grows

        AnimationUtils2.startAlphaAnimation(screen.videoScreen, 1000, -1, new BounceInterpolator2(), 1.0f, 0.7f);
        Drawable[] tvImages = {
                screen.getResources().getDrawable(R.drawable.intro_screen_classroom_video_screen2),
                screen.getResources().getDrawable(R.drawable.intro_screen_classroom_video_screen1)
        };
        ImageView playImage = screen.videoScreen;
        // Two frames of 1500 ms each, with one-shot turned off, swap the video screen image every
        // 1.5 s for as long as the drawable keeps running.
        AnimationDrawable playAnim = new AnimationDrawable();
        for (int i = 0; i < tvImages.length; i++)
            playAnim.addFrame(tvImages[i], 1500);
        playAnim.setOneShot(false);
        playAnim.start();
        playImage.setImageDrawable(playAnim);

        //chat expand
        screen.chatLayout.startAnimation(AnimationUtils2.scaleIn(screen.chatLayout,
                screen.animDurationLong,
                IntroScreen.overshootInterpolator,
                screen.animDurationLong + 200 + 2 * screen.animDurationShort,
                1.0f, 0.8f, true));

    }
}
